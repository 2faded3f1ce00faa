/*
 * The analytics events recorded with MoEngage rather than with Amplify.
 */
package com.lanlatix.user.data.source.analytics.moengage

import android.content.Context

interface MoEngageDataSource {
    fun trackContactCSOnLockedPopupClicks(context: Context)
}
