/*
 * Asks before a requirement of a booking with an assigned driver changes: the driver was matched to
 * the old requirements and may no longer fit. The answer goes to ICallBack.onConfirmChange; the
 * adapter applies the change only when it is true.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R

class ChangeBookingRequirementDialog(private val mContext: Context) : DialogFragment() {

    interface ICallBack {
        fun onConfirmChange(isChanged: Boolean)
    }

    private var callBack: ICallBack? = null

    fun setCallBack(callBack: ICallBack) {
        this.callBack = callBack
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(mContext)
            .setTitle(R.string.txt_change_requirement_title)
            .setMessage(R.string.txt_change_requirement_message)
            .setPositiveButton(R.string.txt_change_requirement_yes) { _, _ -> callBack?.onConfirmChange(true) }
            .setNegativeButton(R.string.btn_back) { _, _ -> callBack?.onConfirmChange(false) }
            .create()
}
