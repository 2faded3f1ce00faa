/*
 * Job 21: on a priced route, ticking one of the chosen vehicle's extra services adds the replacement server's
 * price for it to the shown price, and the cash-back the booking earns is asked for again with it. Its own class,
 * as the booking page's state outlives one test method.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewBookingExtrasTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aTickedExtraServiceAddsItsPriceToThePriceAndTheCashBack() {
        val page = started.pricedRoute(started.launch() as MainActivity)
        page.requireView().findViewById<RecyclerView>(R.id.rvExtraRequirements).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cbCustomizeRequirement).performClick()
        started.settle()
        val quote = started.server.store.quote(11, listOf(MONAS, KOTA_TUA), extras = listOf(111 to 1))
        assertEquals(page.getString(R.string.txt_booking_price, quote.get("subtotal").asDouble, "IDR"),
            page.requireView().findViewById<TextView>(R.id.tvPrice).text.toString())
        // The server's settings give 2% of the booking's price as cash-back.
        val cashBack = (quote.get("total_fees").asDouble * 2 / 100).toLong()
        assertEquals(page.getString(R.string.txt_booking_cash_back, cashBack.toString()),
            page.requireView().findViewById<TextView>(R.id.tvCashBack).text.toString())
    }
}
