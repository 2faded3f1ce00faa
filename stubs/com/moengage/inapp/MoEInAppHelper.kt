/*
 * Stand-in for MoEngage in-app messages (the MoEngage SDK is not served by the registry). In-app
 * campaigns come from MoEngage's service, which can't be reached, so none is ever eligible and
 * asking to show one shows nothing.
 */
package com.moengage.inapp

import android.content.Context

class MoEInAppHelper private constructor() {
    fun showInApp(context: Context) {
    }

    companion object {
        private val shared by lazy { MoEInAppHelper() }

        @JvmStatic
        fun getInstance() = shared
    }
}
