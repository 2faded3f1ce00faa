/*
 * What the booking detail's fragments (detail, live map, virtual account) ask of the activity that
 * hosts them, BookingUpcomingDetailActivity: switch between detail and live map, raise the
 * driver-found, canceled and payment sheets, close the open sheets, and set the top bar's titles
 * and unread count.
 */
package com.lanlatix.user.activity

import com.lanlatix.user.model.Booking

interface ICallbackBookingDetailFragment {
    fun onShowDetails(booking: Booking, switchToLocations: Boolean, doNotBackToLiveMap: Boolean)
    fun onShowLiveMap(booking: Booking, navigateFrom: String?)
    fun onShowDriverFoundPopup(booking: Booking, newDriverAssigned: Boolean)
    fun onShowBookingCanceledPopup(booking: Booking)
    fun onDismissAllPopup(vararg popupTags: String)
    fun onShowPaymentPage(booking: Booking)
    fun updateTitle(largeText: String?, smallText: String?)
    fun updateContactUnreadNumber(numberOfUnreadMessage: Long)
}
