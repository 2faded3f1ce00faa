/*
 * The notification center from the drawer: a signed-in customer's inbox opens over the home screen and lists the
 * messages of its first category that the server holds for her.
 */
package com.lanlatix.user.notification_center

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.signedInHome
import com.lanlatix.user.activity.tapDrawer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    /** The texts that the Compose screens under this view show. Compose lays a screen out when it draws, and
     *  Robolectric draws no frame, so each is drawn once first. */
    private fun View.shownTexts(): List<String> = when (this) {
        is ViewRootForTest -> also { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }

    @Test
    fun theDrawerOpensTheInboxWithTheCustomersMessages() {
        val home = started.signedInHome("ana@example.com", "secret123")
        home.tapDrawer(started, 8)
        val inbox = home.supportFragmentManager.findFragmentByTag("NotificationCenterFragment")
        assertTrue(inbox is NotificationCenterFragment && inbox.isAdded)

        // Compose recomposes on the main looper's frames, so its clock has to move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        val texts = (inbox as NotificationCenterFragment).requireDialog().window!!.decorView.shownTexts()
        assertTrue(texts.toString(), "Bookings" in texts && "Booking 1001 is delivered" in texts)
    }
}
