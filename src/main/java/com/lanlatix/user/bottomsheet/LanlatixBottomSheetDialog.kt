/*
 * Shows a configurable bottom-sheet dialog with an optional top icon, a title, a message that may
 * carry a link, a bottom note, up to three buttons, and optional pickup and vehicle panels filled
 * from a Booking. Callers either set the public fields directly or fill a Builder, whose build()
 * copies its values into a new dialog; the companion's factory methods chain Builder calls to make
 * the booking-cancel popups. The fields must be set before the view is created, because
 * onViewCreated runs preInitViews, initViews and initEvents once, in that order, and initViews
 * reads the fields to decide what is shown. onStart then applies the cancel rules, forces the
 * sheet open and fixed, and can wire the back key. reloadData reruns the view setup later with a
 * new booking.
 */
package com.lanlatix.user.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.lanlatix.coreExtension.ResourceUtils
import com.lanlatix.user.R
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.enums.SectionType
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.EmptyBooking
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.AssignDriverResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.bindView
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.getDisplayPickupTime
import com.lanlatix.user.utils.extensions.setUrl
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.widgets.DBookingVehicleView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.orhanobut.hawk.Hawk
import org.koin.android.ext.android.inject

/**
 * Open so subclasses can override the display flags and preInitViews; every view decision reads
 * the mutable fields below.
 */
open class LanlatixBottomSheetDialog : BottomSheetDialogFragment {

    /**
     * Feeds the pickup panel, the vehicle panel and the id lookup in showAssignedDriverName;
     * starts as an EmptyBooking until a constructor, the Builder or reloadData replaces it.
     */
    internal var booking: Booking = EmptyBooking()
    /**
     * When true, initViews hides the bottom button even if bottomButtonText is set.
     */
    var isHideBottomButton: Boolean = false

    constructor() : super()

    /**
     * The Android framework recreates fragments through the no-argument constructor, so values
     * passed here are not restored after such a recreation.
     */
    constructor(booking: Booking = EmptyBooking()) : super() {
        this.booking = booking
    }

    constructor(booking: Booking = EmptyBooking(), isHideBottomButton: Boolean = false) : super() {
        this.booking = booking
        this.isHideBottomButton = isHideBottomButton
    }

    /**
     * Each style maps in setStyle to a background drawable and a text colour.
     */
    enum class STYLE_BUTTON {
        GRAY_BORDER,
        RED_BORDER,
        GREEN
    }

    /**
     * With an icon set, true shows it in fabTopImageLarge and false in fabTopImage; the other
     * button is hidden.
     */
    open var isDrawableWithMargin = true
    open var iconResId: Int? = null
    open var isShowPickup = false
    open var isShowVehicle = false
    /**
     * Passed to the vehicle view only when isShowVehicle is true.
     */
    open var isShowDriver = true
    open var isShowCloseButton = false
    /**
     * Read from Hawk once, when the instance is created; its address-component setting chooses how
     * the pickup address is formatted, and null is passed on as null.
     */
    private val settingsModel: SettingsModel? = Hawk.get("HAWK_SETTING", null)

    /**
     * These bindings resolve against the inflated layout, so they are usable only once
     * onCreateView has returned a view.
     */
    internal val fabTopImage by bindView<FloatingActionButton>(R.id.imageContainer)
    internal val fabTopImageLarge by bindView<FloatingActionButton>(R.id.imageContainerLarge)
    private val imageLocation by bindView<ImageView>(R.id.imageLocation)
    private val txtPlLocation by bindView<TextView>(R.id.txtPlLocation)
    private val txtAddress by bindView<TextView>(R.id.txtAddress)
    private val txtTime by bindView<TextView>(R.id.txtTime)
    private val tvBottomDescription by bindView<TextView>(R.id.tv_bottom_description)
    private val tvTitle by bindView<TextView>(R.id.tvTitle)
    private val tvMessage by bindView<TextView>(R.id.tvMessage)

    private val bookingVehicleView by bindView<DBookingVehicleView>(R.id.booking_vehicle_view)
    private val btnPositive by bindView<Button>(R.id.btn_positive)
    private val btnNegative by bindView<Button>(R.id.btn_negative)
    private val llButton by bindView<LinearLayout>(R.id.ll_button)
    internal val btnBottom by bindView<Button>(R.id.btn_bottom)
    private val layoutPickupInfo by bindView<ConstraintLayout>(R.id.layout_pickup_info)
    private val btnClose by bindView<AppCompatImageButton>(R.id.closeBtn)

    /**
     * Applied in onStart to outside-touch cancel, back cancel and whether the sheet can be hidden;
     * false keeps the sheet up until code dismisses it.
     */
    internal open var isCancelable: Boolean = false
    /**
     * When true, onStart installs a key listener so the back key dismisses the dialog even while
     * isCancelable is false.
     */
    internal open var isAllowPressBackToDismiss: Boolean = false
    /**
     * Resolved lazily through Koin and used only by showAssignedDriverName.
     */
    private val bookingRepository: BookingRepository by inject()

    /**
     * The message is shown with a link only when all three of these are non-null; otherwise it is
     * plain text.
     */
    var urlTitle: String? = null
    var urlText: String? = null
    var urlLink: String? = null
    /**
     * A null title or message hides its TextView completely.
     */
    var title: CharSequence? = null
    var message: CharSequence? = null

    //this one add in tv_bottom_description
    var messageBottom: CharSequence? = null

    /**
     * A null text hides the button; a null onNegativeButtonClick makes a click dismiss the dialog
     * instead.
     */
    var negativeButtonText: String? = null
    var negativeButtonStyle: STYLE_BUTTON = STYLE_BUTTON.GRAY_BORDER
    var onNegativeButtonClick: ((dialog: LanlatixBottomSheetDialog) -> Unit)? = null

    /**
     * Unlike the other two buttons, a null onPositiveButtonClick makes a click do nothing.
     */
    var positiveButtonText: String? = null
    var positiveButtonStyle: STYLE_BUTTON = STYLE_BUTTON.GREEN
    var onPositiveButtonClick: ((dialog: LanlatixBottomSheetDialog) -> Unit)? = null

    /**
     * Shown only when the text is non-null and isHideBottomButton is false; a null callback makes
     * a click dismiss.
     */
    var bottomButtonText: String? = null
    var bottomButtonStyle: STYLE_BUTTON = STYLE_BUTTON.GREEN
    var onBottomButtonClick: ((dialog: LanlatixBottomSheetDialog) -> Unit)? = null

    /**
     * Runs after the fragment's own dismiss handling, on every dismissal path.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * Gives false before the dialog exists or after it is gone.
     */
    val isShowing get() =  dialog?.isShowing ?: false

    /**
     * Replaces all three callbacks at once; an omitted one becomes an empty lambda, which is
     * non-null, so that button's click no longer falls back to dismiss.
     */
    fun setButtonListener(
        onNegativeButtonClick: (dialog: LanlatixBottomSheetDialog) -> Unit = {},
        onPositiveButtonClick: (dialog: LanlatixBottomSheetDialog) -> Unit = {},
        onBottomButtonClick: (dialog: LanlatixBottomSheetDialog) -> Unit = {}
    ) {
        this.onNegativeButtonClick = onNegativeButtonClick
        this.onPositiveButtonClick = onPositiveButtonClick
        this.onBottomButtonClick = onBottomButtonClick
    }

    fun setDismissListener(
        onDismiss: () -> Unit = {}
    ){
        this.onDismiss = onDismiss
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    /**
     * Subclass hook, called right before initViews, both in onViewCreated and in reloadData, so
     * overrides can adjust fields before they are read.
     */
    open fun preInitViews() {}

    /**
     * Only preInitViews and initViews rerun; click listeners from initEvents stay bound, and the
     * work waits until the fragment is resumed.
     */
    open fun reloadData(booking: Booking) {
        this.booking = booking
        lifecycleScope.launchWhenResumed {
            preInitViews()
            initViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the view itself.
        return inflater.inflate(R.layout.bottom_sheet_lanlatix_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: preInitViews may change fields that initViews reads, and initEvents needs
        // the bound buttons.
        this.preInitViews()
        this.initViews()
        this.initEvents()
    }

    /**
     * Turns the current field values into visibility, text and styles; it can run more than once,
     * through reloadData.
     */
    private fun initViews() {
        // Example: iconResId set with isDrawableWithMargin left true shows the large button with
        // the icon and hides the small one; with no icon both are hidden.
        iconResId?.let { resId ->
            if (isDrawableWithMargin) {
                fabTopImage.visibility = View.GONE
                fabTopImageLarge.visibility = View.VISIBLE
                fabTopImageLarge.setImageResource(resId)
            } else {
                fabTopImageLarge.visibility = View.GONE
                fabTopImage.visibility = View.VISIBLE
                fabTopImage.setImageResource(resId)
            }
        } ?: run {
            fabTopImage.visibility = View.GONE
            fabTopImageLarge.visibility = View.GONE
        }

        tvTitle.text = title
        tvTitle.setGone(title == null)
        // The link path needs all three URL fields; with only some set, the message falls back to
        // plain text.
        message?.let { mes ->
            if (urlLink != null && urlText != null && urlTitle != null) {
                setupMessageWithUrl(
                    message = mes.toString(),
                    urlLink = urlLink!!,
                    urlText = urlText!!,
                    urlTitle = urlTitle!!
                )
            } else {
                tvMessage.text = message
            }
        }
        // Visibility follows message alone, so an empty but non-null message still keeps the view
        // shown.
        tvMessage.setGone(message == null)

        tvBottomDescription.text = messageBottom
        tvBottomDescription.setGone(messageBottom == null)

        // A style is applied only to buttons that get text; a button without text is set to GONE
        // here.
        positiveButtonText?.let { text ->
            btnPositive.text = text
            setStyle(btnPositive, positiveButtonStyle)
        } ?: run {
            btnPositive.visibility = View.GONE
        }

        negativeButtonText?.let { text ->
            btnNegative.text = text
            setStyle(btnNegative, negativeButtonStyle)
        } ?: run {
            btnNegative.visibility = View.GONE
        }

        // The button row is hidden only when both buttons are gone; for example, a positive text
        // with no negative text keeps the row for the single button.
        llButton.setGone(btnPositive.isGone && btnNegative.isGone)

        // Both conditions must hold; isHideBottomButton wins over a set text.
        if (bottomButtonText != null && !isHideBottomButton) {
            btnBottom.text = bottomButtonText
            setStyle(btnBottom, bottomButtonStyle)
        } else {
            btnBottom.visibility = View.GONE
        }
        // The close button is hidden by default because isShowCloseButton starts false.
        btnClose.setGone(!isShowCloseButton)

        showPickup()
        showVehicle()

    }

    /**
     * Fetches the assigned-driver section for this booking's id and, on success, writes the driver
     * name into the vehicle view; failures and a missing name leave the view unchanged.
     */
    fun showAssignedDriverName() {
        lifecycleScope.launchWhenStarted {
            val result = bookingRepository.getBookingInfoBySectionType<AssignDriverResponse>(
                booking.id.toString(),
                SectionType.ASSIGNED_DRIVER
            )
            // The success value is cast to AssignDriverResponse, which ties this call to the
            // ASSIGNED_DRIVER section type requested above.
            if (result is ResultWrapper.Success) {
                (result.value as AssignDriverResponse).assignDriverBooking?.driverName?.let { driverName ->
                    showAssignedDriverName(driverName)
                }
            }
        }
    }

    private fun showAssignedDriverName(name: String) {
        bookingVehicleView.showAssignedDriverName(name)
    }

    /**
     * Writes the plain text first, then hands the same text and the three link parts to the setUrl
     * extension.
     */
    private fun setupMessageWithUrl(
        message: String, urlLink: String, urlText: String, urlTitle: String
    ) {
        tvMessage.text = message
        tvMessage.setUrl(message, urlLink, urlText, urlTitle)
    }

    /**
     * Sets both background and text colour, so a reused button fully takes on the new style.
     */
    private fun setStyle(button: Button, style: STYLE_BUTTON) {
        when (style) {
            STYLE_BUTTON.GRAY_BORDER -> {
                button.setBackgroundResource(R.drawable.common_button_white_with_gray_border)
                button.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.black_282828
                    )
                )
            }

            STYLE_BUTTON.RED_BORDER -> {
                button.setBackgroundResource(R.drawable.common_button_white_with_red_border)
                button.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_f04433))
            }

            STYLE_BUTTON.GREEN -> {
                button.setBackgroundResource(R.drawable.common_button_bg)
                button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        }
    }

    /**
     * Fills the pickup row from the booking's first location and its pickup time; with
     * isShowPickup false the whole row is hidden.
     */
    private fun showPickup() {
        if (isShowPickup) {
            layoutPickupInfo.visibility = View.VISIBLE
            imageLocation.setImageResource(R.drawable.cirle_shape_blue)
            txtPlLocation.text = resources?.getString(R.string.pin_from)
            txtPlLocation.setTextColor(ContextCompat.getColor(requireContext(), R.color.cl_white))
            // The size is given in pixels, so the value from ResourceUtils.getPx is used as is,
            // with no further scaling.
            txtPlLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getPx(10).toFloat())
            // Null locations or an empty list leave the address text null.
            txtAddress.text =
                booking.locations?.firstOrNull()?.getAddress(isShortAddress = true, settingsModel?.addressComponentForDisplayingForPopup)
            txtTime.text = booking.getDisplayPickupTime(requireContext())
        } else {
            layoutPickupInfo.visibility = View.GONE
        }
    }

    /**
     * The driver flag is pushed before setData, so the vehicle view knows whether to show the
     * driver when it draws the booking.
     */
    private fun showVehicle() {
        if (isShowVehicle) {
            bookingVehicleView.visibility = View.VISIBLE
            bookingVehicleView.showDriver = this.isShowDriver
            bookingVehicleView.setData(booking)
        } else {
            bookingVehicleView.visibility = View.GONE
        }

    }

    /**
     * Each click goes through clickWithThrottle, which guards against rapid repeated taps.
     */
    private fun initEvents() {
        btnPositive.clickWithThrottle {
            onPositiveButtonClick?.invoke(this)
        }

        btnNegative.clickWithThrottle {
            // Runs the callback when one is set and dismisses otherwise; the bottom button follows
            // the same rule.
            this.onNegativeButtonClick?.let { it(this) } ?: dismiss()
        }

        btnBottom.clickWithThrottle {
            this.onBottomButtonClick?.let { it(this) } ?: dismiss()
        }

        btnClose.clickWithThrottle {
            dismiss()
        }
    }

    /**
     * The dialog only exists from this point, so the cancel flags and sheet behaviour are applied
     * here rather than in onCreate.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isCancelable)
        dialog?.setCancelable(isCancelable)
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            // A non-cancelable sheet also cannot be hidden by the behaviour.
            BottomSheetBehavior.from(it).isHideable = isCancelable
            BottomSheetBehavior.from(it).apply {
                // The sheet always opens fully expanded and cannot be dragged, so it can be closed
                // only by buttons, outside touch, back, or code.
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }

        if (isAllowPressBackToDismiss) {
            setupBackPressListener()
        }
    }

    /**
     * Makes the root view focusable and focused so it receives key events; the listener returns
     * true to consume the back key and false to let any other key pass through.
     */
    private fun setupBackPressListener() {
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Works on the dialog's touch_outside view: when cancelable, a touch there cancels a showing
     * dialog; otherwise the listener is removed and outside touches no longer cancel. Before the
     * dialog exists this does nothing.
     */
    override fun setCancelable(cancelable: Boolean) {
        dialog?.let { dialog ->
            val touchOutside = dialog.window?.decorView?.findViewById<View>(R.id.touch_outside)
            if (cancelable) {
                touchOutside?.setOnClickListener {
                    // Cancel dialog on outside touch if it is shown
                    if (dialog.isShowing) {
                        dialog.cancel()
                    }
                }
            } else {
                touchOutside?.setOnClickListener(null)
                dialog.setCanceledOnTouchOutside(false)
            }
        }
    }

    /**
     * Collects settings step by step, each setter returning the Builder for chaining, then copies
     * them into a new dialog in build().
     */
    class Builder() {
        private var booking: Booking = EmptyBooking()
        private var icon: Int? = null
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var messageBottom: CharSequence? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var bottomButtonText: String? = null
        private var negativeButtonStyle: STYLE_BUTTON = STYLE_BUTTON.GRAY_BORDER
        private var positiveButtonStyle: STYLE_BUTTON = STYLE_BUTTON.GREEN
        private var bottomButtonStyle: STYLE_BUTTON = STYLE_BUTTON.GREEN
        private var isCancelable: Boolean = false
        private var isShowPickup: Boolean = false
        private var isShowVehicle: Boolean = false
        /**
         * Defaults to false, unlike the dialog's true, so built dialogs hide the driver unless
         * showDriver() is called.
         */
        private var isShowDriver: Boolean = false
        private var urlLink: String? = null
        private var urlText: String? = null
        private var urlTitle: String? = null

        fun setBooking(booking: Booking) = apply { this.booking = booking }

        fun setIconDrawable(resId: Int) = apply { this.icon = resId }

        fun setTitle(title: CharSequence) = apply {
            this.title = title
        }

        fun setMessage(message: CharSequence) = apply { this.message = message }
        fun setMessageBottom(message: CharSequence) = apply { this.messageBottom = message }
        /**
         * Calling it with no argument makes the dialog cancelable.
         */
        fun setCancelable(isCancelable: Boolean = true) =
            apply { this.isCancelable = isCancelable }

        fun showPickup(show: Boolean = true) = apply { this.isShowPickup = show }

        fun showVehicle(show: Boolean = true) = apply { this.isShowVehicle = show }

        fun showDriver(show: Boolean = true) = apply { this.isShowDriver = show }

        /**
         * The callback replaces the default action, which would dismiss the dialog.
         */
        fun setNegativeButton(
            text: String,
            style: STYLE_BUTTON = STYLE_BUTTON.GRAY_BORDER,
            callback: (dialog: LanlatixBottomSheetDialog) -> Unit
        ) = apply {
            this.negativeButtonText = text
            this.negativeButtonStyle = style
            this.negativeButtonAction = callback
        }

        fun setPositiveButton(
            text: String,
            style: STYLE_BUTTON = STYLE_BUTTON.GREEN,
            callback: (dialog: LanlatixBottomSheetDialog) -> Unit
        ) = apply {
            this.positiveButtonText = text
            this.positiveButtonStyle = style
            this.positiveButtonAction = callback
        }

        fun setBottomButton(
            text: String,
            style: STYLE_BUTTON = STYLE_BUTTON.GREEN,
            callback: (dialog: LanlatixBottomSheetDialog) -> Unit
        ) = apply {
            this.bottomButtonText = text
            this.bottomButtonStyle = style
            this.bottomButtonAction = callback
        }

        /**
         * All three are needed together for the message to be shown with a link.
         */
        fun setUrl(urlLink: String, urlText: String, urlTitle: String) = apply {
            this.urlLink = urlLink
            this.urlText = urlText
            this.urlTitle = urlTitle
        }

        /**
         * Uses the no-argument constructor and fills the fields before the fragment is shown, so
         * initViews sees them on first creation.
         */
        fun build(): LanlatixBottomSheetDialog {
            return LanlatixBottomSheetDialog().apply {
                this.booking = this@Builder.booking
                iconResId = icon
                title = this@Builder.title
                message = this@Builder.message
                messageBottom = this@Builder.messageBottom
                negativeButtonText = this@Builder.negativeButtonText
                negativeButtonStyle = this@Builder.negativeButtonStyle
                onNegativeButtonClick = this@Builder.negativeButtonAction

                positiveButtonText = this@Builder.positiveButtonText
                positiveButtonStyle = this@Builder.positiveButtonStyle
                onPositiveButtonClick = this@Builder.positiveButtonAction

                bottomButtonText = this@Builder.bottomButtonText
                bottomButtonStyle = this@Builder.bottomButtonStyle
                onBottomButtonClick = this@Builder.bottomButtonAction

                // This assigns the isCancelable property, which onStart reads; it does not call
                // the overridden setCancelable method.
                isCancelable = this@Builder.isCancelable
                isShowPickup = this@Builder.isShowPickup
                isShowVehicle = this@Builder.isShowVehicle
                isShowDriver = this@Builder.isShowDriver

                this.urlLink = this@Builder.urlLink
                this.urlText = this@Builder.urlText
                this.urlTitle = this@Builder.urlTitle
            }
        }

        /**
         * Receiver lambdas are compatible with the dialog's one-parameter callback types; each
         * default dismisses, so a built dialog's button clicks are never null.
         */
        private var negativeButtonAction: LanlatixBottomSheetDialog.() -> Unit = { dismiss() }
        private var positiveButtonAction: LanlatixBottomSheetDialog.() -> Unit = { dismiss() }
        private var bottomButtonAction: LanlatixBottomSheetDialog.() -> Unit = { dismiss() }

    }

    companion object {
        /**
         * A constant for callers to use as the fragment tag when showing the dialog.
         */
        const val TAG = "LanlatixBottomSheetDialog"

        /**
         * Builds the late-cancel warning: vehicle panel, penalty message with a terms link, Back,
         * Cancel and a customer-support bottom button wired to the callback.
         */
        fun getLastMinuteCancelFeePopup(
            context: Context,
            booking: Booking,
            penaltyFee: String,
            settings: SettingsModel?,
            callback: ICancelPopupCallback
        ): LanlatixBottomSheetDialog {
            // Business-program accounts get the BP terms link; all other accounts get the non-BP
            // link.
            val url = if (DSharedPref.UserData.isBpAccount) settings?.tcLink?.bpTcLink
            else settings?.tcLink?.nonBpTcLink

            return Builder().setBooking(booking).showVehicle()
                .setIconDrawable(R.drawable.ic_cancel_booking_new)
                .setTitle(context.getString(R.string.txt_last_minute_cancel_fee))
                .setMessage(context.getString(R.string.txt_msg_last_minute_cancel_fee, penaltyFee))
                .apply {
                    url?.let {
                        setUrl(
                            it,
                            context.getString(R.string.txt_customer_cancel_urlText),
                            context.getString(R.string.txt_terms_and_conditions_new)
                        )
                    }
                }
                .setNegativeButton(
                    text = context.getString(R.string.btn_back),
                    style = LanlatixBottomSheetDialog.STYLE_BUTTON.GRAY_BORDER,
                    callback = { callback.onBack(it) }
                ).setPositiveButton(
                    text = "${context.getString(R.string.btn_cancel)}",
                    style = LanlatixBottomSheetDialog.STYLE_BUTTON.RED_BORDER,
                    callback = { callback.onProcessCancel(it) }
                ).setBottomButton(
                    text = context.getString(R.string.txt_cs_help),
                    callback = { callback.onGetCSHelp(it) }
                ).build()
        }

        /**
         * Builds the cancel confirmation; it is explicitly non-cancelable, so only its Back and
         * cancel buttons close or act on it.
         */
        fun getConfirmCancelPopup(
            context: Context,
            booking: Booking,
            paymentRefundFee: Float? = null,
            callback: ICancelPopupCallback
        ): LanlatixBottomSheetDialog {
            var text = context.getString(R.string.txt_title_cancel_order)
            // A refund fee adds a second line: 12.5 appends a newline and the formatted fee, while
            // null or 0 leaves only the cancel question.
            if (paymentRefundFee != null && paymentRefundFee > 0) {
                text += "\n" + String.format(
                    context.getString(R.string.txt_msg_payment_fee_refund),
                    Utils.getFeeAsString(context, paymentRefundFee, booking.currency, true)
                )
            }

            return Builder().setCancelable(false).setBooking(booking).showVehicle()
                .setIconDrawable(R.drawable.ic_cancel_booking_new)
                .setTitle(context.getString(R.string.txt_cancel_booking))
                .setMessage(text)
                .setNegativeButton(
                    text = context.getString(R.string.btn_back),
                    style = LanlatixBottomSheetDialog.STYLE_BUTTON.GRAY_BORDER,
                    callback = { callback.onBack(it) }
                ).setPositiveButton(
                    text = context.getString(R.string.txt_tracking_save_and_cancel),
                    style = LanlatixBottomSheetDialog.STYLE_BUTTON.RED_BORDER,
                    callback = { callback.onProcessCancel(it) }
                ).build()
        }

        /**
         * Builds a popup whose Chat button runs function without dismissing; Back dismisses the
         * dialog itself.
         */
        fun getContactCsToCancelPopup(
            context: Context,
            booking: Booking,
            isInProgress: Boolean,
            function: () -> Unit
        ): LanlatixBottomSheetDialog {
            // In-progress bookings get the cancel question text; others get the contact-support
            // text.
            val message = if (isInProgress) {
                context.getString(R.string.txt_customer_cancel_question)
            } else {
                context.getString(R.string.txt_customer_cancel_contact_cs)
            }
            return Builder()
                .setIconDrawable(R.drawable.ic_cancel_booking_new)
                .setBooking(booking)
                .showVehicle()
                .setTitle(context.getString(R.string.txt_cancel_booking))
                .setMessage(message)
                .setNegativeButton(
                    text = context.getString(R.string.btn_back),
                    callback = { it.dismiss() }
                ).setPositiveButton(
                    text = context.getString(R.string.txt_chat),
                    callback = { function() }
                ).build()
        }

        /**
         * Receives the cancel popup's button actions with the dialog instance, so the implementer
         * decides when to dismiss it.
         */
        interface ICancelPopupCallback {
            fun onProcessCancel(popup: LanlatixBottomSheetDialog)
            fun onBack(popup: LanlatixBottomSheetDialog)
            /**
             * Defaults to doing nothing, so only popups with a support button need to implement
             * it.
             */
            fun onGetCSHelp(popup: LanlatixBottomSheetDialog) {}
        }
    }
}
