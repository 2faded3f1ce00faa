/*
 * Stand-in for React Native's instance manager (not served by the registry; no JavaScript runs
 * here). The React context comes into being when the first React Native screen starts (see
 * ReactNativeFragment) and then stays, as the real one does; before that there is none.
 */
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

class ReactInstanceManager internal constructor(private val application: Application) {
    var currentReactContext: ReactContext? = null
        private set

    internal fun startReactContext(): ReactContext =
        currentReactContext ?: ReactApplicationContext(application).also { currentReactContext = it }

    /** Results go to the native modules that asked; none runs here, so none is waiting. */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
