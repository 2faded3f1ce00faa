/*
 * Tells the customer that the edits of a booking paid by virtual account wait for their payment,
 * and opens the payment page (the host's ICallbackBookingDetailFragment.onShowPaymentPage). The
 * booking detail closes it by TAG with its other sheets.
 */
package com.lanlatix.user.online_payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.activity.ICallbackBookingDetailFragment
import com.lanlatix.user.model.Booking

class PendingEditsPaymentBottomSheet() : BottomSheetDialogFragment() {

    constructor(booking: Booking) : this() {
        arguments = bundleOf(ARG_BOOKING to booking)
    }

    /** In the arguments, so that a sheet the system rebuilds still has it. */
    private val booking: Booking get() = requireArguments().getParcelable(ARG_BOOKING)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 48)
            addView(TextView(context).apply { setText(R.string.txt_pending_edits_payment) })
            addView(Button(context).apply {
                setText(R.string.txt_booking_detail_pay)
                setOnClickListener {
                    dismiss()
                    (activity as? ICallbackBookingDetailFragment)?.onShowPaymentPage(booking)
                }
            })
        }
    }

    companion object {
        const val TAG = "PendingEditsPaymentBottomSheet"
        private const val ARG_BOOKING = "ARG_BOOKING"
    }
}
