/*
 * A general push as FCM hands it to the app: the service shows it as a notification, and tapping it
 * opens the home screen, which hands the push's link on to the web screen.
 */
package com.lanlatix.user.fcm

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aPushIsShownAndItsTapOpensItsLink() {
        started.launch()
        val push = RemoteMessage.Builder("server@fcm.googleapis.com").setData(
            mapOf(
                "type" to "notification", "title" to "Holiday hours", "body" to "We close early today.",
                "object" to """{"object_id": "77", "weblink": "https://help.example/hours"}"""
            )
        ).build()
        Robolectric.buildService(FCMMessagingService::class.java).create().get().onMessageReceived(push)
        started.settle()

        val manager = started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Holiday hours", shadowOf(shown).contentTitle)
        val page = started.open(shadowOf(shown.contentIntent).savedIntent)
        assertEquals(WebViewActivity::class.java, page.javaClass)
    }
}
