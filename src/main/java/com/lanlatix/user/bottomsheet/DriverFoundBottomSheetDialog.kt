/*
 * Tells the customer a driver took the booking (or, with newDriverAssigned, that another driver
 * now has it): the booking's vehicle view with the driver's name, plate and avatar, a live-map
 * button and a back button, both handed to IDriverFoundPopupListener. The booking detail reloads
 * the sheet in place while it shows.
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

class DriverFoundBottomSheetDialog(
    private var booking: Booking,
    private var newDriverAssigned: Boolean
) : BottomSheetDialogFragment() {

    private var callback: IDriverFoundPopupListener? = null
    private var title: TextView? = null
    private var vehicleView: DBookingVehicleView? = null

    val isShowing: Boolean get() = dialog?.isShowing == true

    fun setCallback(callback: IDriverFoundPopupListener) {
        this.callback = callback
    }

    fun setNewDriverAssigned(newDriverAssigned: Boolean) {
        this.newDriverAssigned = newDriverAssigned
    }

    fun reloadData(booking: Booking) {
        this.booking = booking
        bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        title = TextView(context)
        vehicleView = DBookingVehicleView(context).apply { showDriver = true }
        bind()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 48)
            addView(title)
            addView(vehicleView)
            addView(Button(context).apply {
                setText(R.string.txt_driver_found_live_map)
                setOnClickListener {
                    dismiss()
                    callback?.onLiveMap()
                }
            })
            addView(Button(context).apply {
                setText(R.string.btn_back)
                setOnClickListener {
                    dismiss()
                    callback?.onBack()
                }
            })
        }
    }

    private fun bind() {
        title?.setText(if (newDriverAssigned) R.string.txt_driver_found_new else R.string.txt_driver_found)
        vehicleView?.setData(booking)
    }
}
