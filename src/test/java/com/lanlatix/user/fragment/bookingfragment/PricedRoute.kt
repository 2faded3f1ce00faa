/*
 * Steps 1-2 of a booking as a user takes them on the home screen, for the booking job tests: each stop
 * handed back as the location screen hands it back, then the first service and its first vehicle chosen.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.model.GeoLocation
import org.robolectric.Shadows.shadowOf

val MONAS = -6.1754 to 106.8272
val KOTA_TUA = -6.1352 to 106.8133

/** Books Monas to Kota Tua in the first service's first vehicle on [home]; hands back the page once priced. */
internal fun StartedApp.pricedRoute(home: MainActivity): NewBookingNewFragment {
    val page = home.supportFragmentManager.fragments.first { it is NewBookingNewFragment } as NewBookingNewFragment
    listOf(MONAS, KOTA_TUA).forEachIndexed { position, (lat, lng) ->
        pickStop(home, page, position, GeoLocation(primaryText = "Stop $position", description = "Stop $position", lat = "$lat",
            lng = "$lng", country_code = "id", recipient_name = "Rina", recipient_phone = "81234567$position"))
    }
    listOf(R.id.rvServices, R.id.rvVehicles).forEach {
        val list = page.requireView().findViewById<RecyclerView>(it)
        // The list fills once the server has answered, which a busy machine may take a while for.
        val end = System.currentTimeMillis() + 30_000
        while (list.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < end) settle(500)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
    }
    return page
}

/** Hands [stop] back to the page's row [position] as the location screen hands back a picked place. */
internal fun StartedApp.pickStop(home: MainActivity, page: NewBookingNewFragment, position: Int, stop: GeoLocation) {
    page.onChangeLocation(position)
    val request = shadowOf(home).nextStartedActivityForResult.intent
    shadowOf(home).receiveResult(request, Activity.RESULT_OK,
        Intent().putExtra("CURRENT_POSITION_IN_LOCATION_ADAPTER", position).putExtra("DROP_OFF_LOCATION", stop))
    settle()
}
