/*
 * Job 17: on the new-booking page the user taps the pickup row, types a place's name into the
 * location screen, picks the server's suggestion, and the row shows the picked place; a place
 * outside the service area is refused with the out-of-area sheet and leaves the row as it was.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.fragment.ChooseLocationViaTextSearchFragment
import com.lanlatix.user.fragment.OutSideServiceAreaBottomSheetDialog
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseLocationByTextSearchTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, it, 1f, 1f, 0))
        }
    }

    private lateinit var home: MainActivity
    private lateinit var rows: RecyclerView

    /** From the booking page's pickup row to the first server suggestion for [text], picked. */
    private fun pickPickupSuggestion(text: String): Pair<Intent, ChooseLocationViaTextSearchFragment> {
        home = started.launch() as MainActivity
        val booking = home.supportFragmentManager.fragments.first { it is NewBookingNewFragment }
        rows = booking.requireView().findViewById(R.id.rvLocations)
        tap(rows.getChildAt(0).findViewById(R.id.txtLocation))

        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(NewChooseLocationActivity::class.java.name, request.intent.component!!.className)
        val chooser = started.open(request.intent) as NewChooseLocationActivity
        val host = chooser.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val search = host.childFragmentManager.primaryNavigationFragment as ChooseLocationViaTextSearchFragment
        search.requireView().findViewById<TextView>(R.id.etSearch).text = text
        started.settle()
        val suggestions = search.requireView().findViewById<RecyclerView>(R.id.listSearch)
        assertTrue(suggestions.adapter!!.itemCount > 0)
        suggestions.getChildAt(0).performClick()
        started.settle()
        return request.intent to search
    }

    private fun pickup() = rows.getChildAt(0).findViewById<TextView>(R.id.txtLocation).text.toString()

    @Test
    fun aPickedSuggestionBecomesThePickup() {
        val (request, search) = pickPickupSuggestion("Monas")
        val chooser = search.requireActivity()

        assertTrue(chooser.isFinishing)
        val result = shadowOf(chooser)
        shadowOf(home).receiveResult(request, result.resultCode, result.resultIntent)
        started.settle()
        assertTrue(pickup(), pickup().contains("Monas"))
    }

    /** Bandung lies outside every service area of the server's data: the stop is refused. */
    @Test
    fun aPlaceOutsideTheServiceAreaIsRefused() {
        val (_, search) = pickPickupSuggestion("Bandung station")
        assertFalse(search.requireActivity().isFinishing)
        search.requireView().findViewById<View>(R.id.btnMoreInfo).performClick()
        started.settle(1000)

        assertTrue(search.childFragmentManager.findFragmentByTag("OutSideServiceAreaBottomSheetDialog") is OutSideServiceAreaBottomSheetDialog)
        assertFalse(pickup(), pickup().contains("Bandung"))
    }
}
