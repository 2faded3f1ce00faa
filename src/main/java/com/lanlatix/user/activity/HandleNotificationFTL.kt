/*
 * Opens what a tapped booking push is about (FCMMessagingUtils sets it as the notification's tap
 * target, with the push as "push_receive_item"). A signed-in customer gets the booking's detail
 * through MainActivity; anyone else signs in first, and SignInActivity sends an FTL push back
 * here once that is done. It shows nothing itself.
 */
package com.lanlatix.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lanlatix.user.fcm.PushReceiveItem
import com.lanlatix.user.storage.DSharedPref

class HandleNotificationFTL : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val item = intent.getParcelableExtra<PushReceiveItem>("push_receive_item")
        val next = if (DSharedPref.UserData.isLoggedIn) {
            Intent(this, MainActivity::class.java)
                .putExtra("BUNDLE_GO_TO_BOOKING_DETAIL", true)
                .putExtra("BUNDLE_BOOKING_ID", item?.bookingId)
        } else {
            Intent(this, SignInActivity::class.java).putExtra("push_receive_item", item)
        }
        startActivity(next)
        finish()
    }
}
