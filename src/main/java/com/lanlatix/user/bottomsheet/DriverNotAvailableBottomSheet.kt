/*
 * Tells the customer that no driver took the booking in time: the booking's vehicle view, a retry
 * button (the detail screen searches again) and a close button. The booking detail shows it by
 * its class name as tag and asks isShowing before showing it twice.
 */
package com.lanlatix.user.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.model.Booking
import com.lanlatix.user.widgets.DBookingVehicleView

class DriverNotAvailableBottomSheet(
    private val booking: Booking,
    private val onRetry: () -> Unit
) : BottomSheetDialogFragment() {

    val isShowing: Boolean get() = dialog?.isShowing == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 48)
            addView(TextView(context).apply { setText(R.string.title_driver_not_available) })
            addView(DBookingVehicleView(context).apply { setData(booking) })
            addView(Button(context).apply {
                setText(R.string.txt_driver_not_available_retry)
                setOnClickListener {
                    dismiss()
                    onRetry()
                }
            })
            addView(Button(context).apply {
                setText(R.string.txt_booking_close)
                setOnClickListener { dismiss() }
            })
        }
    }

    companion object {
        const val TAG = "DriverNotAvailableBottomSheet"
    }
}
