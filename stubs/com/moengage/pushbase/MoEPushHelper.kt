/*
 * Stand-in for MoEngage's push helper (the MoEngage SDK is not served by the registry): tells a
 * MoEngage campaign push from the app's other pushes by the campaign id it carries, the
 * "gcm_campaign_id" the app reads from such a push.
 */
package com.moengage.pushbase

class MoEPushHelper private constructor() {
    fun isFromMoEngagePlatform(data: Map<String, String>) = !data["gcm_campaign_id"].isNullOrEmpty()

    companion object {
        private val shared by lazy { MoEPushHelper() }

        @JvmStatic
        fun getInstance() = shared
    }
}
