/*
 * Tells the customer a booking was canceled: the booking's vehicle view (DBookingVehicleView)
 * above three choices, save it for later (cancel and save), book it again now, or book it again at
 * a later time, and a close button. Each choice goes to IButtonCallback, whose hosts handle only
 * the choices they offer; the sheet is found again by TAG.
 */
package com.lanlatix.user.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.user.R
import com.lanlatix.user.model.Booking
import com.lanlatix.user.widgets.DBookingVehicleView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BookingCanceledBottomSheet(
    private var booking: Booking,
    private val callback: IButtonCallback
) : BottomSheetDialogFragment() {

    interface IButtonCallback {
        fun onCancelAndSave(p: BookingCanceledBottomSheet) {}
        fun onNewBooking(p: BookingCanceledBottomSheet) {}
        fun onBookWithLaterTime(p: BookingCanceledBottomSheet) {}
        fun onCloseClick() {}
    }

    val isShowing: Boolean get() = dialog?.isShowing == true

    /** The booking changed while the sheet shows (the detail screen heard a new status). */
    fun reloadData(booking: Booking) {
        this.booking = booking
        view?.findViewById<DBookingVehicleView>(R.id.booking_vehicle_view)?.setData(booking)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_booking_canceled, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<DBookingVehicleView>(R.id.booking_vehicle_view).setData(booking)
        view.findViewById<View>(R.id.btnCancelAndSave).setOnClickListener { callback.onCancelAndSave(this) }
        view.findViewById<View>(R.id.btnNewBooking).setOnClickListener { callback.onNewBooking(this) }
        view.findViewById<View>(R.id.btnBookLater).setOnClickListener { callback.onBookWithLaterTime(this) }
        view.findViewById<View>(R.id.btnClose).setOnClickListener {
            dismiss()
            callback.onCloseClick()
        }
    }

    companion object {
        const val TAG = "BookingCanceledBottomSheet"
    }
}
