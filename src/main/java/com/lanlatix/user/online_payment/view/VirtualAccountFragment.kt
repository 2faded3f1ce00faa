/*
 * Shows a full-screen, non-cancellable dialog with a virtual-account bank payment for a booking,
 * and closes it once the payment is paid, expires or the booking moves on. onCreate reads the
 * booking from the bundle and registers with EventBus. onViewCreated then observes the shared view
 * model's booking and one of two payment-info streams, chosen by the booking's flow. Each
 * payment-info update fills the bank, amount and account fields, fetches the instructions once,
 * and starts an expiry countdown while the payment is unpaid. A paid event reloads the payment and
 * shows the paid layout, whose six-second timer dismisses the dialog, or waits for onResume if the
 * app is in the background.
 */
package com.lanlatix.user.online_payment.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.coreExtension.toMillis
import com.lanlatix.user.R
import com.lanlatix.user.activity.ICallbackBookingDetailFragment
import com.lanlatix.user.base.BaseBindingDialogFragment
import com.lanlatix.user.booking_detail.NewBookingDetailViewModel
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.databinding.FragmentPaymentPageBinding
import com.lanlatix.user.enums.FlowBookingPayWithVAEnum
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.PaymentInstructions
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.online_payment.adapter.PaymentInstrunctionsAdapter
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.ChatUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.showCSPopup
import com.lanlatix.user.utils.extensions.isNotSafe
import com.lanlatix.user.utils.extensions.isPaymentPaid
import com.lanlatix.user.utils.extensions.isStatusAssigning
import com.lanlatix.user.utils.extensions.isStatusCancelled
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.extensions.showToast
import com.lanlatix.user.utils.extensions.toClipboard
import com.lanlatix.user.utils.glide.GlideApp
import com.lanlatix.user.utils.tracking.MoengageHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VirtualAccountFragment :
    BaseBindingDialogFragment<FragmentPaymentPageBinding>(FragmentPaymentPageBinding::inflate) {
    /**
     * Makes sure instructions are requested only for the first non-null payment info, not on every
     * later emission.
     */
    private var isFirstCallApiGetIns = false
    var mBookingModel: Booking? = null
    /**
     * Set when the paid-layout timer finishes while the app is in the background, so onResume can
     * do the dismissal later.
     */
    private var isFinished = false
    private var countDownTimer: CountDownTimer? = null
    private var callback: ICallbackBookingDetailFragment? = null
    /**
     * True from the first tick of the six-second paid timer until it finishes, so a repeated paid
     * event does not start a second one.
     */
    private var isCountDownRunning = false
    /**
     * Set by the expiry timer's ticks and cleared on finish; a newly built expiry timer is started
     * only while this is false.
     */
    var isCountDownPaymentRunning = false
    private var paymentExpireCountDownTimer: CountDownTimer? = null
    private lateinit var instructionAdapter: PaymentInstrunctionsAdapter
    /**
     * Becomes true at the end of the first payment-info update; after that, an update without a
     * payment closes the dialog.
     */
    private var isDataInitialized = false

    /**
     * The view model is shared with the host activity, so booking and payment streams come from
     * the activity's booking-detail screen.
     */
    private val viewModel by sharedViewModel<NewBookingDetailViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run after onCreate, because the choice of stream depends on mBookingModel,
        // which onCreate reads from the bundle.
        observeDataChange()

        binding.topBarContactLayout.setOnClickListener {
            showContactDialog()
        }

        binding.txtBookingDetail.setOnClickListener {
            dismiss()
            MoengageHelper.trackPaymentBookingDetailsButtonClick("VA payment")
        }
        binding.btnBackToDetail.setOnClickListener {
            dismiss()
            MoengageHelper.trackPaymentBookingDetailsButtonClick("VA paid success")
        }
    }

    private fun observeDataChange() {
        observe(viewModel.booking, ::onBookingDataChange)

        // The edit-booking flow pays a quote, so it reads quotePaymentInfo; all other flows read
        // paymentInfo. The observer follows the view's lifecycle, and onPaymentInfoChange still
        // checks isNotSafe before it touches views.
        if (mBookingModel?.flowBooking == FlowBookingPayWithVAEnum.EDIT_BOOKING.text) {
            viewModel.quotePaymentInfo.observe(viewLifecycleOwner, Observer(::onPaymentInfoChange))
        } else {
            viewModel.paymentInfo.observe(viewLifecycleOwner, Observer(::onPaymentInfoChange))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Window features have to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.let {
            dialog?.window?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(it, R.color.cl_float_transparent)
                )
            )
        }
        dialog?.setCanceledOnTouchOutside(false)
        // Together with the key listener below, the user cannot dismiss the dialog by touching
        // outside or pressing back. Only the buttons and the code paths that call dismiss can
        // close it.
        dialog?.setCancelable(false)
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            // consume the back key release so the dialog stays open
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)

        // If a saved-state bundle holds the booking, it is read instead of the arguments.
        val data = savedInstanceState?.takeIf { it.containsKey("BUNDLE_BOOKING") } ?: arguments
        if (data != null) {
            mBookingModel = data.getParcelable("BUNDLE_BOOKING")
        }
        // Registered for the whole fragment lifetime and unregistered in onDestroy, so events can
        // arrive while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the support-chat unread badge each time the dialog comes back to the
        // foreground.
        ChatUtils.getCSUnreadMessageCount(requireContext()) { handleUnreadMessage(it) }

        // Performs a dismissal that the paid timer had to postpone because the app was in the
        // background.
        if (isFinished) {
            backToBookingDetail()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves callback null rather than throwing.
        callback = context as? ICallbackBookingDetailFragment
    }

    override fun onDetach() {
        super.onDetach()
        // Both timers are cancelled here and again in onDestroy, so no tick can reach the views
        // after detach.
        countDownTimer?.cancel()
        paymentExpireCountDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        paymentExpireCountDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs for every emission of the chosen payment stream. It fetches instructions once, rebinds
     * every payment field and both copy buttons, and starts the expiry countdown while the payment
     * is unpaid. Switching to the paid layout is left to EVENT_PAYMENT_PAID.
     */
    private fun onPaymentInfoChange(paymentInfo: PaymentDetailResponse?) {
        if (isNotSafe()) return

        // A missing payment after the first load means there is nothing left to pay here
        if (paymentInfo?.payment == null && isDataInitialized) {
            backToBookingDetail()
            return
        }

        // Call API to get Payment Instructions
        if (!isFirstCallApiGetIns && paymentInfo != null) {
            isFirstCallApiGetIns = true
            // code and bankCode may both be null here; the resulting list goes to
            // initDataForPaymentInstructions.
            viewModel.callApiGetPaymentInstructions(paymentInfo.payment?.code, paymentInfo.payment?.bankCode, requireContext()) {
                initDataForPaymentInstructions(it)
            }
        }

        GlideApp.with(requireContext()).load(paymentInfo?.payment?.bankLogo).into(binding.imgBankLogo)
        binding.txtBankName.text = paymentInfo?.payment?.bankName
        // A missing amount is shown as 0.0, formatted in the booking's currency.
        binding.txtAmount.text = Utils.getFeeAsString(context, paymentInfo?.payment?.amount?.toDouble() ?: 0.0, mBookingModel?.currency, false)
        binding.txtCustomerName.text = DSharedPref.UserData.customer?.name.toString()
        binding.txtPaymentInfo.text = paymentInfo?.payment?.paymentInfo
        binding.txtBankNumber.text = paymentInfo?.payment?.code

        // The copy listeners are replaced on every update, so each one captures the latest
        // paymentInfo; with no code or amount, tapping does nothing.
        binding.imgCopyVA.setOnClickListener {
            paymentInfo?.payment?.code?.let {
                it.toClipboard(requireContext(), "text")
                getString(R.string.txt_copied).showToast(requireContext())
                MoengageHelper.trackVANumberCopy()
            }
        }

        binding.imgCopyTotalPayment.setOnClickListener {
            paymentInfo?.payment?.amount?.let {
                it.toString().toClipboard(requireContext(), "text")
                getString(R.string.txt_copied).showToast(requireContext())
            }
        }

        // Without a booking model, no expiry countdown is ever started.
        mBookingModel?.let { booking ->
            // start the expiry countdown while the payment is still unpaid
            if (!booking.isPaymentPaid(paymentInfo)) {
                initLayoutForPaymentUnpaid(paymentInfo)
            }
        }

        isDataInitialized = true
    }

    private fun initDataForPaymentInstructions(paymentIns: List<PaymentInstructions>?) {
        if (isNotSafe()) return
        // An empty or null list hides the section, but an adapter with an empty list is still
        // attached.
        binding.layoutPaymentIns.setGone(paymentIns.isNullOrEmpty())

        //Adapter Payment Instructions
        instructionAdapter = PaymentInstrunctionsAdapter(requireContext(), paymentIns ?: emptyList())
        binding.rcvPaymentIns.adapter = instructionAdapter
        binding.rcvPaymentIns.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Hides the back-to-detail button and times the payment's expiry. The timer only toggles
     * isCountDownPaymentRunning and never updates views.
     */
    private fun initLayoutForPaymentUnpaid(paymentInfo: PaymentDetailResponse?) {
        if (isNotSafe()) return

        binding.btnBackToDetail.visibility = View.GONE
        // With no expiry time, endTimeMillis is 0 and countDown is negative, so CountDownTimer
        // finishes as soon as it starts. For an expiry 90 s ahead, countDown is about 90000 and it
        // ticks about 90 times.
        val endTimeMillis = paymentInfo?.payment?.expiredAt?.toMillis() ?: 0L
        val countDown = endTimeMillis - System.currentTimeMillis()
        paymentExpireCountDownTimer = object : CountDownTimer(countDown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                isCountDownPaymentRunning = true
            }

            override fun onFinish() {
                isCountDownPaymentRunning = false
            }
        }
        if (!isCountDownPaymentRunning) {
            paymentExpireCountDownTimer?.start()
        }
    }

    /**
     * Called from EVENT_PAYMENT_PAID with the reloaded payment. It stops the expiry timer, shows
     * the paid fields and time, and counts six seconds on the back button before closing.
     */
    private fun initLayoutForPaymentPaid(paymentInfo: PaymentDetailResponse?) {
        if (isNotSafe()) return
        paymentExpireCountDownTimer?.cancel()

        binding.layoutPaymentIns.setGone(true)
        binding.btnBackToDetail.visibility = View.VISIBLE
        binding.titleCustomerName.visibility = View.VISIBLE
        binding.txtCustomerName.visibility = View.VISIBLE
        binding.titlePaymentInfo.visibility = View.VISIBLE
        binding.txtPaymentInfo.visibility = View.VISIBLE
        binding.titleTimePaid.visibility = View.VISIBLE
        binding.txtTimePaid.visibility = View.VISIBLE
        binding.txtBookingDetail.visibility = View.GONE
        binding.topBarTitleSmall.visibility = View.GONE
        binding.topBarTitleLarge.visibility = View.GONE
        binding.icPaymentPaid.visibility = View.VISIBLE
        context?.run {
            // A missing paidAt is formatted as timestamp 0, using the booking's country code.
            binding.txtTimePaid.text = TimestampUtils.getDateByCountryCode(mBookingModel?.country_code, paymentInfo?.payment?.paidAt ?: 0, this)
            countDownTimer = object : CountDownTimer(6000, 1000) {
                override fun onTick(milisecond: Long) {

                    if (isNotSafe()) return

                    // Integer division truncates, so a tick at 5990 ms shows 5 and the label
                    // counts down 5, 4, 3 and so on.
                    val second = (milisecond / 1000).toInt()
                    binding.btnBackToDetail.text =
                        String.format(
                            this@VirtualAccountFragment.getString(R.string.txt_booking_details_with_timer),
                            second
                        )
                    isCountDownRunning = true
                }

                override fun onFinish() {
                    if (isNotSafe()) return
                    // Dismissing while in the background is postponed through isFinished to
                    // onResume.
                    if (CommonFunctionUtils.isAppInBackground(requireContext())) {
                        isFinished = true
                    } else {
                        backToBookingDetail()
                    }
                    isCountDownRunning = false
                }
            }
            if (!isCountDownRunning) {
                countDownTimer?.start()
            }
        }
    }


    private fun showContactDialog() {
        showCSPopup(this, activity as? AppCompatActivity)
    }

    private fun handleUnreadMessage(csChatUnreadMessage: Int) {
        // The unread count arrives through a callback, so the fragment may no longer be attached
        // by then.
        if (!isAdded) return
        if (csChatUnreadMessage > 0) {
            binding.topBarContactUnreadLayout.root.visibility = View.VISIBLE
            binding.topBarContactUnreadLayout.unreadTexview.visibility =
                View.VISIBLE
            binding.topBarContactUnreadLayout.unreadTexview.text = csChatUnreadMessage.toString()
        } else {
            binding.topBarContactUnreadLayout.root.visibility = View.GONE
        }
    }

    /**
     * Refreshes the unread badge only for the two chat-message notifications; other observables
     * and keys are ignored.
     */
    override fun update(observable: Observable?, data: Any?) {

        if (observable !is BaseObservable) return
        Dlog.d("baseObservable.key = " + observable.key)

        when (observable.key) {
            "OBSERVER_NOTIFY_UNREAD_MESSAGE_FRESHCHAT", "OBSERVER_NOTIFY_MESSAGE_INCOMING" -> ChatUtils.getCSUnreadMessageCount(requireContext()) { handleUnreadMessage(it) }
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so this handler can dismiss the dialog
     * and update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataReceiveFromEventBus(data: BaseEvent) {
        Dlog.d("data.name: " + data.name)
        Dlog.d("data.data: " + data.data)

        //Payment expired
        if ("EVENT_SHOW_PAYMENT_EXPIRED_POPUP" == data.name) {
            // Stops the payment-status listener before closing, so no further status updates
            // arrive for this payment.
            viewModel.stopListenPaymentStatusOnFireBase()
            backToBookingDetail()
        }
        //Payment has been paid: reload it and show the paid layout
        else if ("EVENT_PAYMENT_PAID" == data.name) {
            // Reloads the payment so that the paid layout shows the server's paidAt time.
            viewModel.callApiGetPayment(mBookingModel?.id.toString(), callback = { initLayoutForPaymentPaid(it) })
        }
    }

    private fun backToBookingDetail() {
        Dlog.d("")
        if (isNotSafe()) return
        // Allowing state loss lets the dismissal run from timers and events even after the host
        // has saved its state.
        dismissAllowingStateLoss()
    }
    /**
     * Closes the dialog once the delivery is in progress, the booking is cancelled,
     * or it is back to assigning after the driver cancelled
     * */
    private fun onBookingDataChange(booking: Booking) {
        // For example, status "delivery_in_progress" closes the dialog. An assigning status closes
        // it only when canceled_by_driver is true.
        booking.status.let {
            Dlog.d(it.orEmpty())
            if (it == "delivery_in_progress"
                || it.isStatusCancelled()
                || (it.isStatusAssigning() && booking.canceled_by_driver)
            ) {
                viewModel.stopListenPaymentStatusOnFireBase()
                backToBookingDetail()
            }
        }
    }

    companion object {
        const val TAG = "PaymentPageDialogFragment"

    }
}
