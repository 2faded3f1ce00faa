/*
 * Posted when the booking lists must be fetched again (for example after a booking was edited);
 * bookingId names the booking that changed, or is empty.
 */
package com.lanlatix.user.model.eventbus_event

data class ReloadMyBookingEvent(
    val bookingId: String?,
)
