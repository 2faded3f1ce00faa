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

    private lateinit var home: MainActivity
    private lateinit var rows: RecyclerView

    /** From the booking page's pickup row to the first server suggestion for [text], picked. */
    private fun pickPickupSuggestion(text: String): Pair<Intent, ChooseLocationViaTextSearchFragment> {
        home = started.launch() as MainActivity
        rows = home.supportFragmentManager.fragments.first { it is NewBookingNewFragment }.requireView().findViewById(R.id.rvLocations)
        val (request, search) = started.searchFromPickupRow(home, text)
        val suggestions = search.requireView().findViewById<RecyclerView>(R.id.listSearch)
        assertTrue(suggestions.adapter!!.itemCount > 0)
        suggestions.getChildAt(0).performClick()
        started.settle()
        return request to search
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

/** Taps the booking page's pickup row on [home] and types [text] into the location screen it opens. */
internal fun StartedApp.searchFromPickupRow(home: MainActivity, text: String): Pair<Intent, ChooseLocationViaTextSearchFragment> {
    val row = home.supportFragmentManager.fragments.first { it is NewBookingNewFragment }.requireView()
        .findViewById<RecyclerView>(R.id.rvLocations).getChildAt(0).findViewById<View>(R.id.txtLocation)
    val now = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, it, 1f, 1f, 0))
    }
    val request = shadowOf(home).nextStartedActivityForResult.intent
    assertEquals(NewChooseLocationActivity::class.java.name, request.component!!.className)
    val chooser = open(request) as NewChooseLocationActivity
    val host = chooser.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
    val search = host.childFragmentManager.primaryNavigationFragment as ChooseLocationViaTextSearchFragment
    search.requireView().findViewById<TextView>(R.id.etSearch).text = text
    settle()
    return request to search
}
