/*
 * A card that shows a booking's vehicle in one of two modes: the booking id and pickup time, or
 * the assigned driver or fleet partner. The constructor inflates the layout, and the child views
 * are then found lazily on first use. setData picks the mode from whether a driver or fleet
 * partner is present, the cancellation status and showDriver, then fills the texts. showDriver
 * must be set before setData, because the constructor always starts in booking mode.
 * showAssignedDriverName later overrides the driver row with a plain name.
 */
package com.lanlatix.user.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.user.R
import com.lanlatix.user.model.Booking
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.extensions.getDisplayPickupTime
import com.lanlatix.user.utils.extensions.getFleetOrDriverImage
import com.lanlatix.user.utils.extensions.getVehiclePlateNumber
import com.lanlatix.user.utils.extensions.getVehicleTypeName
import com.lanlatix.user.utils.extensions.isStatusCancelled
import com.lanlatix.user.utils.extensions.loadSmallAvatar
import com.squareup.picasso.Picasso

class DBookingVehicleView : ConstraintLayout {

    /**
     * Each lookup runs on first access. The first access is the constructor's showViewByState
     * call, which comes after inflate, so the ids exist by then.
     */
    private val ivVehicle by lazy { findViewById<ImageView>(R.id.iv_vehicle) }
    private val ivDriverAvatar by lazy { findViewById<ImageView>(R.id.riv_driver) }
    private val tvDriverName by lazy { findViewById<TextView>(R.id.tv_driver_name) }
    private val tvBookingId by lazy { findViewById<TextView>(R.id.tv_booking_id) }
    private val tvVehicleName by lazy { findViewById<TextView>(R.id.tv_vehicle_name) }
    private val tvVehiclePlate by lazy { findViewById<TextView>(R.id.tv_vehicle_plate) }
    private val tvPickupTime by lazy { findViewById<TextView>(R.id.tv_pickup_time) }
    private val llDriverInfo by lazy { findViewById<LinearLayout>(R.id.ll_driver_info) }

    /**
     * Only setData reads this flag, so changing it has no visible effect until setData runs again.
     */
    var showDriver: Boolean = false

    constructor(ctx: Context) : this(ctx, null) {}
    constructor(ctx: Context, set: AttributeSet?) : this(ctx, set, 0) {}
    constructor(ctx: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attributeSet,
        defStyleAttr
    ) {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_booking_vehicle_view, this)
        // showDriver is still false at this point, so a new view always starts in booking-id and
        // pickup-time mode.
        showViewByState(showDriver)
    }

    /**
     * true hides the booking id and pickup time and shows the plate and driver row. false does the
     * reverse. The vehicle name is visible in both modes.
     */
    private fun showViewByState(currentState: Boolean) {
        if (currentState) {
            tvBookingId.visibility = View.GONE
            tvPickupTime.visibility = View.GONE
            tvVehicleName.visibility = View.VISIBLE
            tvVehiclePlate.visibility = View.VISIBLE
            llDriverInfo.visibility = View.VISIBLE
        } else {
            tvBookingId.visibility = View.VISIBLE
            tvPickupTime.visibility = View.VISIBLE
            tvVehicleName.visibility = View.VISIBLE
            tvVehiclePlate.visibility = View.GONE
            llDriverInfo.visibility = View.GONE
        }
    }

    fun setData(booking: Booking) {
        // Driver details are shown only for an assigned, non-cancelled booking when enabled
        val needDriverState = (booking.driver != null || booking.fleet_partner != null)
                && !booking.status.isStatusCancelled()
                && showDriver
        // For example, a booking with a driver but a cancelled status gives false, so it still
        // shows the booking id and pickup time.
        showViewByState(needDriverState)
        // The vehicle icon loads in both modes, with the placeholder shown until the image
        // arrives.
        Picasso.get().load(booking.service_type?.active_icon_url)
            .placeholder(R.drawable.img_place_holder)
            .into(ivVehicle)
        if (needDriverState) {
            tvVehicleName.text = booking.getVehicleTypeName()
            val vehiclePlateNumber = booking.getVehiclePlateNumber(context)
            tvVehiclePlate.text = vehiclePlateNumber
            // Plate visibility depends on whether the plate number is empty, even in driver mode.
            setGone(tvVehiclePlate, vehiclePlateNumber.isEmpty())
            // When both a driver and a fleet partner are set, the driver wins, and the driver's
            // name and avatar are shown.
            if (booking.driver != null) {
                tvDriverName.text = booking.driver!!.name
                ivDriverAvatar.visibility = View.VISIBLE
                ivDriverAvatar.loadSmallAvatar(booking.getFleetOrDriverImage())
            } else {
                // A fleet partner gets a name only; the avatar is hidden.
                if (booking.fleet_partner != null) {
                    tvDriverName.text = booking.fleet_partner!!.name
                    ivDriverAvatar.visibility = View.GONE
                } else {
                    llDriverInfo.visibility = View.GONE
                }
            }
        } else {
            // For example, a booking id of 123 is shown as "#123".
            tvBookingId.text = "#${booking.id}"
            tvVehicleName.text = booking.getVehicleTypeName()
            tvPickupTime.text = booking.getDisplayPickupTime(context)
        }
    }

    /**
     * Works in either mode. It shows the driver row with the given name but does not hide the
     * booking id or pickup time.
     */
    fun showAssignedDriverName(name: String) {
        ivDriverAvatar.visibility = View.GONE
        tvDriverName.visibility = View.VISIBLE
        llDriverInfo.visibility = View.VISIBLE
        tvDriverName.text = name
    }

}
