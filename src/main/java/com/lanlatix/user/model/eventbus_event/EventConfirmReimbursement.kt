/*
 * Posted when the customer confirmed the reimbursements of a booking.
 */
package com.lanlatix.user.model.eventbus_event

data class EventConfirmReimbursement(
    val bookingId: String?,
)
