/*
 * Job 23: a signed-in customer prices a route, opens the preferred-driver entry that the server's settings
 * allow, assigns a favourite driver who is free at the pickup, and books: the server's booking asks that driver.
 * Asking about drivers for a booking again and again sends its requirements once each and leaves them as they are.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.NewOrderOverviewActivity
import com.lanlatix.user.activity.signIn
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.model.VehicleTypeModel
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AssignDriverTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theAssignedDriverGoesWithTheBooking() {
        started.signIn("ana@example.com", "secret123")
        val page = started.pricedRoute(started.launch() as MainActivity)
        val entry = page.requireView().findViewById<TextView>(R.id.tvAssignDriver)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        started.settle()

        // Ana's one favourite driver, Dedi Kurnia (201), has no open booking, so he is free at the pickup.
        val drivers = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvAssignDriver)
        assertEquals(1, drivers.adapter!!.itemCount)
        drivers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnAssignDriver).performClick()
        started.settle()
        assertEquals(page.getString(R.string.txt_assign_driver_picked, "Dedi Kurnia"), entry.text.toString())

        page.requireView().findViewById<View>(R.id.btnNext).performClick()
        val overview = started.open(started.settle()!!) as NewOrderOverviewActivity
        overview.findViewById<View>(R.id.btnBook).performClick()
        started.settle()
        val booking = started.server.store.bookings.last()
        assertEquals(201, booking.get("driver_id").asInt)
        assertEquals("assigning_driver", booking.get("status").asString)
    }

    @Test
    fun askingAboutDriversAgainSendsEachRequirementOnce() {
        val booking = Booking().apply {
            vehicle_type = VehicleTypeModel(id = 11)
            locations = emptyList()
            booking_extra_requirements = mutableListOf(ExtraRequirementModel(id = 111, extraServiceType = ExtraRequirementModel.EXTRA_REQUIREMENT))
            booking_extra_requirements_negative_position = mutableListOf(ExtraRequirementModel(id = 112, extraServiceType = ExtraRequirementModel.EXTRA_REQUIREMENT))
        }
        RequestParamsVolleyTemplate.paramsForGetPreferenceDriversAssign(booking, "id", 1, 1)
        RequestParamsVolleyTemplate.paramsSearchDriverCode("DEDI201", booking, "id", 1)
        RequestParamsVolleyTemplate.paramsForGetInfoRequirementNotMetDrivers(booking, "id", 1)
        val assign = RequestParamsVolleyTemplate.paramForAssignDriver(booking, true)

        assertEquals(listOf(111), booking.booking_extra_requirements!!.map { it.id })
        assertEquals("[111,112]", assign.getJSONArray("extra_requirement_ids").toString())
    }
}
