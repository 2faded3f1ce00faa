/*
 * What a booking-edit confirmation sheet (ConfirmEditBottomSheet, ConfirmSubmitEditBottomSheet)
 * tells its screen once the customer confirms: the sheet has closed itself and the screen goes on
 * with the edit.
 */
package com.lanlatix.user.bottomsheet

interface IConfirmSubmitPopupListener {
    fun onSubmit()
}
