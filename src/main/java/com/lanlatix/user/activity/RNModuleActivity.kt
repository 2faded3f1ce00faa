/*
 * The React Native host that deep links and pushes talk to while it is in front (BaseActivity and
 * SendEventToRNActivity send it events instead of opening new screens). Its module can ask for a
 * new booking, which goes back to the main screen's booking form.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.Bundle
import com.lanlatix.user.R

class RNModuleActivity : BaseRNModuleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acitivity_react_native_without_drawer_fragment)
        if (savedInstanceState == null) showModule(GeneralRNModuleActivity.MODULE_NAME, intent)
    }

    fun onNewBooking() {
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
