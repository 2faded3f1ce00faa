/*
 * Thanks the customer once their rating of the driver was sent; its button tells
 * ConfirmRateSuccessDialog, whose caller closes it. Rebuilt by the system, it has no caller and
 * its button closes it.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R

class ConfirmationRateSuccessDialog private constructor(
    private val mContext: Context?,
    private val listener: ConfirmRateSuccessDialog?
) : DialogFragment() {

    constructor() : this(null, null)

    fun interface ConfirmRateSuccessDialog {
        fun onConfirmSuccess()
    }

    val isShowing: Boolean get() = dialog?.isShowing == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(mContext ?: requireContext())
            .setMessage(R.string.txt_rate_driver_thanks)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { listener?.onConfirmSuccess() ?: dismiss() }
                }
            }

    companion object {
        fun newInstance(context: Context, listener: ConfirmRateSuccessDialog) =
            ConfirmationRateSuccessDialog(context, listener)
    }
}
