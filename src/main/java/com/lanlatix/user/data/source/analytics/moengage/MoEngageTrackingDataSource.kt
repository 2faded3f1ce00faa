/*
 * MoEngageDataSource through MoengageHelper, which hands each event to the MoEngage SDK.
 */
package com.lanlatix.user.data.source.analytics.moengage

import android.content.Context
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.moengage.core.Properties

class MoEngageTrackingDataSource : MoEngageDataSource {
    override fun trackContactCSOnLockedPopupClicks(context: Context) {
        MoengageHelper.trackEvent(context, "Contact_CS_On_Locked_Popup_Clicks", Properties())
    }
}
