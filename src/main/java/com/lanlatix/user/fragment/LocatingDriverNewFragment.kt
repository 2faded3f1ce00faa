/*
 * The live view of a booking that waits for or follows its driver, inside
 * BookingUpcomingDetailActivity: the booking's status, its vehicle and driver, and a timeline of
 * the statuses seen since it opened (shown on demand; the activity turns its top-left icon into a
 * close button meanwhile, through OnBookingTimelineInteraction). It follows the booking in the
 * activity's NewBookingDetailViewModel; Details goes to the detail fragment.
 */
package com.lanlatix.user.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.lanlatix.user.R
import com.lanlatix.user.activity.ICallbackBookingDetailFragment
import com.lanlatix.user.booking_detail.NewBookingDetailViewModel
import com.lanlatix.user.booking_detail.followBooking
import com.lanlatix.user.databinding.FragmentLocatingDriverNewBinding
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.EmptyBooking
import com.lanlatix.user.utils.extensions.getStatusForBookingCard
import com.lanlatix.user.utils.extensions.isStatusCancelled
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LocatingDriverNewFragment : Fragment() {

    interface OnBookingTimelineInteraction {
        fun onBookingTimelineShow(show: Boolean)
    }

    private val viewModel: NewBookingDetailViewModel by activityViewModel()
    private var callback: ICallbackBookingDetailFragment? = null
    private var timelineListener: OnBookingTimelineInteraction? = null
    private lateinit var binding: FragmentLocatingDriverNewBinding
    private val timeline = LinkedHashSet<String>()

    val isBookingCanceled: Boolean get() = viewModel.booking.value?.status.isStatusCancelled()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? ICallbackBookingDetailFragment
        timelineListener = context as? OnBookingTimelineInteraction
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLocatingDriverNewBinding.inflate(inflater, container, false)
        binding.vehicleView.showDriver = true
        binding.btnTimeline.setOnClickListener { showBookingTimeline(binding.tvTimeline.visibility != View.VISIBLE) }
        binding.btnDetails.setOnClickListener { onButtonDetailsPressed() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        followBooking(viewModel, "live map opened") { bind(it) }
    }

    private fun bind(booking: Booking) {
        if (booking is EmptyBooking || booking.id == null) return
        // The statuses in the customer's words, as the booking cards word them.
        val status = booking.getStatusForBookingCard(requireContext())
        binding.tvStatus.text = getString(R.string.txt_booking_detail_status, booking.id, status)
        binding.vehicleView.setData(booking)
        timeline.add(status)
        binding.tvTimeline.text = timeline.joinToString("\n")
    }

    fun showBookingTimeline(show: Boolean) {
        binding.tvTimeline.visibility = if (show) View.VISIBLE else View.GONE
        timelineListener?.onBookingTimelineShow(show)
    }

    fun onButtonDetailsPressed() {
        viewModel.booking.value?.takeIf { it.id != null }?.let { callback?.onShowDetails(it, false, false) }
    }

    /** True when the activity may handle back itself; an open timeline closes first. */
    fun onBackPressed(): Boolean {
        if (binding.tvTimeline.visibility == View.VISIBLE) {
            showBookingTimeline(false)
            return false
        }
        return true
    }

    fun showContactDialog(show: Boolean) {
        val driver = viewModel.booking.value?.driver ?: return
        if (!show) return
        AlertDialog.Builder(requireContext()).setTitle(driver.name).setMessage(driver.phone)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
