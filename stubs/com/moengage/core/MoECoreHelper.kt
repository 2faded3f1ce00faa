/*
 * Stand-in for MoEngage's core helper (the MoEngage SDK is not served by the registry): logging the
 * user out forgets the profile MoEAnalyticsHelper recorded for them.
 */
package com.moengage.core

import android.content.Context
import com.moengage.core.analytics.MoEAnalyticsHelper

object MoECoreHelper {
    fun logoutUser(context: Context) = MoEAnalyticsHelper.clearUser()
}
