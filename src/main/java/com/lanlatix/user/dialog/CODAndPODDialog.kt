/*
 * Collects the cash-on-delivery and proof-of-delivery choices for each booking stop. When any stop
 * needs proof of delivery, it also collects a document-return recipient and address, then confirms
 * everything. Stops are edited through CODAndPODAdapter. The return address can come from the
 * host's picker, the saved-location screen (through the shared ChooseLocationViewModel) or
 * geocoding of the typed text, and each source ends in setAddress. Confirming validates the form,
 * then prices it with the fee API and returns the total through IConfirmCallBack, or, for an
 * edited booking, updates it on the server or reopens the first booking step.
 */
package com.lanlatix.user.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.coreExtension.hideKeyboard
import com.lanlatix.user.R
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.adapter.CODAndPODAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.map.MapRepository
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.DialogCodPodBinding
import com.lanlatix.user.enums.NavigationFromEnum
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.DocumentReturnModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.EventbusContact
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.storage.LocationStorageManager
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.extensions.applyAnimationExit
import com.lanlatix.user.utils.extensions.decodeBase64
import com.lanlatix.user.utils.extensions.isBookingPayByVA
import com.lanlatix.user.utils.extensions.scrollToBottom
import com.lanlatix.user.utils.extensions.setInputTypeOnlyNumber
import com.lanlatix.user.utils.extensions.showToast
import com.lanlatix.user.utils.visible
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.orhanobut.hawk.Hawk
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent

/**
 * documentReturn is a var and is written in place by updateDocumentReturnInfo, so the caller's
 * object is what receives the confirmed values. timeType "long_haul" skips fee pricing, and
 * instantValidate shows field errors as soon as the view is built.
 */
class CODAndPODDialog(
    internal val mContext: Context,
    private val isNewGen: Boolean,
    private val mLocationBookings: List<LocationBooking>,
    private val timeType: String,
    private val enableCODAndPODNewRule: Boolean,
    private var documentReturn: DocumentReturnModel,
    private val countryCode: String,
    private val instantValidate: Boolean,
    private val currency: String,
) : DialogFragment(), CODAndPODAdapter.DRVisibleListener {

    /**
     * Assigned in onCreateView, so any method touching the view must run after the view exists.
     */
    internal lateinit var binding: DialogCodPodBinding
    /**
     * Scoped to the host activity, so a location chosen in another screen using the same view
     * model reaches this dialog through myLocationSet.
     */
    internal val viewModel by sharedViewModel<ChooseLocationViewModel>()
    private val mapRepository by inject<MapRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val bookingRepository: BookingRepository by KoinJavaComponent.inject(
        BookingRepository::class.java
    )
    /**
     * Set by the host through setIConfirmCallBack before confirming; the non-edit confirm paths
     * dereference it with !!.
     */
    private var iCallBack: IConfirmCallBack? = null
    /**
     * Derived in initCustomerData from whether a stored customer exists; hides the address-book
     * layout when false.
     */
    private var hasLogin = false
    /**
     * Both values are empty strings when no customer is stored; checkAddMeEnable compares the form
     * against them.
     */
    private lateinit var customerName: String
    private lateinit var customerPhone: String
    private var codAndPODAdapter: CODAndPODAdapter? = null
    /**
     * Starts with only the coordinates copied from documentReturn and is replaced by setAddress.
     * Its lat/lng go to the fee API as pickup coordinates and back into documentReturn on confirm.
     */
    var currentAddress: GeoLocation? = null
    /**
     * Together with mBookingFromEdit, this selects the edit branches in calculatorCodeFee and
     * callApiCalculateCodPodFee.
     */
    private var isStartFromEdit = false
    private var mBookingFromEdit: Booking? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which the Activity Result API requires. Only RESULT_OK with a MyLocation extra is handled.
     * The location is handed to the shared view model rather than applied to the fields directly.
     */
    private val viewMyLocationResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val dataFromRN =
                    result.data?.getParcelableExtra<Parcelable>("BUNDLE_MY_LOCATION_RN")
                (dataFromRN as? MyLocation)?.let {
                    viewModel.setLocation(it)

                    MoengageHelper.trackSetLocation(
                        "My location (saved location)",
                        null,
                        from = "document return",
                        latLng = LatLng(it.latitude, it.longitude),
                        product = {
                            when {
                                viewModel.isCargo() -> "PTL"
                                viewModel.isLCL() -> "LCL"
                                else -> "FTL"
                            }
                        }(),
                        isOSA = it.isErrOSA
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Must run in onCreate, before onCreateDialog builds the dialog, so the frameless
        // full-theme style applies.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overrides the system back key so a child fragment on the back stack is popped first and
        // the dialog is dismissed only when none remain.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                hideKeyboard(this@CODAndPODDialog)
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    this@CODAndPODDialog.dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCodPodBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animation is set on the window attributes here because the window exists once the
        // view is created.
        dialog?.window?.attributes?.windowAnimations = R.style.CommonDialogTranslateAnimation
        // Must run before initView: checkDocumentReturnVisibility reads hasLogin, and the confirm
        // path relies on currentAddress being set.
        initCustomerData()
        initView()
        // The observer is bound to viewLifecycleOwner, so locations stop arriving once the view is
        // destroyed.
        viewModel.myLocationSet.observe(viewLifecycleOwner) { data -> data?.let { setData(it) } }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so contact-selection events are received
        // only while the dialog is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds the recipient defaults. A customer with a first and last name gives "first last", a
     * customer with no first name falls back to customer.name, and no stored customer gives empty
     * strings.
     */
    private fun initCustomerData() {
        val customer = DSharedPref.UserData.customer
        hasLogin = customer != null
        val phone = customer?.phone
        val name = if (customer != null) {
            if (!customer.first_name.isNullOrEmpty()) {
                var tmpName = customer.first_name
                if (!customer.last_name.isNullOrEmpty()) {
                    tmpName += " " + customer.last_name
                }
                tmpName
            } else {
                customer.name
            }
        } else {
            ""
        }

        customerName = name ?: ""
        customerPhone = phone ?: ""
        // The Double coordinates are turned into strings through templates because GeoLocation
        // keeps lat and lng as text.
        currentAddress = GeoLocation(
            lat = "${documentReturn.latitude}",
            lng = "${documentReturn.longitude}"
        )
    }

    private fun initView() {
        // Settings may be missing here, in which case the country is shown on addresses by
        // default.
        val settings: SettingsModel? = Hawk.get("HAWK_SETTING", null)
        codAndPODAdapter = CODAndPODAdapter(
            isShowCountryOnAddress = settings?.showCountryOnAddress ?: true,
            locationBookings = mLocationBookings,
            enableCODAndPODNewRule = enableCODAndPODNewRule,
            isNewGen = isNewGen,
            countryCode = countryCode,
            currency = currency
        )
        binding.rcvCodPod.apply {
            layoutManager = LinearLayoutManager(mContext)
            // Turned off so the list scrolls with the enclosing scroll view instead of scrolling
            // on its own.
            isNestedScrollingEnabled = false
            adapter = codAndPODAdapter
        }
        binding.btnBack.setOnClickListener {
            // dialogCODPODBackButton.isClickable doubles as a busy flag. While a confirm is
            // running it is false, and this header back button is ignored too.
            if (!binding.dialogCODPODBackButton.isClickable) return@setOnClickListener
            hideKeyboard(this)
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                dismiss()
            }
        }
        binding.dialogCODPODBackButton.setOnClickListener {
            hideKeyboard(this)
            if (childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
            } else {
                dismiss()
            }
        }
        binding.dialogCODPODConfirmButton.setOnClickListener {
            // An edited booking whose first stop already has an arrival time can no longer change
            // these options. When not editing, mBookingFromEdit is null and the check passes.
            val arrivedAtFirstLocation = mBookingFromEdit?.locations?.get(0)?.arrived_at
            if (!arrivedAtFirstLocation.isNullOrEmpty()) {
                getString(R.string.txt_save_note_error).showToast(requireContext())
                return@setOnClickListener
            }
            // Locks back navigation during the confirm. checkValidateBeforeConfirm, the fee
            // failure handler, the update-booking result and goToStep1ForEditBooking set it back
            // to true.
            binding.dialogCODPODBackButton.isClickable = false
            // Geocodes the typed text only when the current address lacks valid components and the
            // field is not empty. Both success and failure continue to validation, and only the
            // first match is applied.
            if (viewModel.isAddressComponentNotValid(currentAddress) && currentAddress != null && binding.edtAddress1.text.toString()
                    .isNotEmpty()
            ) {
                // Resolve the typed address before validating
                getGeoCodingFromAddress(binding.edtAddress1.text.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ geoLocations ->
                        geoLocations.firstOrNull()?.let { setAddress(it) }
                        checkValidateBeforeConfirm()
                    }, {
                        checkValidateBeforeConfirm()
                    })
                    .disposeBy(this.onDestroy)
            } else {
                checkValidateBeforeConfirm()
            }
        }
        // Only the new-gen flow shows the proof-of-delivery title, builds the document-return
        // section and lets the adapter toggle that section.
        if (isNewGen) {
            binding.tvTitle.text = mContext.getString(R.string.txt_pod)
            checkDocumentReturnVisibility()
            codAndPODAdapter!!.setDRVisibleListener(this)
        }

        if (instantValidate) {
            // Runs validation right away so empty required fields show their errors when the
            // dialog opens.
            validateRequireField()
        }

        binding.edtPostalCode.setInputTypeOnlyNumber()

        // Logged-out users have no saved locations or profile to add from, so the shortcut row is
        // hidden.
        if (!DSharedPref.UserData.isLoggedIn) binding.addLocationInfoLayout.visibility = View.GONE

        // The note starts as a placeholder row; tapping it swaps in the editor, focuses it and
        // scrolls down so the keyboard does not cover it.
        binding.layoutNote.setOnClickListener {
            it.visibility = View.GONE
            binding.edtNote.visibility = View.VISIBLE
            binding.edtNote.requestEditTextFocus()
            binding.scrollView.scrollToBottom()
        }
        binding.edtNote.setFocusListener { hasFocus -> if (hasFocus) binding.scrollView.scrollToBottom() }
        binding.edtNote.setOnClickListener { hasFocus -> if (hasFocus) binding.scrollView.scrollToBottom() }
        binding.edtNote.setOnTextChangeListener { hasFocus -> if (hasFocus) binding.scrollView.scrollToBottom() }
    }

    internal fun checkValidateBeforeConfirm() {
        // Three outcomes. If the visible document-return section is invalid, the dialog stays
        // open. If the adapter accepts the stop data, pricing starts and the back button stays
        // locked. If the adapter rejects it, the back button is unlocked.
        if (binding.llDocReturnAdd.visible && !validateRequireField()) {
            // Document return info is invalid, keep the dialog open
        } else if (codAndPODAdapter!!.getCodPodData(binding.rcvCodPod)) {
            calculatorCodeFee(mLocationBookings)
            return
        }
        binding.dialogCODPODBackButton.isClickable = true
    }

    /**
     * Fills the recipient with the customer's own name and phone after clearing earlier errors.
     * The fields then match the customer, so checkAddMeEnable disables the button.
     */
    private fun onAddMeBtnClicks() {
        binding.run {
            edtRecipientName.error = null
            phoneNumberView.removeError()
            edtRecipientName.setText(customerName)
            setPhoneNumber(customerPhone)
            checkAddMeEnable()
            hideKeyboard(this@CODAndPODDialog)
        }
    }

    /**
     * Delivered by EventBus while the dialog is started; fills the recipient from a contact chosen
     * elsewhere.
     */
    @Subscribe
    fun onSelectContact(contact: EventbusContact) {
        binding.edtRecipientName.setText(contact.name)
        setPhoneNumber(contact.phone)
    }

    /**
     * Stores the location as recent, on the server only when the view model reports a login and
     * always locally. It pops a child fragment if one is open, then fills the address fields.
     */
    private fun setData(myLocation: GeoLocation) {
        if (viewModel.hasLogin()) viewModel.saveRecentLocation(myLocation)
        LocationStorageManager.saveRecentLocations(context, myLocation)
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
        setAddress(myLocation)
    }

    private fun setPhoneNumber(phone: String?) {
        binding.phoneNumberView.setPhoneNumber(phone)
    }

    /**
     * Add me is disabled only when both the name and the phone equal the customer's. Changing
     * either one re-enables it.
     */
    private fun checkAddMeEnable() {
        val name = binding.edtRecipientName.text.toString()
        val phone = binding.phoneNumberView.getPhoneNumber()
        // disable btn Add me if information like user's information
        // in edit text because using information now.
        if (name == customerName && phone == customerPhone) {
            disableAddMe()
        } else {
            enableAddMe()
        }
    }

    /**
     * The picker belongs to the host; the result comes back through setAddress or the shared view
     * model.
     */
    private fun openSelectLocationScreen() {
        iCallBack?.openSelectLocationScreen()
    }

    private fun enableAddMe() {
        binding.btnAddMe.isEnabled = true
        binding.ivAddMe.setImageResource(R.drawable.ic_plus_grey)
        context?.let { binding.tvAddMe.setTextColor(ContextCompat.getColor(it, R.color.tundora)) }
    }

    private fun disableAddMe() {
        binding.btnAddMe.isEnabled = false
        binding.ivAddMe.setImageResource(R.drawable.ic_plus_grey_disable)
        context?.let {
            binding.tvAddMe.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.tundora_30_opacity
                )
            )
        }
    }

    @SuppressLint("CheckResult")
    override fun documentReturnVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.llDocReturnAdd.visibility = View.VISIBLE
        } else {
            binding.llDocReturnAdd.visibility = View.GONE
        }
    }

    /**
     * Fills the section from documentReturn, then shows it as soon as one stop needs proof of
     * delivery. The return exits the whole function. An empty list, or no stop needing it, leaves
     * the section hidden.
     */
    private fun checkDocumentReturnVisibility() {
        initDocumentHandlingView()
        fillDocumentReturnInfo(documentReturn)
        mLocationBookings.forEach {
            if (it.need_pod) {
                binding.llDocReturnAdd.visibility = View.VISIBLE
                return
            }
        }
        binding.llDocReturnAdd.visibility = View.GONE
    }

    @SuppressLint("CheckResult")
    private fun initDocumentHandlingView() {
        // When the grey-out setting is on, city, province and postal code stay disabled, so they
        // can only be filled from a picked address.
        val settings: SettingsModel? = Hawk.get("HAWK_SETTING", null)
        val enableGreyOutOnDocumentReturn: Boolean = settings?.enableGreyOutOnDocumentReturn ?: false
        binding.addLocationInfoLayout.setGone(!hasLogin)

        // Rechecks Add me only after typing pauses for 800 ms, and only when the text differs from
        // the last value checked.
        binding.edtRecipientName.textChanges()
            .debounce(800L, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                checkAddMeEnable()
            }

        // Tapping the address field opens the picker instead of free typing, throttled to one open
        // per second.
        binding.edtAddress1.clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                openSelectLocationScreen()
            }

        // Every address change clears its error and recomputes the dependent fields. The
        // postal-code expression equals the other two by De Morgan: for example, an empty address
        // disables all three.
        binding.edtAddress1.textChanges()
            .map { it.toString() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { address ->
                binding.edtAddress1.error = null
                binding.edtCity.isEnabled =
                    address.isNotEmpty() && MainApplication.defaultDocumentReturnEnable && !enableGreyOutOnDocumentReturn
                binding.edtProvinceRegion.isEnabled =
                    address.isNotEmpty() && MainApplication.defaultDocumentReturnEnable && !enableGreyOutOnDocumentReturn
                binding.edtPostalCode.isEnabled =
                    !(address.isEmpty() || !MainApplication.defaultDocumentReturnEnable || enableGreyOutOnDocumentReturn)
            }

        // Initialised with the booking's country code before any number is set or read.
        binding.phoneNumberView.init(countryCode)
        binding.phoneNumberView.addPhoneNumberTextListener {
            checkAddMeEnable()
        }

        // Throttled to one tap per second; ignored when document return is switched off globally.
        binding.btnAddMe.clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                if (MainApplication.defaultDocumentReturnEnable) {
                    onAddMeBtnClicks()
                }
            }

        binding.btnAddFromMyLocation.clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe {
                if (MainApplication.defaultDocumentReturnEnable) {
                    openMyLocation()
                }
            }
        // Initial enabled states before any address text exists; the address text listener
        // recomputes city, province and postal code afterwards.
        binding.edtRecipientName.isEnabled = MainApplication.defaultDocumentReturnEnable
        binding.phoneNumberView.isEnabled = MainApplication.defaultDocumentReturnEnable
        binding.phoneNumberView.setFocus(MainApplication.defaultDocumentReturnEnable)
        binding.edtAddress1.isEnabled = MainApplication.defaultDocumentReturnEnable
        binding.edtCity.isEnabled =
            MainApplication.defaultDocumentReturnEnable && !enableGreyOutOnDocumentReturn
        binding.edtProvinceRegion.isEnabled =
            MainApplication.defaultDocumentReturnEnable && !enableGreyOutOnDocumentReturn
        binding.edtPostalCode.isEnabled =
            !(!MainApplication.defaultDocumentReturnEnable || enableGreyOutOnDocumentReturn)
        binding.addLocationInfoLayout.visibility =
            if (!MainApplication.defaultDocumentReturnEnable) View.GONE else View.VISIBLE
    }

    /**
     * Opens the saved-location screen, whose result returns through viewMyLocationResult.
     */
    private fun openMyLocation() {
        FireBaseTrackerManager.trackMyLocationViewLoad("pod_cod")
        CommonFunctionUtils.openMyLocationRN(
            activity = requireActivity(),
            navigationFrom = NavigationFromEnum.DOCUMENT_RETURN.value,
            viewMyLocationResult = viewMyLocationResult,
            product = "FTL"
        )
    }

    fun setIConfirmCallBack(iCallBack: IConfirmCallBack) {
        this.iCallBack = iCallBack
    }

    /**
     * Four paths. An edited booking paid by virtual account is priced first. Other edits update
     * the server directly. Long-haul bookings, or bookings with no stop needing COD or POD, return
     * a total of 0.0. All other bookings are priced through the fee API.
     */
    private fun calculatorCodeFee(locationBookings: List<LocationBooking>) {
        if (isStartFromEdit && mBookingFromEdit != null && mBookingFromEdit!!.isBookingPayByVA()) {
            callApiCalculateCodPodFee(locationBookings)
            hideKeyboard(this)
        } else if (isStartFromEdit) {
            updateDocumentReturnInfo()
            callApiUpdateBooking()
            hideKeyboard(this)
        } else {
            if (timeType == "long_haul") {
                updateDocumentReturnInfo()
                iCallBack!!.onSetTotalData(0.0, documentReturn)
                hideKeyboard(this)
                // super.dismiss is called explicitly here, skipping any dismiss override on this
                // class.
                super.dismiss()
                return
            }

            if (!(mLocationBookings.any { it.need_cod || it.need_pod })) {
                updateDocumentReturnInfo()
                iCallBack!!.onSetTotalData(0.0, documentReturn)
                hideKeyboard(this)
                super.dismiss()
                return
            }

            if (isNewGen) MoengageHelper.trackEM_POD_Selected(mContext)
            else MoengageHelper.trackSF_POD_Selected(mContext)

            // Copies each stop's need_pod into its update flag before the list is sent for
            // pricing.
            locationBookings.forEach { it.is_update_pod = it.need_pod }
            callApiCalculateCodPodFee(locationBookings)
        }
    }

    private fun callApiCalculateCodPodFee(locationBookings: List<LocationBooking>) {
        val customer = DSharedPref.UserData.customer
        val companyUser = customer?.currentAccount
        // Positive type ids pass through unchanged; null, 0 or negative become 0, so -3 is sent as
        // 0.
        val companyId = companyUser?.company?.company_type_id?.takeIf { it > 0 } ?: 0
        val corporateID = companyUser?.company?.id
        // Edits use the booking's own area (or -1 when it has none); new bookings use the app-wide
        // current area.
        val areaId = if (isStartFromEdit) mBookingFromEdit?.areaId
            ?: -1 else MainApplication.getAreaID()
        if (isStartFromEdit)
            // Edits set the global selected vehicle type from the booking before pricing, with -1
            // when absent.
            MainApplication.setCurrentSelectedVehicleTypeId(mBookingFromEdit?.vehicleTypeId ?: -1)

        // A Java method takes its arguments by position: the stops, the time type, the company type,
        // the company, the pickup's coordinates, the area and whether documents are handled.
        LanlatixApiWrapper.calculateCodPodFee(context,
            locationBookings,
            timeType,
            companyId,
            corporateID,
            currentAddress?.lat?.toDouble(),
            currentAddress?.lng?.toDouble(),
            areaId,
            isNewGen,
            object : ICallBack {
                override fun onSuccess(response: Any) {
                    try {
                        // An empty or missing error_message means success; any text is shown in a
                        // dialog and nothing is confirmed.
                        val object1 = response as JSONObject
                        var errorMessage = ""
                        if (object1.has("error_message")) {
                            errorMessage = object1.getString("error_message")
                        }
                        if (TextUtils.isEmpty(errorMessage)) {
                            // The sign is dropped, so a returned -12.5 is treated as 12.5.
                            val fees = abs(object1.getDouble("fees"))
                            val currentBookingFees: Double = mBookingFromEdit?.cod_pod_fees ?: 0.0

                            // Compared with the fee already on the edited booking, or 0.0 when not
                            // editing. A new fee of 50 against an existing 30 sends a
                            // virtual-account booking back to step 1; 30 or less updates it in
                            // place.
                            val isCpodIncreaseFromCurrentBooking = fees > currentBookingFees
                            if (isStartFromEdit && mBookingFromEdit != null &&
                                mBookingFromEdit!!.isBookingPayByVA()
                            ) {
                                if (isCpodIncreaseFromCurrentBooking) {
                                    goToStep1ForEditBooking()
                                } else {
                                    updateDocumentReturnInfo()
                                    callApiUpdateBooking()
                                }
                            } else {
                                updateDocumentReturnInfo()
                                iCallBack!!.onSetTotalData(fees, documentReturn)
                                hideKeyboard(this@CODAndPODDialog)
                                super@CODAndPODDialog.dismiss()
                            }
                        } else {
                            CommonDialog
                                .showInfoDialog(context, errorMessage)
                                .loadHeaderIconResource(R.drawable.ic_pop_up_limit_cod_pop)
                        }
                    } catch (e: JSONException) {
                        Logger.e("ExceptionLog", e)
                    }
                }

                override fun onFailure(errorModel: CommonErrorModel) {
                    // The host is told first, then the message is shown, and back navigation is
                    // unlocked so the user can retry or leave.
                    iCallBack!!.onError(errorModel.error)
                    CommonDialog.showInfoDialog(context, errorModel.error)
                    binding.dialogCODPODBackButton.isClickable = true
                }

                override fun onCompleted() {
                }
            })
    }

    /**
     * Every check runs, so all empty fields show errors together. Each requestFocus overrides the
     * last, so when both name and postal code are empty, the postal field ends up focused. City,
     * province and postal code are checked only when the address is not blank, and the phone must
     * also match Patterns.PHONE.
     */
    private fun validateRequireField(): Boolean {
        hideKeyboard(this)
        var isError = false
        if (binding.edtRecipientName.text.isNullOrBlank()) {
            binding.edtRecipientName.error = context?.getString(R.string.sign_up_error_empty_field)
            binding.edtRecipientName.requestFocus()
            isError = true
        }

        if (binding.phoneNumberView.getPhoneNumber().isBlank()) {
            context?.getString(R.string.sign_up_error_empty_field)
                ?.let { binding.phoneNumberView.setError(it) }
            isError = true
        } else if (!Patterns.PHONE.matcher(binding.phoneNumberView.getPhoneNumber()).matches()) {
            context?.getString(R.string.error_phone_invalid)
                ?.let { binding.phoneNumberView.setError(it) }
            isError = true
        }

        if (binding.edtAddress1.text.isNullOrBlank()) {
            binding.edtAddress1.error = context?.getString(R.string.sign_up_error_empty_field)
            binding.edtAddress1.requestFocus()
            isError = true
        } else {
            if (TextUtils.isEmpty(binding.edtCity.text)) {
                binding.edtCity.error = context?.getString(R.string.sign_up_error_empty_field)
                binding.edtCity.requestFocus()
                isError = true
            }

            if (TextUtils.isEmpty(binding.edtProvinceRegion.text)) {
                binding.edtProvinceRegion.error =
                    context?.getString(R.string.sign_up_error_empty_field)
                binding.edtProvinceRegion.requestFocus()
                isError = true
            }

            if (TextUtils.isEmpty(binding.edtPostalCode.text)) {
                binding.edtPostalCode.error = context?.getString(R.string.sign_up_error_empty_field)
                binding.edtPostalCode.requestFocus()
                isError = true
            }
        }
        return !isError
    }

    /**
     * Writes the form into the shared documentReturn. Coordinates are overwritten only when
     * currentAddress has a latLng, so otherwise the earlier ones are kept.
     */
    private fun updateDocumentReturnInfo() {
        documentReturn.recipient_name = binding.edtRecipientName.text.toString()
        documentReturn.recipient_phone = binding.phoneNumberView.getPhoneNumber()
        documentReturn.address_1 = binding.edtAddress1.text.toString()
        documentReturn.city = binding.edtCity.text.toString()
        documentReturn.state = binding.edtProvinceRegion.text.toString()
        documentReturn.postal_code = binding.edtPostalCode.text.toString()
        currentAddress?.latLng?.let {
            documentReturn.latitude = it.latitude
            documentReturn.longitude = it.longitude
        }
        documentReturn.notes = binding.edtNote.text.toString()
    }

    private fun fillDocumentReturnInfo(documentReturn: DocumentReturnModel) {
        binding.edtRecipientName.setText(documentReturn.recipient_name)
        binding.phoneNumberView.setPhoneNumber(documentReturn.recipient_phone)
        binding.edtAddress1.setText(documentReturn.address_1)
        binding.edtCity.setText(documentReturn.city)
        binding.edtProvinceRegion.setText(documentReturn.state)
        binding.edtPostalCode.setText(documentReturn.postal_code)

        // A saved note opens straight in the editor; otherwise only the placeholder row is shown.
        if (!documentReturn.notes.isNullOrEmpty()) {
            binding.layoutNote.visibility = View.GONE
            binding.edtNote.visibility = View.VISIBLE
            binding.edtNote.setText(documentReturn.notes)
        } else {
            binding.layoutNote.visibility = View.VISIBLE
        }
    }

    // Sets the document return address and fills the address fields
    fun setAddress(geoLocation: GeoLocation?) {
        // A null location is ignored. Otherwise it becomes currentAddress:
        // administrative_area_level_2 fills the city, level_1 the province and postal_code the
        // postal code. A missing component writes an empty string, and a field's error is cleared
        // only when its value is not blank.
        geoLocation?.let {
            // Set data
            currentAddress = it

            // address 1
            binding.edtAddress1.setText(geoLocation.fullText)

            // city
            val city = geoLocation.getAddressComponent("administrative_area_level_2")?.long_name ?: ""
            if (city.isNotBlank()) {
                binding.edtCity.error = null // Remove invalid error
            }
            binding.edtCity.setText(city)

            // province/region
            val province =
                geoLocation.getAddressComponent("administrative_area_level_1")?.long_name ?: ""
            if (province.isNotBlank()) {
                binding.edtProvinceRegion.error = null // Remove invalid error
            }
            binding.edtProvinceRegion.setText(province)

            // postal code
            val postalCode =
                geoLocation.getAddressComponent("postal_code")?.long_name ?: ""
            if (postalCode.isNotBlank()) {
                binding.edtPostalCode.error = null // Remove invalid error
            }
            binding.edtPostalCode.setText(postalCode)

            // Recipient fields are overwritten only when the picked location carries recipient
            // values, so manual entries survive otherwise.
            currentAddress?.recipient_name?.let { binding.edtRecipientName.setText(it) }
            currentAddress?.recipient_phone?.let { binding.phoneNumberView.setPhoneNumber(it) }
        }
    }

    /**
     * Geocodes free text through the map repository. The confirm handler uses only the first
     * result.
     */
    private fun getGeoCodingFromAddress(address: String): Single<List<GeoLocation>> {
        val geoKey = requireContext().getString(R.string.google_api_browser_key_encoded)
            .decodeBase64()
        return mapRepository.reverseGeocodingByAddress(address)
    }

    /**
     * Must be set before confirming; it decides which pricing and update branch runs.
     */
    fun setStartFromEdit(isStartFromEdit: Boolean) {
        this.isStartFromEdit = isStartFromEdit
    }

    fun setDataBookingFromEdit(booking: Booking) {
        this.mBookingFromEdit = booking
    }

    /**
     * Attaches the form's document return and the edited stops to the booking, then sends it. The
     * progress bar shows from subscribe until either result. Success notifies the host and
     * dismisses; an error shows the message and leaves the dialog open.
     */
    @SuppressLint("CheckResult")
    private fun callApiUpdateBooking() {
        mBookingFromEdit?.let { booking ->
            booking.documentReturn = documentReturn
            booking.locations = mLocationBookings
            bookingRepository.updateCpodBooking(requireContext(), booking)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    binding.progressBar.visibility = View.VISIBLE
                }
                .doOnEvent { _, _ ->
                    binding.progressBar.visibility = View.GONE
                }
                .subscribe({
                    binding.dialogCODPODBackButton.isClickable = true
                    mBookingFromEdit = booking
                    iCallBack?.onConfirmEdit(booking)
                    this.dismiss()
                }, { error ->
                    binding.dialogCODPODBackButton.isClickable = true
                    val errorModel = ResponseUtils.getError(requireContext(), error)
                    CommonDialog.showInfoDialog(requireContext(), errorModel.error)
                }).disposeBy(this.onDestroy)
        }
    }

    /**
     * Marks the booking as re-booked and edited, carries over its discount code, and stores it as
     * the app's main booking. It then brings MainActivity to the front in edit mode, without
     * dismissing this dialog.
     */
    private fun goToStep1ForEditBooking() {
        mBookingFromEdit?.apply {
            bookingAgain = true
            isBookingEdited = true
            if (!discount_code_info.isNullOrEmpty()) {
                discount_code = discount_code_info
            }
        }

        MainApplication.setMainBooking(mBookingFromEdit)
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("BUNDLE_EDIT_BOOKING", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        activity?.applyAnimationExit()
        binding.progressBar.visibility = View.GONE
        binding.dialogCODPODBackButton.isClickable = true
    }

    /**
     * Implemented by the host. It receives the priced total with the updated document return,
     * errors and edited bookings, and it opens the location picker.
     */
    interface IConfirmCallBack {
        fun onSetTotalData(price: Double, documentReturn: DocumentReturnModel)
        fun onError(message: String?)
        fun onConfirmEdit(booking: Booking)
        fun openSelectLocationScreen()
    }
}
