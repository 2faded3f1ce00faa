/*
 * The base of the screens that host a React Native module in container_main: a back press goes to
 * the module first, and one it hands back through invokeDefaultOnBackPressed leaves the screen
 * (subclasses decide where to). showModule places the module with the intent's extras as its props.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.Bundle
import com.callstack.reactnativebrownfield.ReactNativeFragment
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.lanlatix.user.R

abstract class BaseRNModuleActivity : BaseActivity(), DefaultHardwareBackBtnHandler {

    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_main)
        if (fragment is ReactNativeFragment) fragment.onBackPressed(this) else super.onBackPressed()
    }

    /** Each extra becomes a string prop, as the modules read them (JSON texts for objects). */
    protected fun showModule(moduleName: String, intent: Intent?) {
        val props = Bundle()
        intent?.extras?.let { extras -> extras.keySet().forEach { props.putString(it, extras.get(it)?.toString()) } }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_main, ReactNativeFragment.createReactNativeFragment(moduleName, props))
            .commit()
    }
}
