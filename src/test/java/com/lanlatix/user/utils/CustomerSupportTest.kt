/*
 * Customer support from the home screen's phone button: the sheet lists the support numbers from the
 * server's settings, Jakarta's first, and a row's chat button opens the support chat.
 */
package com.lanlatix.user.utils

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.HotLineSelectionActivity
import com.lanlatix.user.activity.home
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CustomerSupportTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun thePhoneButtonListsTheSupportNumbersAndOpensTheChat() {
        val home = started.home()
        // The button ignores taps in the first 1.5 s of the device's clock, which a test's fresh clock is still in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        home.findViewById<View>(R.id.phone_call_layout).performClick()
        started.settle()
        val sheet = home.supportFragmentManager.fragments
            .firstNotNullOf { it.childFragmentManager.findFragmentByTag("ContactCsBottomSheetDialog") }
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rv_contacts)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("+62215550100", row.findViewById<TextView>(R.id.tvPhoneNumber).text.toString())
        row.findViewById<View>(R.id.ivMessage).performClick()
        assertEquals(HotLineSelectionActivity::class.java.name, started.settle()!!.component!!.className)
    }
}
