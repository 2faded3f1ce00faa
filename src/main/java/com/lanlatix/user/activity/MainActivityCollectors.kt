/*
 * What the main screen does with a booking it fetched for a deep link, a notification or a React
 * Native request. Each collector shows the loading HUD while the request runs and an error popup
 * when it fails:
 * - BookingDetailCollector opens the booking's detail, or its live tracking when a new driver was
 *   assigned or the driver cancelled;
 * - EditBookingFlowCollector puts the cargo booking into the booking screen to be edited;
 * - DuplicateBookingFlowCollector puts a copy of it into the booking screen, as "book again".
 */
package com.lanlatix.user.activity

import android.os.Bundle
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.Booking
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.extensions.showErrorPopup
import kotlinx.coroutines.flow.FlowCollector

/** The loading and failure handling the three collectors share; onBooking gets a success. */
abstract class MainActivityBookingCollector(protected val activity: MainActivity) : FlowCollector<ResultWrapper<Booking>> {
    override suspend fun emit(value: ResultWrapper<Booking>) {
        when (value) {
            is ResultWrapper.Loading -> activity.showLoadingProgress()
            is ResultWrapper.Success -> {
                activity.hideLoadingProgress()
                onBooking(value.value)
            }
            is ResultWrapper.Failure -> {
                activity.hideLoadingProgress()
                activity.showErrorPopup(value.error)
            }
            else -> activity.hideLoadingProgress()
        }
    }

    abstract fun onBooking(booking: Booking)

    /** Makes the cargo booking the one the booking screen starts from, and opens that screen. */
    protected fun openInBookingScreen(booking: Booking) {
        booking.is_ltl = true
        MainApplication.mainBooking = booking
        activity.onNavigationDrawerItemSelected(0)
    }
}

class BookingDetailCollector(
    activity: MainActivity,
    private val bundle: Bundle? = null,
    private val isNewDriverAssigned: Boolean = false,
    private val isDriverCancelled: Boolean = false,
) : MainActivityBookingCollector(activity) {
    override fun onBooking(booking: Booking) {
        if (isNewDriverAssigned || isDriverCancelled) {
            ScreenUtils.navigateToLiveTrackingRN(activity, booking.id, false, null)
        } else {
            ScreenUtils.openDetails(activity, booking, booking.id, bundle?.getString("BUNDLE_EVENT"))
        }
    }
}

class EditBookingFlowCollector(activity: MainActivity) : MainActivityBookingCollector(activity) {
    override fun onBooking(booking: Booking) {
        booking.isBookingEdited = true
        openInBookingScreen(booking)
    }
}

class DuplicateBookingFlowCollector(activity: MainActivity) : MainActivityBookingCollector(activity) {
    override fun onBooking(booking: Booking) {
        booking.bookingAgain = true
        openInBookingScreen(booking)
    }
}
