/*
 * What the booking screen shows about the cash-back credit a booking would earn: nothing, or the
 * amount the server computed for the chosen vehicle and time.
 */
package com.lanlatix.user.fragment.bookingfragment

sealed class CashBackState {
    object CashBackHide : CashBackState()

    data class CashBackShow(val amount: String) : CashBackState()
}
