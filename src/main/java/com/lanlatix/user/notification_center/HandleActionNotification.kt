/*
 * The tap targets of a notification-center push (FCMMessagingUtils.handleNotificationForNC): the
 * notification itself (its "default" action) and its first and second buttons each get their own
 * class, so that their PendingIntents, which share the notification's id, stay apart. Each takes
 * the notification away (KEY_NOTIFICATION_ID) and opens the action's address (KEY_URL); an action
 * without one opens the notification center. They show nothing themselves.
 */
package com.lanlatix.user.notification_center

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.lanlatix.user.activity.MainActivity

open class HandleActionDefaultNotification : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(intent.getIntExtra("KEY_NOTIFICATION_ID", 0))
        val url = intent.getStringExtra("KEY_URL")
        if (url.isNullOrEmpty()) {
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("BUNDLE_TAG_SCREEN", "notification_center"))
        } else {
            navigateDeeplink(url)
        }
        finish()
    }
}

class HandleActionLeftButtonNotification : HandleActionDefaultNotification()

class HandleActionRightButtonNotification : HandleActionDefaultNotification()
