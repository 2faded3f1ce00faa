/*
 * Shows the confirmation sheet for submitting booking edits, telling the user how many minutes the
 * wait will be. That figure is rounded from the stored settings and highlighted in the message.
 * Back closes the sheet, while Submit closes it and then notifies the listener set through
 * setCallback, if any.
 */
package com.lanlatix.user.bottomsheet

import android.text.SpannableString
import com.lanlatix.user.R
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.utils.extensions.highLight
import com.orhanobut.hawk.Hawk

class ConfirmSubmitEditBottomSheet : LanlatixBottomSheetDialog() {

    private var callback: IConfirmSubmitPopupListener? = null
    override var isCancelable: Boolean = false
    override var isShowVehicle: Boolean = false
    override var isShowPickup: Boolean = false
    override var isAllowPressBackToDismiss: Boolean = true
    var isPickupTimeValid: Boolean = false

    companion object {
        val TAG = ConfirmSubmitEditBottomSheet::class.simpleName
    }

    fun setCallback(callback: IConfirmSubmitPopupListener) {
        this.callback = callback
    }

    override fun preInitViews() {
        super.preInitViews()
        this.apply {
            iconResId = R.drawable.ic_submit_edits
            title = getString(R.string.txt_submit_edit_popup_title)
            // Read from Hawk storage under a fixed key each time the views are prepared.
            val setting: SettingsModel = Hawk.get("HAWK_SETTING")
            // Round the waiting timer to the nearest whole minute
            val minutes = setting.cebWaitingAcceptTimer / 60 + (if (setting.cebWaitingAcceptTimer % 60 >= 30) 1 else 0)
            // For example, 150 seconds gives 2 + 1 = 3, which is plural, and 89 gives 1 + 0 = 1,
            // which is singular. Any value under 30 rounds to 0 and takes the plural string.
            val minutes_ = if (minutes == 1) {
                "$minutes ${getString(R.string.txt_count_down_minute)}"
            } else {
                "$minutes ${getString(R.string.txt_count_down_minutes)}"
            }
            message = SpannableString(getString(R.string.txt_submit_edit_popup_content, minutes_))
                .highLight(minutes_, false, true)
            negativeButtonText = getString(R.string.btn_back)
            onNegativeButtonClick = {
                dismiss()
            }
            positiveButtonText = getString(R.string.btn_submit)
            onPositiveButtonClick = {
                dismiss()
                callback?.onSubmit()
            }
        }
    }
}
