/*
 * Opens one React Native screen that the intent's navigationConfig names (change password, my
 * locations, a booking's detail ...), with the request headers and settings it was given; callers
 * that start it for a result hear back when it closes.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.Bundle
import com.lanlatix.user.R

class GeneralRNModuleActivity : BaseRNModuleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivity_react_native_without_drawer_fragment)
        if (savedInstanceState == null) showModule(MODULE_NAME, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showModule(MODULE_NAME, intent)
    }

    override fun invokeDefaultOnBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        const val MODULE_NAME = "General"
    }
}
