/*
 * The booking detail inside BookingUpcomingDetailActivity: the booking's status and banner, its
 * vehicle and driver (DBookingVehicleView), its stops, and the actions its status allows: live map,
 * cancel, tip, rate, favourite or ban the driver, pay by virtual account, photos, book again. The
 * booking lives in the activity's NewBookingDetailViewModel, which this fragment shares; it loads
 * the booking by id when none was handed over, and follows its status on Firebase while started.
 * A status that turns to driver-accepted or canceled raises the matching sheet through the
 * activity (ICallbackBookingDetailFragment). Opened to rate the experience (a notification or deep
 * link's BUNDLE_OPEN_RATE_EXP), it opens the rating of a finished booking once it has loaded.
 */
package com.lanlatix.user.booking_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.activity.ICallbackBookingDetailFragment
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.documentReturn.DocumentReturnCodFragment
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.EmptyBooking
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.photo_preview.BookingPreviewImages
import com.lanlatix.user.utils.extensions.getStatusForBookingCard
import com.lanlatix.user.utils.extensions.isBookingPayByOnlinePayment
import com.lanlatix.user.utils.extensions.isStatusCancelled
import com.lanlatix.user.utils.extensions.isStatusCompleted
import com.lanlatix.user.utils.extensions.isStatusDriverAccepted
import com.lanlatix.user.utils.extensions.isStatusLocating
import com.lanlatix.user.vendor_tipping.AddTipBottomSheet
import com.lanlatix.user.widgets.DBookingVehicleView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NewBookingDetailFragment : Fragment() {

    private val viewModel: NewBookingDetailViewModel by activityViewModel()
    private var callback: ICallbackBookingDetailFragment? = null
    private var contactDialog: AlertDialog? = null
    private lateinit var tvStatus: TextView
    private lateinit var tvBanner: TextView
    private lateinit var tvStops: TextView
    private lateinit var vehicleView: DBookingVehicleView
    private lateinit var actions: LinearLayout
    private var shownStatus: String? = null
    private var isOpenRateExp = false

    /** Closing the detail goes to the bookings list rather than back to the live map. */
    var doNotBackToLiveMap = false
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? ICallbackBookingDetailFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        tvStatus = TextView(context).apply { textSize = 18f }
        tvBanner = TextView(context)
        vehicleView = DBookingVehicleView(context).apply { showDriver = true }
        tvStops = TextView(context)
        actions = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 48)
            listOf(tvStatus, tvBanner, vehicleView, tvStops, actions).forEach { addView(it) }
        }
        return ScrollView(context).apply { addView(content) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        doNotBackToLiveMap = args.getBoolean(ARG_DO_NOT_BACK_TO_LIVE_MAP)
        isOpenRateExp = args.getBoolean(ARG_OPEN_RATE_EXP)
        followBooking(viewModel, "detail opened") { bind(it) }
        viewModel.vendorTipping.observe(viewLifecycleOwner) { viewModel.booking.value?.takeIf { it.id != null }?.let(::bindActions) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bannerState.collect { tvBanner.text = bannerText(it) }
        }
        // Tipping is offered while a driver is sought; the view model clears it for any other status.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.bookingStatus.collect { viewModel.callApiGetVendorTipping() } }
        if (args.getBoolean(ARG_SWITCH_TO_LOCATIONS)) switchToLocations()
    }

    private fun bind(booking: Booking) {
        if (booking is EmptyBooking || booking.id == null) return
        val before = shownStatus
        shownStatus = booking.status
        val status = booking.getStatusForBookingCard(requireContext())
        tvStatus.text = getString(R.string.txt_booking_detail_status, booking.id, status)
        vehicleView.setData(booking)
        tvStops.text = booking.locations.orEmpty().mapIndexed { i, stop -> "${'A' + i}. ${stop.name.orEmpty()}" }.joinToString("\n")
        callback?.updateTitle(booking.id, status)
        if (before != null && before != booking.status) {
            if (booking.status.isStatusDriverAccepted()) callback?.onShowDriverFoundPopup(booking, before.isStatusDriverAccepted())
            if (booking.status.isStatusCancelled()) callback?.onShowBookingCanceledPopup(booking)
        }
        bindActions(booking)
        if (isOpenRateExp && booking.status.isStatusCompleted()) {
            isOpenRateExp = false
            arguments?.putBoolean(ARG_OPEN_RATE_EXP, false)
            CommonFunctionUtils.rateExperience(booking, requireContext(), null, childFragmentManager)
        }
    }

    private fun bindActions(booking: Booking) {
        actions.removeAllViews()
        fun action(text: Int, onClick: () -> Unit) = actions.addView(Button(requireContext()).apply {
            setText(text)
            setOnClickListener { onClick() }
        })
        val status = booking.status
        if (!status.isStatusCancelled() && !status.isStatusCompleted()) {
            action(R.string.txt_booking_detail_live_map) { onButtonLiveMapPressed() }
            action(R.string.txt_booking_detail_cancel) { cancelBooking(booking) }
        }
        if (viewModel.vendorTipping.value != null) action(R.string.txt_add_tip) {
            AddTipBottomSheet().show(childFragmentManager, AddTipBottomSheet.TAG)
        }
        if (booking.isBookingPayByOnlinePayment() && !status.isStatusCancelled()) {
            action(R.string.txt_booking_detail_pay) {
                viewModel.callApiGetPayment(booking.id.orEmpty())
                callback?.onShowPaymentPage(booking)
            }
        }
        if (status.isStatusCompleted() || status.isStatusCancelled()) {
            if (booking.driver != null) action(R.string.txt_rate_driver_title) {
                CommonFunctionUtils.rateExperience(booking, requireContext(), null, childFragmentManager)
            }
            action(R.string.txt_booking_again_now) {
                CommonFunctionUtils.duplicateBooking(booking, activity as? BaseActivity)
            }
        }
        if (booking.driver != null) {
            action(R.string.txt_booking_detail_favorite_ban) {
                FavoriteBanDriverBottomSheetDialog(requireContext(), booking, null).apply {
                    // A changed mark reloads the booking, so the detail and the next sheet show it.
                    setDialogCallBack(object : FavoriteBanDriverBottomSheetDialog.IDialogCallBack {
                        override fun onDismissDialog(referenceType: String?) = viewModel.callAPIGetBookingDetail(tag = "driver preference")
                    })
                }.show(childFragmentManager, FavoriteBanDriverBottomSheetDialog.TAG)
            }
        }
        if (booking.locations.orEmpty().any { it.need_cod || it.need_pod }) action(R.string.txt_cod_pod) {
            DocumentReturnCodFragment.newInstance(booking, 0).show(parentFragmentManager, "DocumentReturnCodFragment")
        }
        val photos = booking.locations.orEmpty().flatMap { stop ->
            listOfNotNull(stop.tolls_photo_url, stop.parking_photo_url)
        }
        if (photos.isNotEmpty()) action(R.string.txt_booking_detail_photos) {
            startActivity(Intent(requireContext(), BookingPreviewImages::class.java)
                .putStringArrayListExtra("preview_image", ArrayList(photos)))
        }
    }

    /**
     * Asks the server first whether the booking may still be canceled: a booking it no longer lets
     * go (the driver is on the way, say) only gets the server's answer; otherwise the customer
     * confirms and the booking is canceled and reloaded.
     */
    private fun cancelBooking(booking: Booking) {
        val id = booking.id ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val check = viewModel.validateUserCancelBooking(id).filter { it !is ResultWrapper.Loading }.first()
            val allowed = (check as? ResultWrapper.Success)?.value?.allowedCancel == true
            if (!allowed) {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.txt_booking_detail_cannot_cancel)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                return@launch
            }
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.txt_booking_detail_cancel_confirm)
                .setPositiveButton(R.string.txt_booking_detail_cancel) { _, _ ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        val result = viewModel.callApiCancelBooking(id, false).filter { it !is ResultWrapper.Loading }.first()
                        if (result is ResultWrapper.Success) viewModel.callAPIGetBookingDetail(tag = "canceled")
                    }
                }
                .setNegativeButton(R.string.btn_back, null)
                .show()
        }
    }

    private fun bannerText(state: BannerDetailsViewState): String = when (state) {
        is BannerDetailsViewState.AssigningState -> getString(R.string.txt_booking_detail_assigning)
        is BannerDetailsViewState.DevinaState -> state.content
        is BannerDetailsViewState.WaitingForPaymentState -> getString(R.string.txt_booking_detail_waiting_payment)
        is BannerDetailsViewState.PaymentTimeExpiredState -> getString(R.string.txt_booking_detail_payment_expired)
        else -> ""
    }

    fun switchToLocations() {
        view?.post { (view as? ScrollView)?.smoothScrollTo(0, tvStops.top) }
    }

    fun doNotBackToLiveMap() {
        doNotBackToLiveMap = true
    }

    fun onButtonLiveMapPressed() {
        viewModel.booking.value?.takeIf { it.id != null }?.let { callback?.onShowLiveMap(it, "booking_detail_screen") }
    }

    /** The driver's name and phone, with a call button; the top bar's contact icon opens it. */
    fun showContactDialog(show: Boolean) {
        if (!show) return dismissContactDialog()
        val driver = viewModel.booking.value?.driver ?: return
        contactDialog = AlertDialog.Builder(requireContext())
            .setTitle(driver.name)
            .setMessage(driver.phone)
            .setPositiveButton(R.string.txt_booking_detail_call) { _, _ ->
                startActivity(Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:${driver.phone}")))
            }
            .show()
    }

    fun dismissContactDialog() {
        contactDialog?.dismiss()
        contactDialog = null
    }

    companion object {
        /** Set while CommonFunctionUtils dims the screen for a repeat booking's request. */
        var showDimLoading = false

        const val ARG_BOOKING = "BUNDLE_BOOKING"
        const val ARG_BOOKING_ID = "BUNDLE_BOOKING_ID"
        private const val ARG_DO_NOT_BACK_TO_LIVE_MAP = "doNotBackToLiveMap"
        private const val ARG_SWITCH_TO_LOCATIONS = "switchToLocations"
        private const val ARG_OPEN_RATE_EXP = "BUNDLE_OPEN_RATE_EXP"

        fun newInstance(
            booking: Booking?,
            bookingId: String?,
            switchToLocations: Boolean = false,
            doNotBackToLiveMapWhenClose: Boolean = false,
            isOpenFromStep3: Boolean = false,
            isOpenFromLiveMapRN: Boolean = false,
            isOpenRateExp: Boolean = false,
            hostUrl: String? = null
        ) = NewBookingDetailFragment().apply {
            // The activity handles the step-3 and live-map returns itself; they go with the arguments as it opened them.
            arguments = Bundle().apply {
                putParcelable(ARG_BOOKING, booking)
                putString(ARG_BOOKING_ID, bookingId)
                putBoolean(ARG_DO_NOT_BACK_TO_LIVE_MAP, doNotBackToLiveMapWhenClose)
                putBoolean(ARG_SWITCH_TO_LOCATIONS, switchToLocations)
                putBoolean("BUNDLE_IS_FROM_STEP_3", isOpenFromStep3)
                putBoolean("BUNDLE_IS_OPEN_FROM_LIVEMAP_RN", isOpenFromLiveMapRN)
                putBoolean(ARG_OPEN_RATE_EXP, isOpenRateExp)
                putString("BUNDLE_HOST_URL", hostUrl)
            }
        }
    }
}

/**
 * Opens the booking that a detail or live-map fragment was given (or loads it by id) in the
 * activity's shared view model, hands each version of it to bind, and follows its status on
 * Firebase while the fragment's view is started.
 */
internal fun Fragment.followBooking(viewModel: NewBookingDetailViewModel, tag: String, bind: (Booking) -> Unit) {
    val args = requireArguments()
    val booking = args.getParcelable<Booking>(NewBookingDetailFragment.ARG_BOOKING)
    viewModel.bookingId = args.getString(NewBookingDetailFragment.ARG_BOOKING_ID) ?: booking?.id.orEmpty()
    viewModel.booking.observe(viewLifecycleOwner) { bind(it) }
    if (booking != null) viewModel.initDataForBooking(booking) else viewModel.callAPIGetBookingDetail(tag = tag)
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (viewModel.bookingId.isNotEmpty()) viewModel.startListenFireBase()
        }

        override fun onStop(owner: LifecycleOwner) = viewModel.stopListenFireBase()
    })
}
