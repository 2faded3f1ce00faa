/*
 * A Volley call, through the app's VolleyApiClient and its dev setting, reaches the replacement server and comes
 * back parsed: the reasons a customer can give when rating a driver in a service area.
 */
package com.lanlatix.user.networking

import com.lanlatix.user.StartedApp
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.CancelReasonModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VolleyCallTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theRatingReasonsOfAnAreaComeBack() {
        var reasons: List<*>? = null
        LanlatixApiWrapper.getWhatWentWrongRating(started.app, 1, object : ICallBack {
            override fun onSuccess(data: Any?) {
                reasons = data as List<*>
            }
        })
        started.settle()
        assertEquals(listOf("The driver was late", "The goods were damaged"), reasons!!.map { (it as CancelReasonModel).name })
    }
}
