/*
 * Shows a confirmation sheet before a booking is edited, with the message chosen from the
 * constructor flags. Its positive button closes the sheet and then notifies the registered
 * listener.
 */
package com.lanlatix.user.bottomsheet

import com.lanlatix.user.R

class ConfirmEditBottomSheet(
    val isPaymentPaid: Boolean = false,
    val isCancelToEdit: Boolean = false,
    val paymentMethod: String? = "",
    val paymentRefundFee: String? = "",
) :
    LanlatixBottomSheetDialog() {

    private var callback: IConfirmSubmitPopupListener? = null
    override var isCancelable: Boolean = false
    override var isShowVehicle: Boolean = false
    override var isShowPickup: Boolean = false
    var isPickupTimeValid: Boolean = false

    companion object {
        val TAG = ConfirmEditBottomSheet::class.simpleName
    }

    fun setCallback(callback: IConfirmSubmitPopupListener) {
        this.callback = callback
    }

    override fun preInitViews() {
        super.preInitViews()
        // When cancelling to edit, the message is the edit-order title, with a second line showing
        // payment method and refund fee only if already paid. Otherwise only the payment method is
        // formatted in. For example, isCancelToEdit true with isPaymentPaid false gives just the
        // title, and isPaymentPaid is ignored when isCancelToEdit is false.
        var message = if (isCancelToEdit) {
            var result = getString(R.string.txt_title_edit_order)

            if(isPaymentPaid){
                result += "\n" + String.format(getString(R.string.txt_msg_cancel_to_edit_booking_paid_via_va), paymentMethod, paymentRefundFee)
            }
            result
        } else {
            String.format(getString(R.string.txt_msg_edit_booking_paid_via_va), paymentMethod)
        }

        this.apply {
            iconResId = R.drawable.ic_submit_edits
            title = getString(R.string.txt_edit_booking)
            this.message = message
            negativeButtonText = getString(R.string.btn_back)
            onNegativeButtonClick = {
                dismiss()
            }
            positiveButtonText = getString(R.string.txt_edit_booking)
            // Without a callback set, the button only dismisses the sheet.
            onPositiveButtonClick = {
                dismiss()
                callback?.onSubmit()
            }
        }
    }
}
