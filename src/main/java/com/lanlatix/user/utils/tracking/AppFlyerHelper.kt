/*
 * Sends AppsFlyer events, holding them in a persisted queue while tracking is turned off and
 * replaying that queue before the next event once it is on again. trackEvent adds customer and
 * company ids and then delegates to trackAppsFlyerEvent, which checks
 * DSharedPref.enableTrackingEvent to either log or queue the event. The queue in
 * DSharedPref.listTrackingEvent is the only state shared between calls.
 */
package com.lanlatix.user.utils.tracking

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.lanlatix.user.model.TrackingModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.extensions.isTransportifyApp

object AppFlyerHelper {
    /**
     * Writes customer_id, and company_id for business accounts, straight into the caller's map
     * when one is passed, so the caller sees those keys afterwards. A null map is replaced by a
     * new empty one.
     */
    fun trackEvent(
        context: Context, event: String, data: MutableMap<String, Any>? = null
    ) {
        val dataTrack = data ?: mutableMapOf<String, Any>()
        val customer = DSharedPref.UserData.customer
        customer?.let {
            dataTrack["customer_id"] = it.id.toString()
            if (DSharedPref.UserData.isBpAccount) {
                dataTrack["company_id"] = customer.currentAccount!!.company!!.id!!
            }
        }
        trackAppsFlyerEvent(context, event, dataTrack)
    }


    fun trackAppsFlyerEvent(context: Context, event: String, data: MutableMap<String, Any>? = null) {
        val dataTrack = data ?: mutableMapOf<String, Any>()

        // Queued events are logged before the current one so that AppsFlyer receives them in the
        // order they happened; the stored list is then set to null so they are not replayed again.
        if (DSharedPref.enableTrackingEvent) {
            // Flush events queued while tracking was disabled
            val listEventQueued = DSharedPref.listTrackingEvent?.toMutableList()
            if (listEventQueued != null && listEventQueued.size > 0) {
                for (model in listEventQueued) {
                    AppsFlyerLib.getInstance().logEvent(context, model.event, model.flyerParameters)
                }
                DSharedPref.listTrackingEvent = null
            }
            Dlog.d("trackAppsFlyerEvent: $event")
            Dlog.d("trackAppsFlyerEvent: $dataTrack")
            AppsFlyerLib.getInstance().logEvent(context, event, dataTrack)
        } else {
            // While tracking is off, nothing reaches AppsFlyer; the event and its parameters are
            // saved for a later call to flush.
            val model = TrackingModel()
            model.event = event
            model.flyerParameters = dataTrack
            DSharedPref.addToListTrackingEvent(model)
        }

    }

    fun trackPartialToFullAccount(context: Context, atStep:String) {
        // Only runs in the Transportify build. A missing customer gives the string "null" as
        // customer_id.
        if (!isTransportifyApp()) return
        val dataTrack = HashMap<String, Any>()
        val customer = DSharedPref.UserData.customer
        dataTrack["customer_id"] = customer?.id.toString()
        dataTrack["at_step"] = atStep
        trackAppsFlyerEvent(context, "Partial_To_Full_Account", dataTrack)
    }

}
