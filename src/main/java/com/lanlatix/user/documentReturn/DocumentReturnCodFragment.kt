/*
 * Shows one booking's COD/POD details as a dialog and lets the user edit them or contact support.
 * The booking and a scroll position arrive through newInstance arguments, or through saved state
 * when the fragment is recreated. initViews draws everything from mBooking. Edits go through
 * CODAndPODDialog, which can open NewChooseLocationActivity; the picked address comes back through
 * onActivityResult under request code 40. A confirmed edit replaces mBooking and redraws the
 * views. onStop hands the current booking to the dismiss listener. Chat channels for the driver
 * and fleet partner are fetched separately and feed the support button.
 */
package com.lanlatix.user.documentReturn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.base.BaseDialogFragment
import com.lanlatix.user.chat.ChannelModel
import com.lanlatix.user.databinding.FragmentDocumentReturnBinding
import com.lanlatix.user.dialog.CODAndPODDialog
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.DocumentReturnModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.networking.api_wrapper.BookingApi
import com.lanlatix.user.utils.ChatUtils
import com.lanlatix.user.utils.ClickUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.getPopupContact
import com.lanlatix.user.utils.setEnable
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.showCSPopup
import com.lanlatix.user.utils.extensions.getChannelNameTwilio
import com.lanlatix.user.utils.extensions.hide
import com.lanlatix.user.utils.extensions.isEnableEdit
import com.lanlatix.user.utils.extensions.isExternalInboundBooking
import com.lanlatix.user.utils.extensions.isInboundBooking
import com.lanlatix.user.utils.extensions.isOngoing
import com.lanlatix.user.utils.extensions.show
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.sentry.android.core.SentryLogcatAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class DocumentReturnCodFragment :
    BaseDialogFragment<FragmentDocumentReturnBinding>(R.layout.fragment_document_return) {
    private lateinit var binding: FragmentDocumentReturnBinding

    /*
        * Booking model từ init
        * Booking model thay đổi khi success EDIT CPOD
        * */
    private var mBooking: Booking? = null
    /**
     * Index of the location to scroll to once the address list is laid out; DEFAULT_POSITION (-1)
     * and 0 both leave the list at the top.
     */
    private var mPosition = DEFAULT_POSITION
    /**
     * Kept as a field so onActivityResult can pass the address picked in NewChooseLocationActivity
     * back into the dialog that is still open.
     */
    private var codAndPODDialog: CODAndPODDialog? = null

    /*
     *  if it is a booking new gen thì layout sẽ hiển thị thêm
     *  1 số thông tin document return
     * */
    private var isNewGen = false

    /*
    * listener được gọi trong ON STOP và return Booking hiện tại
    * */
    private var listener: OnDismissListener? = null
    /**
     * Unread message counts per chat channel, used by the support button; it is lateinit, so the
     * click handler checks isInitialized before reading it.
     */
    lateinit var mapUnreadMessage: HashMap<String, Long>
    /**
     * Every view is rebuilt from mBooking here; onConfirmEdit also calls initViews again after an
     * edit.
     */
    override fun onInitDataBinding() {
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the arguments. It uses the same "BUNDLE_BOOKING" and
        // "POSITION" keys that newInstance writes.
        if (savedInstanceState != null) {
            mBooking = savedInstanceState.getParcelable("BUNDLE_BOOKING")
            mPosition = savedInstanceState.getInt("POSITION", DEFAULT_POSITION)
        } else {
            arguments?.also { bundle ->
                mBooking = bundle.getParcelable("BUNDLE_BOOKING")
                mPosition = bundle.getInt("POSITION", DEFAULT_POSITION)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("BUNDLE_BOOKING", mBooking)
        outState.putInt("POSITION", mPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDocumentReturnBinding.inflate(inflater, container, false)
        getChannel(mBooking)
        // Sets the enter and exit animation on the dialog window when a dialog exists; the safe
        // calls skip this when the fragment has no window.
        dialog?.window?.attributes?.windowAnimations = R.style.CommonDialogTranslateAnimation

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEvents()
        getChannel(mBooking)
    }

    /*
    * hiển thị thông tin của booking
    * layout ban đầu của bottom sheet sẽ được hiển thị với 2 section:
    * 1. CPOD/POD Info: là các địa chỉ trong booking và các icon Sign,Photo
    * 2. Các nút edit Booking/ CS của fragment
    *
    *
    * 1 số thông tin document return section được hiển thị theo condition:
    * - nếu new gen thì layout sẽ hiển thị thêm section document return info
    * */
    private fun initViews() {
        // With no booking, nothing is bound, and the views keep the values from the layout.
        val booking = mBooking ?: return
        isNewGen = booking.new_gen_pod

        // Hiển thị tiêu đề của layout theo new gen hoặc old gen
        if (!isNewGen) {
            binding.tvTitleBar.text = requireContext().getString(R.string.txt_cod_pod)
        } else {
            binding.tvTitleBar.text = requireContext().getString(R.string.txt_pod)
        }

        // Setting data và view cho Address section
        val mAdapter = DocumentReturnCodAdapter(requireContext(), booking, this)
        // Nested scrolling is turned off so the outer nestedScrollView scrolls the whole content.
        // For that reason, the scroll to mPosition below is done on the scroll view, not on the
        // RecyclerView.
        binding.rcvAddress.apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
            adapter = mAdapter
        }
        // Posted so it runs after the RecyclerView has laid out its children. Before that,
        // findViewByPosition would return null. Example: mPosition = 2 with 3 locations passes the
        // bounds check and scrolls; mPosition = 3 or -1 does nothing.
        binding.rcvAddress.post {
            // chỉ cuộn tới mPosition khi nằm trong danh sách locations
            if (mPosition > 0 && mPosition < (mBooking!!.locations?.size ?: 0)) {
                val viewAddress =
                    binding.rcvAddress.layoutManager?.findViewByPosition(mPosition)
                // When the child is not laid out, scrollY is null and the scroll falls back to 0.
                val scrollY = viewAddress?.y?.toInt()
                binding.nestedScrollView.post {
                    // fling(0) stops any fling still running, so it cannot override the
                    // smoothScrollTo that follows.
                    binding.nestedScrollView.fling(0)
                    binding.nestedScrollView.smoothScrollTo(0, scrollY ?: 0)
                }
            }
        }

        // Hiển thị layout additional cho new gen
        if (isNewGen) {
            // new_gen_pod bookings show the express mail and document return sections, filled from
            // booking.documentReturn. Other bookings hide both sections.
            binding.llExpressMail.show()
            binding.llDocumentReturnInfo.show()
            fillDocumentReturnInfo(booking.documentReturn)
        } else {
            binding.llExpressMail.hide()
            binding.llDocumentReturnInfo.hide()
        }

        // Hiển thị nút edit cho Booking
        if (booking.isEnableEdit() == true) {
            // isEnableEdit is nullable here, so null counts as not editable.
            binding.btnEditBooking.setEnable(true)
        } else {
            binding.btnEditBooking.setEnable(false)
        }

        // fake button khi booking đang ở trạng thái finding driver
        when (booking.status) {
            "locating_driver",
            "assigning_driver",
            "cs_finding_driver",
            -> {
                // btnFake is visible only while the status is one of the three driver-search
                // states. Its click handler checks the same three states before showing the
                // snackbar.
                binding.btnFake.visibility = View.VISIBLE
            }

            else -> {
                binding.btnFake.visibility = View.GONE
            }
        }

        // nếu là inbound booking thì ẩn hết nút edit booking
        if (booking.isInboundBooking() || booking.isExternalInboundBooking()) {
            binding.tvEditDescription.setGone(true)
            binding.rlEditButtonContainer.setGone(true)
        }
    }

    /*
     * Fill document return info
     * of recipient
     * */
    private fun fillDocumentReturnInfo(document: DocumentReturnModel?) {
        // When there is no document return model, the recipient views keep whatever they showed
        // before.
        if (document == null) return
        binding.tvRecipientName.text = document.recipient_name
        // The phone field is formatted with the booking's country code, or with the app-wide
        // MainApplication.country_code when the booking has none.
        val countryCode = mBooking?.country_code ?: MainApplication.country_code
        binding.tvRecipientPhone.init(countryCode)
        binding.tvRecipientPhone.setPhoneNumber(document.recipient_phone)
        binding.tvRecipientPhone.setFocus(false)
        binding.tvAddress.text = document.address_1
        binding.tvCity.text = document.city
        binding.tvProvinceRegion.text = document.state
        binding.tvPostalCode.text = document.postal_code
        // The notes line is shown only when notes are non-empty; null and "" both hide it.
        if (!document.notes.isNullOrEmpty()) {
            binding.tvAddressDetail.show()
            binding.tvAddressDetail.text = document.notes
        } else {
            binding.tvAddressDetail.hide()
        }
    }

    private fun initEvents() {
        ClickUtils.applyPressedViewAlpha(binding.btnBack, binding.btnEditBooking)
        binding.btnBack.setOnClickListener { dismiss() }

        // throttleFirst drops any further taps for one second after the first, so a quick double
        // tap opens only one edit dialog.
        binding.btnEditBooking.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(
                Consumer { _: Any? -> showCodPodFragment(mBooking!!) })

        binding.btnFake.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(
                Consumer { _: Any? ->
                    when (mBooking!!.status) {
                        "locating_driver",
                        "assigning_driver",
                        "cs_finding_driver",
                        -> {
                            // The snackbar is attached to the fragment's root view and explains
                            // why editing is blocked while the booking is in a driver-search
                            // status.
                            val snackbar =
                                Snackbar.make(requireView(),
                                    context?.getString(R.string.txt_msg_edit_cpod).toString(),
                                    Snackbar.LENGTH_LONG)
                            snackbar.show()
                        }
                    }
                })
        binding.btnCallCs.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(
                Consumer { _: Any? ->
                    if (mBooking!!.isOngoing()) {
                        // When unread counts are already known, the contact popup opens right away
                        // and the channel lookup is skipped.
                        if (::mapUnreadMessage.isInitialized && !mapUnreadMessage.isEmpty()) {
                            val dialog1 = getPopupContact(mBooking,
                                activity,
                                mapUnreadMessage)
                            dialog1?.show()
                            return@Consumer
                        }
                        // chưa có unread message thì lấy lại channel
                        getChannel(mBooking)
                    } else {
                        // Bookings that are not ongoing get the general support popup instead of
                        // the driver and fleet chat popup.
                        showCSPopup(this@DocumentReturnCodFragment, activity as? AppCompatActivity)
                    }
                }
            )
    }

    /*
    * show dialog Edit Booking CPOD/POD
    *  the locations start on old data
    *  can_toggle_pod = true
    * */
    private fun showCodPodFragment(booking: Booking) {
        // requireNotNull throws IllegalArgumentException if the booking has no locations list.
        val locations = requireNotNull(booking.locations)
        // These LocationBooking objects belong to the booking itself, so setting can_toggle_pod
        // changes mBooking's locations as well as the list given to the dialog.
        for (i in locations.indices) {
            // cho phép bật/tắt pod cho từng location
            locations[i].can_toggle_pod = true
        }
        // The dialog gets the same list instance that was just changed.
        codAndPODDialog = CODAndPODDialog(requireContext(),
            booking.new_gen_pod,
            locations as MutableList<LocationBooking>,
            booking.time_type ?: "",
            true,
            booking.documentReturn ?: DocumentReturnModel(),
            booking.country_code!!,
            true,
            booking.currency ?: "")
        // The dialog is marked as started from edit and given the full booking before it is shown,
        // so that setup happens before the dialog appears.
        codAndPODDialog?.apply {
            setStartFromEdit(true)
            setDataBookingFromEdit(booking)
            setIConfirmCallBack(object : CODAndPODDialog.IConfirmCallBack {
                override fun openSelectLocationScreen() {
                    showSelectLocationScreen()
                }

                override fun onSetTotalData(price: Double, document: DocumentReturnModel) {}
                override fun onError(msg: String?) {}
                // The edited booking replaces mBooking. initViews then rebuilds the adapter, the
                // title and the section visibility from it. Later onStop calls report this edited
                // booking.
                override fun onConfirmEdit(booking: Booking) {
                    mBooking = booking
                    //init main view
                    initViews()
                }
            })
            // Shown on the activity's fragment manager, not on this fragment's child manager.
            show(this@DocumentReturnCodFragment.requireActivity().supportFragmentManager, "CODAndPODDialog")
        }
    }

    /*
    *  khi user chọn địa chỉ từ select location của Edit CPOD/POD
    * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 40: request code của showSelectLocationScreen
        if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
            // The picked address is read from the "DROP_OFF_LOCATION" extra that
            // NewChooseLocationActivity returns.
            val mDropoffLocation = data?.getParcelableExtra<Parcelable>("DROP_OFF_LOCATION")
            // A missing extra, or one that is not a GeoLocation, makes the as? cast produce null,
            // and null is what gets assigned to the dialog's address.
            codAndPODDialog?.setAddress(mDropoffLocation as? GeoLocation)
        }
    }

    /*
         * Lấy service type bằng BookingApi
         * set dữ liệu booking vào bundle
         * */
    private fun getServiceTypeSetting() {
        // Returns early, only logging, when the vehicle type settings are null. The later check
        // does the same when the booking has no locations.
        val vehicleTypeSetting = mBooking?.vehicle_type?.settings
        if (vehicleTypeSetting == null) {
            SentryLogcatAdapter.e(
                TAG, "getServiceTypeSetting: vehicleTypeSetting is null")
            return
        }
        val booking: Booking = mBooking ?: return
        val bundle = Bundle()
        bundle.putParcelable("BUNDLE_BOOKING", booking)
        bundle.putString("BUNDLE_BOOKING_CURRENCY_SYMBOL", booking.currency)
        bundle.putInt("KEY_AREA_ID",
            if (booking.service_type != null) booking.service_type!!.area_id else 0)
        bundle.putString("COUNTRY_CODE_IP", booking.country_code)
        bundle.putDouble(
            "BUNDLE_MINIMUM_WALLET_REQUIRED", vehicleTypeSetting.rough_price_for_shopping_booking)
        val opening = booking.vehicle_type?.shoppingHours?.opening
        if (opening != null) {
            bundle.putString("BUNDLE_SHOPPING_ORDER",
                getOpeningHourAt(opening))
        }
        bundle.putInt("BUNDLE_TALLY_ETA_LOCATION_ID",
            if (booking.eta_locations_id != null) booking.eta_locations_id!! else 0)
        bundle.putBoolean("BUNDLE_TALLY_ARE_LOCATION_CHANGED", false)
        bundle.putBoolean("BUNDLE_IS_BOOK_AGAIN_MODIFY_ROUND_TRIP", false)
        if (mBooking!!.locations == null || mBooking!!.locations!!.isEmpty()) {
            SentryLogcatAdapter.e(TAG, "getServiceTypeSetting: Can not get service type setting!")
            return
        }
        // Looks up the service type for the booking's company at the first location's coordinates.
        // The request runs on the IO scheduler and the result is handled on the main thread. The
        // fragment closes once a result arrives; errors are only printed.
        BookingApi.getInstance(requireContext())
            .getServiceTYpe(
                mBooking!!.company_id,
                mBooking!!.locations!![0].latitude.toString(),
                mBooking!!.locations!![0].longitude.toString(),
                -1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { serviceTypeError: Throwable -> serviceTypeError.printStackTrace() }
            .subscribe { _ -> dismiss() }
    }

    /**
     * Turns a 24-hour "HH:mm" string into 12-hour "hh:mma" in US locale. For example, "14:30"
     * becomes "02:30PM" and "09:05" becomes "09:05AM". Input that cannot be parsed is logged, and
     * "" is returned.
     */
    private fun getOpeningHourAt(openingHour: String): String {
        try {
            return SimpleDateFormat("hh:mma",
                Locale.US).format(
                SimpleDateFormat("HH:mm",
                    Utils.getLocale(mBooking!!.currency)).parse(openingHour))
        } catch (e: ParseException) {
            SentryLogcatAdapter.e(TAG, "getOpeningHourAt: ", e)
        }
        return ""
    }

    /**
     * user edit location using [NewChooseLocationActivity] -> ACTION_SELECT_ADDRESS_FOR_CPOD
     */
    private fun showSelectLocationScreen() {
        MoengageHelper.trackSelectLocationField(from = "document return",
            product = "FTL")
        val bundle = Bundle()
        // The dialog's current address is passed as "VIA_LOCATION", which gives the location
        // picker its starting point.
        bundle.putParcelable("VIA_LOCATION", codAndPODDialog!!.currentAddress)
        bundle.putInt("TITLE", R.string.txt_pod)
        bundle.putString("BUNDLE_COUNTRY_CODE", mBooking!!.country_code)
        bundle.putString("BUNDLE_FROM", "document return")
        bundle.putString("BUNDLE_PRODUCT", "FTL")
        val intent = Intent(requireContext(), NewChooseLocationActivity::class.java)
        intent.action = "ACTION_SELECT_ADDRESS_FOR_CPOD"
        intent.putExtras(bundle)
        // Request code 40 must match the check in onActivityResult, or the picked address is never
        // passed back to the dialog.
        startActivityForResult(intent, 40)
        requireActivity().overridePendingTransition(R.anim.enter_from_right,
            R.anim.exit_to_left)
    }

    /*
    * Tạo listener để xử lý các sự kiện của fragment
    * */
    fun setOnDismissListener(listener: OnDismissListener) {
        this.listener = listener
    }

    /**
     * The listener is called before super.onStop(), and it receives mBooking, which includes any
     * edit confirmed in this session.
     */
    override fun onStop() {
        if (listener != null) {
            listener!!.onDismiss(mBooking!!)
        }
        super.onStop()
    }

    /** lấy các channel chat (driver, fleet partner) của booking */
    private fun getChannel(mBooking: Booking?) {
        // A detached fragment or a missing booking skips the lookup, because building channel
        // names needs requireContext().
        if (context == null) {
            return
        }
        if (mBooking == null) {
            return
        }
        // A booking with neither a driver nor a fleet partner gets no channel lookup at all, and
        // updateChannels is not called.
        if (mBooking.driver != null || mBooking.fleet_partner != null) { // has driver or fleet partner
            // LinkedHashMap keeps the insertion order, so the driver channel always comes before
            // the fleet channel.
            val mapChannel = LinkedHashMap<String, String>()
            // driver channel only when a driver is assigned
            if (mBooking.driver != null) {
                mapChannel.put("driver_channel", mBooking.getChannelNameTwilio(requireContext(), false))
            }
            // if has fleet partner
            if (mBooking.fleet_partner != null) {
                // The fleet channel is added when fleet_partner.isBeta is true or no driver is
                // assigned yet.
                if (mBooking.fleet_partner?.isBeta == true || mBooking.driver == null) {
                    // fleet partner channel will only support if fleet partner is side beta

                    // hoặc driver chưa assign cho booking nên fleet partner vẫn còn (bao gồm
                    // side production và không active tally)
                    mapChannel.put("fleet_channel", mBooking.getChannelNameTwilio(requireContext(), true))
                }
            }
            // Launched in lifecycleScope, so the update is cancelled once the fragment's lifecycle
            // is destroyed.
            lifecycleScope.launch {
                updateChannels(mapChannel, this@DocumentReturnCodFragment)
            }
        }
    }

    companion object {
        private const val TAG = "DocumentReturnFragment"
        /**
         * A value of -1 is below the scroll bounds check in initViews, so it means "do not
         * scroll".
         */
        private const val DEFAULT_POSITION = -1

        /**
         * Builds the argument bundle that onCreate reads on first creation. The booking goes in as
         * a Parcelable under "BUNDLE_BOOKING" and the position under "POSITION".
         */
        @JvmStatic
        fun newInstance(booking: Booking, position: Int): DocumentReturnCodFragment {
            val fragment = DocumentReturnCodFragment()
            val args = Bundle()
            // Booking.class implemented Parcelable
            args.putParcelable("BUNDLE_BOOKING", booking)
            args.putInt("POSITION", position)
            fragment.arguments = args
            return fragment
        }
    }

    // Interfaces
    interface OnDismissListener {
        /**
         * Called from onStop with the fragment's current booking, which is the edited copy if an
         * edit was confirmed.
         */
        fun onDismiss(booking: Booking)
    }
}

/**
 * Hands the fragment's support button the unread count of each of the booking's chat channels
 * (key to Twilio channel name). The counts start at 0 and fill in as Twilio answers, so the
 * contact popup opens on the next tap even when the chat is not signed in.
 */
private fun updateChannels(mapChannel: Map<String, String>, fragment: DocumentReturnCodFragment) {
    val unreadMessages = HashMap<String, Long>()
    mapChannel.keys.forEach { unreadMessages[it] = 0L }
    fragment.mapUnreadMessage = unreadMessages
    val chatClient = MainApplication.getInstance().basicClient.chatClient ?: return
    mapChannel.forEach { (key, channelName) ->
        chatClient.getConversation(channelName) { conversation ->
            ChatUtils.getTwilioUnreadMessageCount(ChannelModel(conversation ?: return@getConversation)) { count ->
                unreadMessages[key] = count ?: 0L
            }
        }
    }
}
