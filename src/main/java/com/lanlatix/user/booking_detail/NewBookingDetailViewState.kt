/*
 * The request state of the booking detail's actions (sub-account tag, reimbursements): Loaded, or
 * an Error that carries the failure and the action to retry, which the detail screen offers in its
 * error popup.
 */
package com.lanlatix.user.booking_detail

sealed class NewBookingDetailViewState {
    object Loaded : NewBookingDetailViewState()
    data class Error(val error: Throwable, val retry: () -> Unit) : NewBookingDetailViewState()
}
