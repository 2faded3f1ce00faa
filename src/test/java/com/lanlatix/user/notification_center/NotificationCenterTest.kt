/*
 * The notification center from the drawer: a signed-in customer's inbox opens over the home screen.
 */
package com.lanlatix.user.notification_center

import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.signedInHome
import com.lanlatix.user.activity.tapDrawer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theDrawerOpensTheInbox() {
        val home = started.signedInHome("ana@example.com", "secret123")
        home.tapDrawer(started, 8)
        val inbox = home.supportFragmentManager.findFragmentByTag("NotificationCenterFragment")
        assertTrue(inbox is NotificationCenterFragment && inbox.isAdded)
    }
}
