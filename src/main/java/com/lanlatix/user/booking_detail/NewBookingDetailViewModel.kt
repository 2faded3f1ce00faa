/*
 * Holds the state of a booking detail screen and the calls that refresh it: the booking, its fleet
 * or driver, payment data, a customer timeout and a banner state, each exposed as read-only
 * LiveData or StateFlow. startListenFireBase registers added, changed and removed callbacks whose
 * handlers compare the incoming status with bookingStatus, refetch the booking and keep the
 * timeout and Devina stage in step. checkBannerViewState turns a booking's status into exactly one
 * banner state, also reading the loaded payment info and the stored timeout. A second Firebase
 * listener follows payment status and routes paid, expired or other values to their handlers.
 * One-shot actions are cold flows turned into StateFlows with stateIn, so each starts at Loading
 * and runs only while collected, and bookingId must be set before the listeners and several
 * fetches are used.
 */
package com.lanlatix.user.booking_detail

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.enums.FlowBookingPayWithVAEnum
import com.lanlatix.user.enums.PaymentStatusEnum
import com.lanlatix.user.enums.SectionType
import com.lanlatix.user.firebase.FirebaseHelper
import com.lanlatix.user.lifecycle.VolatileLiveData
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.BookingCancelResponse
import com.lanlatix.user.model.CancelReasonModel
import com.lanlatix.user.model.EmptyBooking
import com.lanlatix.user.model.FTLPreparationDataResponse
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.PaymentInstructions
import com.lanlatix.user.model.RequestRecoveryResponse
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.ApplyDevinaResponse
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CancelToEditModel
import com.lanlatix.user.model.apiresult.CheckingCancelableResponse
import com.lanlatix.user.model.apiresult.DevinaStage
import com.lanlatix.user.model.apiresult.DevinaStageResponse
import com.lanlatix.user.model.apiresult.FleetDriverResponse
import com.lanlatix.user.model.apiresult.RetryCsFindingResponse
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.online_payment.PaymentRepository
import com.lanlatix.user.online_payment.model.OnlinePaymentMethod
import com.lanlatix.user.online_payment.model.PresignedData
import com.lanlatix.user.sub_account_tag.model.SubAccountTagModel
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.LanguageEnum
import com.lanlatix.user.utils.LocaleUtils
import com.lanlatix.user.utils.extensions.isAllLocationOfReceiverCompleted
import com.lanlatix.user.utils.extensions.isExternalInboundBooking
import com.lanlatix.user.utils.extensions.isInboundBooking
import com.lanlatix.user.utils.extensions.isMyLastDestinationCompleted
import com.lanlatix.user.utils.extensions.isStatusValid
import com.lanlatix.user.utils.extensions.isBookingPayByOnlinePayment
import com.lanlatix.user.utils.extensions.isWaitingForPayment
import com.lanlatix.user.utils.extensions.isDelivered
import com.lanlatix.user.utils.extensions.checkVisibleChat
import com.lanlatix.user.utils.extensions.isPaymentExpiredOnBookingDetail
import com.lanlatix.user.utils.extensions.isFlowCreateBookingWithVA
import com.lanlatix.user.utils.extensions.isStatusLocating
import com.lanlatix.user.utils.extensions.isStatusCsFindingDriver
import com.lanlatix.user.utils.extensions.isStatusDriverAccepted
import com.lanlatix.user.utils.extensions.isStatusAssigning
import com.lanlatix.user.vendor_tipping.model.VendorTippingResponse
import com.google.gson.JsonObject
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import kotlin.math.abs

/**
 * Every network call is launched in viewModelScope, so pending requests are cancelled when the
 * ViewModel is cleared and results are delivered on the main dispatcher.
 */
class NewBookingDetailViewModel(
    private val bookingRepository: BookingRepository,
    private val servicesRepository: ServicesRepository,
    private val paymentRepository: PaymentRepository
) : ViewModel() {
    /**
     * Stays Loaded until a sub-account, removal or reimbursement call fails, then holds Error with
     * the failure and a lambda that reruns the same action with the same arguments.
     */
    private val _state: MutableStateFlow<NewBookingDetailViewState> =
        MutableStateFlow(NewBookingDetailViewState.Loaded)
    val state: StateFlow<NewBookingDetailViewState> = _state.asStateFlow()

    /**
     * Latest timeOutAt from Firebase, 0 until one arrives; checkBannerViewState shows the
     * waiting-for-payment banner only while this is still 0.
     */
    private var _customerTimeOutAt = MutableStateFlow(0L)
    val customerTimeOutAt = _customerTimeOutAt.asStateFlow()

    /**
     * Starts as EmptyBooking rather than null, so reads such as customer_id or followToken before
     * the first fetch see the empty object's fields.
     */
    private var _booking = MutableLiveData<Booking>(EmptyBooking())
    val booking: LiveData<Booking> get() = _booking

    /**
     * Null until callApiGetFleetAndDriver succeeds; each posted value is a copy tagged with the
     * Firebase status that triggered the fetch.
     */
    private var _fleetOrDriver = MutableLiveData<FleetDriverResponse?>(null)
    val fleetOrDriver: LiveData<FleetDriverResponse?> get() = _fleetOrDriver

    // region for sub account tag
    private var _itemSubAccount = MutableStateFlow(SubAccountTagModel())
    val itemSubAccount = _itemSubAccount.asStateFlow()
    /**
     * Set to true as soon as removal starts, before the server answers, and this class never sets
     * it back to false, even when the request fails.
     */
    private var _isRemoveSubAccount = MutableStateFlow(false)
    val isRemoveSubAccount = _isRemoveSubAccount.asStateFlow()
    // endregion

    // region for reimbursements
    private var _reimbursementBooking: MutableStateFlow<Booking> = MutableStateFlow(EmptyBooking())
    /**
     * Filled by onReimbursementsClicked with a freshly fetched booking; deleteDataReimbursement
     * puts EmptyBooking back, so observers can tell a fetched result from no result.
     */
    var reimbursementBooking: StateFlow<Booking> = _reimbursementBooking.asStateFlow()
    // endregion

    private val _bookingStatus = MutableStateFlow("")
    /**
     * Starts empty; the Firebase handlers compare incoming statuses with this value to choose
     * between a full refetch and a cheaper update.
     */
    val bookingStatus = _bookingStatus.asStateFlow()

    /**
     * Starts hidden with a null status, until checkBannerViewState or a Firebase or payment
     * handler emits another state.
     */
    private val _bannerState = MutableStateFlow<BannerDetailsViewState>(BannerDetailsViewState.HideState(null))
    val bannerState = _bannerState.asStateFlow()

    /**
     * Built lazily on first access; coroutines write it with postValue, while setDevinaStage sets
     * value directly.
     */
    private val _devinaState: VolatileLiveData<DevinaStage?> by lazy { VolatileLiveData() }
    val devinaStage: LiveData<DevinaStage?> get() = _devinaState

    /**
     * Must be set before startListenFireBase, callApiGetVendorTipping, addTippingToBooking and the
     * Devina refresh, because these read this property and take no id argument.
     */
    var bookingId = ""
    /**
     * Read once from Hawk when the ViewModel is created, and null if nothing is stored under that
     * key; later changes in storage are not picked up.
     */
    var settings: SettingsModel? = Hawk.get("HAWK_SETTING", null)

    /**
     * Runs initDataForBookingCoroutine in viewModelScope and passes this ViewModel so it can
     * update the state above; a null booking is passed through unchanged.
     */
    fun initDataForBooking (booking: Booking?) {
        viewModelScope.launch { initDataForBookingCoroutine(booking, this@NewBookingDetailViewModel) }
    }

    //region listen firebase
    private fun onNodeBookingAddedToFirebase(status: String, timeOutAt: Long) {
        Dlog.d("status = $status timeOutAt $timeOutAt")
        // The timeout is only updated for locating, CS-finding or accepted statuses, and only when
        // it moves by more than 5; with 1000 stored, 1003 is ignored and 1010 is emitted.
        if ((status.isStatusLocating() || status.isStatusCsFindingDriver() || status.isStatusDriverAccepted()
            ) && abs(_customerTimeOutAt.value - timeOutAt) > 5
        ) {
            _customerTimeOutAt.tryEmit(timeOutAt)
        }

        // Refetches when the status differs from the stored one, and also whenever payment info is
        // already loaded; the Devina stage is requested only for cs_finding_driver.
        if (status != bookingStatus.value || paymentInfo.value != null) {
            callAPIGetBookingDetail(getDevinaStage = status == "cs_finding_driver",
                tag = "Firebase bookings onChildAdded")
        }

        // Fleet and driver data are fetched for every status except assigning, whether or not the
        // status changed.
        if (!status.isStatusAssigning()) callApiGetFleetAndDriver(bookingId, status)
    }

    /**
     * Three paths: a repeated CS-finding status only refreshes the Devina stage; a change to
     * locating, CS-finding or accepted refetches and then syncs the timeout; any other status just
     * refetches.
     */
    private fun onNodeBookingChangedOnFirebase(status: String, timeOutAt: Long) {
        Dlog.d("status = $status timeOutAt $timeOutAt")
        // A repeat of the stored CS-finding status means only the stage or timeout moved, so the
        // booking is not reloaded.
        if (status.isStatusCsFindingDriver() && status == bookingStatus.value) {
            // update view devina stage
            onBookingCsFindingChange(timeOutAt)
        } else if (status.isStatusLocating() || status.isStatusCsFindingDriver() || status.isStatusDriverAccepted()
        ) {
            // Going from locating to CS finding shows a DevinaState with paymentTimeExpired set to
            // true at once, before the refetch below returns.
            if (bookingStatus.value.isStatusLocating() && status.isStatusCsFindingDriver()) {
                _bannerState.tryEmit(BannerDetailsViewState.DevinaState(paymentTimeExpired = true))
            }
            // The timeout is synced in the callback, after the booking is reloaded, and uses the
            // same more-than-5 rule as the added handler.
            callAPIGetBookingDetail(getDevinaStage = status == "cs_finding_driver" || status == "locating_driver_timeout",
                tag = "Firebase bookings onChildChanged",
                callback = {
                    if (abs(_customerTimeOutAt.value - timeOutAt) > 5) {
                        _customerTimeOutAt.tryEmit(timeOutAt)
                    }
                }
            )
        } else {
            callAPIGetBookingDetail(getDevinaStage = status == "cs_finding_driver" || status == "locating_driver_timeout",
                tag = "Firebase bookings onChildChanged"
            )
        }

    }

    /**
     * Status may be null here; a null never equals cs_finding_driver, so the Devina stage is then
     * not requested.
     */
    private fun onNodeBookingRemovedFromFirebase(status: String?) {
        Dlog.d("status = $status")
        callAPIGetBookingDetail(getDevinaStage = status == "cs_finding_driver",
            tag = "Firebase bookings onChildRemoved")
    }

    /**
     * Clears the previous listener through stopListenFireBase, then registers for bookingId with
     * the current booking's customer_id, which comes from EmptyBooking if no booking has loaded
     * yet.
     */
    fun startListenFireBase() {
        Dlog.d("")
        stopListenFireBase()
        FirebaseHelper.listenStatus(bookingId,
            _booking.value?.customer_id,
            { status, timeOutAt -> onNodeBookingAddedToFirebase(status, timeOutAt) },
            { status, timeOutAt -> onNodeBookingChangedOnFirebase(status, timeOutAt) },
            { status -> onNodeBookingRemovedFromFirebase(status) })
    }

    /**
     * Sets paymentTimeExpired on the current Devina banner, stores the new timeout, fetches the
     * stage, then copies it into the banner with the flag cleared; if the banner is not a
     * DevinaState, no banner update happens.
     */
    private fun onBookingCsFindingChange(timeOutAt: Long) = viewModelScope.launch {
        (_bannerState.value as? BannerDetailsViewState.DevinaState)?.also {
            _bannerState.emit(it.copy(paymentTimeExpired = true))
        }
        val wrapperDevinaStage = bookingRepository.getBookingInfoBySectionType<DevinaStageResponse>(bookingId = bookingId, sectionType = SectionType.DEVINA_STAGE_INFO)
        // Emitted whatever the fetch result, and without the more-than-5 check used by the other
        // handlers.
        _customerTimeOutAt.emit(timeOutAt)
        if(wrapperDevinaStage is ResultWrapper.Success){
            //get devina data
            val devinaState = (wrapperDevinaStage.value as DevinaStageResponse).devinaStage
            _devinaState.postValue(devinaState)
            // The banner is read again after the suspending request because another handler may
            // have replaced it in the meantime.
            val bannerDevinaState = (_bannerState.value as? BannerDetailsViewState.DevinaState)
            if (bannerDevinaState != null) {
                _bannerState.emit(bannerDevinaState.copy(
                    currentStageNumber = devinaState?.currentStage ?: 1,
                    content = devinaState?.content ?: "",
                    subtext = devinaState?.subtext ?: "",
                    tooltip = devinaState?.tooltip ?: "",
                    paymentTimeExpired = false
                ))
            }
        }
    }

    fun stopListenFireBase() {
        Dlog.d("")
        FirebaseHelper.removeEventListener()
    }

    /**
     * Only logs tag and bookingId here; fetchBookingDetail receives every argument and this
     * ViewModel, so the callback runs in whatever order that function chooses.
     */
    fun callAPIGetBookingDetail(
        delay: Long = 0,
        getDevinaStage: Boolean = false,
        getDriverInfo: Boolean = false,
        tag: String? = null,
        callback: () -> Unit = {}
    ) {

        Dlog.d("Called from $tag")
        Dlog.d("bookingId = $bookingId getDevinaStage = $getDevinaStage")

        viewModelScope.launch {
            fetchBookingDetail(
                delay,
                this@NewBookingDetailViewModel,
                getDevinaStage,
                callback,
                getDriverInfo,
                tag
            )
        }
    }

    /**
     * Emits the banner state that matches the booking status
     */
    private suspend fun checkBannerViewState(booking: Booking) {
        Dlog.d("status = ${booking.status}")
        // Every branch emits at least one banner state; an unknown status ends in HideState
        // carrying that status.
        when (booking.status) {
            "cs_finding_driver" -> {
                Dlog.d(booking.devinaStage.toString())
                // A null Devina stage shows stage 1 with empty texts; canceledByDriver is also
                // true for major bookings.
                _bannerState.emit(BannerDetailsViewState.DevinaState(
                    currentStageNumber = booking.devinaStage?.currentStage ?: 1,
                    content = booking.devinaStage?.content ?: "",
                    subtext = booking.devinaStage?.subtext ?: "",
                    tooltip = booking.devinaStage?.tooltip ?: "",
                    canceledByDriver = booking.canceled_by_driver || booking.is_major(),
                    paymentTimeExpired = false
                ))
            }
            "locating_driver_timeout" -> {
                _bannerState.emit(BannerDetailsViewState.HideState(booking.status))
            }
            "canceled", "cancelled", "un_listed",
                -> {
                // A cancelled or unlisted booking that had a fleet partner or driver still shows
                // the driver banner with its default flags.
                if (booking.fleet_partner != null || booking.driver != null) {
                    _bannerState.emit(BannerDetailsViewState.DriverState())
                } else {
                    // Without a fleet or driver, the payment-expired banner takes priority over
                    // hiding.
                    if (booking.isPaymentExpiredOnBookingDetail()) {
                        _bannerState.emit(BannerDetailsViewState.PaymentTimeExpiredState)
                    } else {
                        _bannerState.emit(BannerDetailsViewState.HideState(booking.status))
                    }
                }
            }
            "driver_accept_booking",
                "fleet_timeout",
                "in_progress",
                "delivery_in_progress",
                "fleet_accept_booking",
                -> {

                Dlog.d("isBookingEdited = ${booking.isBookingEdited}")
                Dlog.d("status = ${booking.status}")
                Dlog.d("is_major = ${booking.is_major()}")
                Dlog.d("review_changes_timeout_at = ${booking.review_changes_timeout_at}")
                Dlog.d("driver_accept_changed_request = ${booking.driver_accept_changed_request}")
                // While the driver has not yet accepted an edit, SubmittingEdit replaces the
                // driver banner.
                if (booking.isWaitingDriverAcceptChange()) {
                    _bannerState.emit(BannerDetailsViewState.SubmittingEdit)
                } else {
                    // ReloadState comes first so the following DriverState is a new value even
                    // when it equals the previous one, since StateFlow drops equal consecutive
                    // values; a slow collector may only see the last.
                    _bannerState.emit(BannerDetailsViewState.ReloadState)
                    // False only for an inbound booking whose last destination is completed; then
                    // quick chat, options, removed cancel fee and the tag option are all off.
                    val isHasLastLocation = !booking.isMyLastDestinationCompleted() || !booking.isInboundBooking()
                    // External inbound bookings never get the tag option, even when a destination
                    // remains.
                    val showSetTagOption = !booking.isExternalInboundBooking() && isHasLastLocation
                    _bannerState.emit(BannerDetailsViewState.DriverState(
                        showQuickChat = isHasLastLocation,
                        showSetTagOption = showSetTagOption,
                        showOptions = isHasLastLocation,
                        removedCancelFee = isHasLastLocation,
                    ))
                }
            }
            "completed", "delivery_completed" -> {
                // isInboundBooking here is the ViewModel method, so it checks the current
                // booking's followToken, not the booking passed in; all four conditions must hold.
                val isContainsReimbursement = booking.isDelivered() &&
                    !booking.is_ltl() &&
                    booking.isContainReimbursement() &&
                    !isInboundBooking()

                // Quick chat needs both a reimbursement and a visible chat; with isImmediate false
                // the other flags keep their defaults.
                val showQuickChat = isContainsReimbursement && booking.checkVisibleChat()
                _bannerState.emit(BannerDetailsViewState.ReloadState)
                _bannerState.emit(BannerDetailsViewState.DriverState(
                    showSetTagOption = showQuickChat && !booking.isExternalInboundBooking(),
                    showQuickChat = showQuickChat,
                    isImmediate = isContainsReimbursement
                ))

                return
            }
            "waiting_approval", "approved", "waiting_for_customer"
                -> {
                // Approval statuses always show options and removed cancel fee, with no other
                // checks.
                _bannerState.emit(BannerDetailsViewState.DriverState(showOptions = true, removedCancelFee = true))
            }
            "assigning_driver", "locating_driver" -> {
                Dlog.d("canceled_by_driver = ${booking.canceled_by_driver}",
                    "canceled_status_was = ${booking.canceled_status_was}",
                    "is_major = ${booking.is_major()}",
                    "is_assign_driver_booking = ${booking.is_assign_driver_booking()}",
                    "driver_accept_changed_request = ${booking.driver_accept_changed_request}")
                // Order matters: a driver cancel, counted only on locating_driver, wins over a
                // declined change, which wins over blocking time; each returns before the payment
                // check.
                if (booking.canceled_by_driver && booking.status == "locating_driver") {
                    Dlog.d("if driverCancel")
                    _bannerState.emit(BannerDetailsViewState.AssigningState(driverCancel = true))
                    return
                } else if (booking.isRelocatingAfterDriverDeclineChange()) {
                    Dlog.d("if driverDeclineChange")
                    _bannerState.emit(BannerDetailsViewState.AssigningState(driverDeclineChanged = true))
                    return
                } else if (booking.isRelocatingAfterAssignDriverBlockingTime()) {
                    Dlog.d("if assignDriverBlockingTime")
                    _bannerState.emit(BannerDetailsViewState.AssigningState(assignDriverBlockingTime = true))
                    return
                }
                Dlog.d("if AssigningState")
                Dlog.d("_customerTimeOutAt ${_customerTimeOutAt}")
                // For online-payment bookings with no timeout received yet; with a timeout of 0
                // and payment waiting, WaitingForPaymentState is shown, and once a timeout arrives
                // AssigningState is shown.
                if (booking.isBookingPayByOnlinePayment() && _customerTimeOutAt.value == 0L) {
                    // False when payment info has not loaded, so only the booking's own flag
                    // counts then.
                    val waitingForPayment = _paymentInfo.value?.payment?.isWaitingForPayment() == true
                    val isWaitingForPaymentOnBookingDetail = booking.isWaitingForPayment() || waitingForPayment
                    if (isWaitingForPaymentOnBookingDetail) {
                        _bannerState.emit(BannerDetailsViewState.WaitingForPaymentState)
                        return
                    }
                }
                _bannerState.emit(BannerDetailsViewState.AssigningState())
            }
            else -> {
                _bannerState.emit(BannerDetailsViewState.HideState(booking.status))
            }
        }
    }
// endregion

    /**
     * handle sub account
     */
    fun onChangeSubAccountTag(item: SubAccountTagModel) {
        // Builds the body {"sub_account_tag_attributes": {"sub_account_id": id}} for the update
        // call.
        val jsonObject = JsonObject()
        jsonObject.addProperty("sub_account_id", item.id)
        val jsonObjectSubAccountTag = JsonObject()
        jsonObjectSubAccountTag.add("sub_account_tag_attributes", jsonObject)
        viewModelScope.launch {
            val wrapper = bookingRepository.updateSubAccountTag(_booking.value?.id.toString(), jsonObjectSubAccountTag)
            // The local tag changes only after the server accepts it; on failure the retry lambda
            // resends the same item; Loading and other results are ignored.
            when (wrapper) {
                is ResultWrapper.Success -> _itemSubAccount.value = item
                is ResultWrapper.Failure -> _state.value = NewBookingDetailViewState.Error(wrapper.error) {
                    onChangeSubAccountTag(item)
                }
                else -> {}
            }
        }
    }

    /**
     * The flag is raised before the request and stays true if it fails; the Error retry calls this
     * method again.
     */
    fun onRemoveSubAccount() {
        _isRemoveSubAccount.value = true
        viewModelScope.launch {
            val wrapper = bookingRepository.removeSubAccountTag(_booking.value?.id.toString())
            when (wrapper) {
                is ResultWrapper.Success -> { }
                is ResultWrapper.Failure -> _state.value = NewBookingDetailViewState.Error(wrapper.error) {
                    onRemoveSubAccount()
                }
                else -> {}
            }
        }
    }

    /**
     * Fetches the booking again with its followToken and puts it only in reimbursementBooking,
     * leaving booking untouched.
     */
    fun onReimbursementsClicked() {
        viewModelScope.launch {
            val wrapper = bookingRepository.getBookingDetail(_booking.value?.id.toString(),
                followToken = _booking.value?.followToken)
            when (wrapper) {
                is ResultWrapper.Success -> _reimbursementBooking.value = wrapper.value
                is ResultWrapper.Failure -> _state.value = NewBookingDetailViewState.Error(wrapper.error) {
                    onReimbursementsClicked()
                }
                else -> {}
            }
        }
    }

    /**
     * Each call builds a new flow: nothing runs until it is collected, a null id becomes an empty
     * string, and resubscribing after the 5000 ms stop window sends the request again.
     */
    fun validateUserCancelBooking(bookingId: String?): StateFlow<ResultWrapper<CheckingCancelableResponse>> = flow {
        emit(bookingRepository.validateUserCancelBookingV2(bookingId.orEmpty()))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * Same stateIn pattern; isSaveBooking is passed unchanged to the repository, and the result is
     * Loading until the single emission.
     */
    fun callApiCancelBooking(bookingId: String, isSaveBooking: Boolean): StateFlow<ResultWrapper<BookingCancelResponse>> = flow {
        emit(bookingRepository.cancelBooking(bookingId, isSaveBooking))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * One request per collection; collectors first see Loading, then the recovery result.
     */
    fun requestRecovery(bookingId: String): StateFlow<ResultWrapper<RequestRecoveryResponse>> = flow {
        emit(bookingRepository.requestRecoveryV2(bookingId))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * The callback runs only on success with the response's data list; failures are dropped
     * without calling it.
     */
    fun getCancelReasons(areaId: Int, scope: String, callback: (List<CancelReasonModel>) -> Unit) {
        viewModelScope.launch {
            (servicesRepository.getCancelReasons(areaId, scope, _booking.value?.id.toString()) as? ResultWrapper.Success)?.value?.also {
                callback(it.data)
            }
        }
    }
    /**
     * Clears the services repository cache when the ViewModel is destroyed, after the base class
     * has cancelled viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        servicesRepository.clearCache()
    }

    /**
     * Typed with a star projection, so collectors get the result's success or failure but not a
     * typed value.
     */
    fun  callApiPayCancelFine(cancelLogId: Int): StateFlow<ResultWrapper<*>> = flow {
        emit(bookingRepository.payCancelFine(cancelLogId))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * The id is converted with toString before the request, and the reason id is sent unchanged.
     */
    fun callApiUpdateCancelReason(bookingId: String?, reasonId: Int): StateFlow<ResultWrapper<Any>> = flow {
        emit(bookingRepository.updateCancelReason(bookingId.toString(),reasonId))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )
    /**
     * Emits the server's wrapped response once; the booking held here is not updated.
     */
    fun callApiCancelToEditBooking(bookingId: String): StateFlow<ResultWrapper<BaseResponse<CancelToEditModel>>> = flow {
        emit(bookingRepository.cancelBookingToEdit(bookingId))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * Always passes true, so this only marks the booking as a favorite.
     */
    fun favoriteBooking(bookingId: String): StateFlow<ResultWrapper<ResponseBody>> = flow {
        emit(bookingRepository.favoriteBooking(bookingId, true))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * Fetches by the given id with the current booking's followToken and, unlike
     * callAPIGetBookingDetail, does not update booking.
     */
    fun callAPIGetBookingDetailForEdit(bookingId: String): StateFlow<ResultWrapper<Booking>> = flow {
        emit(bookingRepository.getBookingDetail(bookingId, followToken =  _booking.value?.followToken))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * Only forwards the request; the banner and booking refresh through Firebase or a later
     * refetch.
     */
    fun callApiRetryCsFindingDriver(bookingId: String): StateFlow<ResultWrapper<RetryCsFindingResponse>> = flow {
        emit(bookingRepository.retryCsFindingDriver(bookingId))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * Uses the same section fetch as onBookingCsFindingChange but returns the result instead of
     * updating the banner.
     */
    fun callApiGetDevinaStage(bookingId: String): StateFlow<ResultWrapper<DevinaStageResponse>> = flow {
        emit(bookingRepository.getBookingInfoBySectionType<DevinaStageResponse>(bookingId = bookingId, sectionType = SectionType.DEVINA_STAGE_INFO))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )
    /**
     * The same section endpoint with BATCH_BOOKING_DEVINA, whose result is typed as
     * ApplyDevinaResponse.
     */
    fun callApiCheckDevinaBatchBooking(bookingId: String): StateFlow<ResultWrapper<ApplyDevinaResponse>> = flow {
        emit(bookingRepository.getBookingInfoBySectionType<ApplyDevinaResponse>(bookingId = bookingId, sectionType = SectionType.BATCH_BOOKING_DEVINA))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * Failures and null responses are ignored, so observers keep the previous fleet or driver
     * value.
     */
    fun callApiGetFleetAndDriver(bookingId: String, status: String) {
        Dlog.d("bookingId $bookingId")
        viewModelScope.launch {
            val wrapper = bookingRepository.getBookingInfoBySectionType<FleetDriverResponse>(bookingId = bookingId, sectionType = SectionType.FLEET_AND_DRIVER)
            if(wrapper is ResultWrapper.Success ){
                wrapper.value.let {fleetDriverResponse ->
                    fleetDriverResponse?.let {
                        _fleetOrDriver.postValue(it.copy(status = status))
                    }
                }
            }
        }
    }

    /**
     * Emits the Boolean returned by the repository once; collectors see Loading until then.
     */
    fun callApiRetryLocatingDriver(bookingId: String): StateFlow<ResultWrapper<Boolean>> = flow {
        emit(bookingRepository.retryLocatingDriver(bookingId))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    /**
     * Sets value directly rather than posting, so callers should be on the main thread as LiveData
     * expects.
     */
    fun setDevinaStage(devinaStage: DevinaStage?) {
        _devinaState.value = devinaStage
    }

    /**
     * A booking counts as inbound when it has a non-empty followToken; with no booking loaded this
     * reads EmptyBooking.
     */
    fun isInboundBooking() = !_booking.value?.followToken.isNullOrEmpty()
    /**
     * True only for an inbound booking whose status check returns false; a null booking gives
     * false.
     */
    fun checkInboundBookingInValid(): Boolean {
        if (isInboundBooking() && (_booking.value?.isStatusValid() == false))
            return true
        return false
    }

    /**
     * Adopts a booking the screen already holds (from the intent or step 3): its id and follow
     * token become the ones the listeners and fetches use, and its status sets the banner. A null
     * or empty booking leaves the fetch by id to the screen.
     */
    private suspend fun initDataForBookingCoroutine(booking: Booking?, viewModel: NewBookingDetailViewModel) {
        if (booking == null || booking is EmptyBooking) return
        viewModel.bookingId = booking.id.orEmpty()
        viewModel.followToken = booking.followToken
        viewModel._booking.value = updateDataBooking(booking)
        viewModel._bookingStatus.value = booking.status.orEmpty()
        viewModel.checkBannerViewState(booking)
    }

    /**
     * Loads bookingId from the server (after delay ms), publishes it with its status and banner,
     * and on request also the Devina stage and the fleet or driver; callback runs once the booking
     * is in. A failed load keeps the booking shown so far.
     */
    private suspend fun fetchBookingDetail(
        delay: Long,
        viewModel: NewBookingDetailViewModel,
        getDevinaStage: Boolean,
        callback: () -> Unit,
        getDriverInfo: Boolean,
        tag: String?
    ) {
        if (delay > 0) kotlinx.coroutines.delay(delay)
        val wrapper = bookingRepository.getBookingDetail(viewModel.bookingId, getDevinaStage = getDevinaStage,
            followToken = viewModel.followToken ?: viewModel._booking.value?.followToken)
        if (wrapper !is ResultWrapper.Success) {
            Dlog.d("$tag: booking ${viewModel.bookingId} not loaded")
            return
        }
        val booking = updateDataBooking(wrapper.value)
        viewModel._booking.value = booking
        viewModel._bookingStatus.value = booking.status.orEmpty()
        if (getDevinaStage) viewModel.setDevinaStage(booking.devinaStage)
        if (getDriverInfo) viewModel.callApiGetFleetAndDriver(viewModel.bookingId, booking.status.orEmpty())
        viewModel.checkBannerViewState(booking)
        callback()
    }

    /**
     * Changes the passed booking in place; the inbound check reads this argument's follow token or
     * the current booking.
     */
    private fun updateDataBooking(booking: Booking) : Booking {
        if (booking.isAllLocationOfReceiverCompleted() && (!booking.followToken.isNullOrEmpty() || isInboundBooking())) {
            booking.status = "completed"
        }
        return booking
    }

    // for payment
    private var _paymentInfo = MutableLiveData<PaymentDetailResponse>()
    /**
     * Non-null payment info makes every Firebase added event refetch the booking and is read by
     * the waiting-for-payment check.
     */
    val paymentInfo: LiveData<PaymentDetailResponse> get() = _paymentInfo

    private var _paymentError = MutableLiveData<String>()
    val paymentError: LiveData<String> get() = _paymentError

    private var _quotePaymentInfo = MutableLiveData<PaymentDetailResponse?>()
    val quotePaymentInfo: LiveData<PaymentDetailResponse?> get() = _quotePaymentInfo

    private var _paymentSetting = MutableLiveData<OnlinePaymentMethod?>()
    val paymentSetting: MutableLiveData<OnlinePaymentMethod?> get() = _paymentSetting

    private var _paymentStatusInfo = MutableLiveData<PaymentDetailResponse?>()
    val paymentStatusInfo: LiveData<PaymentDetailResponse?> get() = _paymentStatusInfo

    /**
     * On success the booking, payment info, callback and banner are updated in that order; any
     * other result retries once, and a failed retry is reported only when onError is given.
     */
    fun callApiGetPayment(bookingId: String, isRetry: Boolean = false, onError: ((String) -> Unit)? = null,
        callback: ((PaymentDetailResponse) -> Unit)? = null
    ) {
        viewModelScope.launch {
            val wrapper = bookingRepository.getBookingInfoBySectionType<PaymentDetailResponse>(bookingId = bookingId, sectionType = SectionType.CUSTOMER_PAYMENT)
            if (wrapper is ResultWrapper.Success) {
                val paymentResponse = wrapper.value
                // Changes the held booking object in place without posting, so booking observers
                // are not notified, but the banner check below sees the new payment.
                booking.value?.payment = paymentResponse.payment
                _paymentInfo.postValue(paymentResponse)
                callback?.invoke(paymentResponse)
                // postValue applies later on the main thread, so this check may still read the
                // previous paymentInfo, while booking.payment is already current.
                checkBannerViewState(booking = _booking.value ?: EmptyBooking())
            } else if (!isRetry) {
                // Retries with isRetry true, so there is one retry at most; if both tries fail and
                // onError is null, nothing is reported.
                callApiGetPayment(bookingId, true, onError, callback)
            } else if (wrapper is ResultWrapper.Failure) {
                if (onError != null) {
                    onError.invoke(wrapper.error.message ?: "No Error Message")
                    _paymentError.postValue(wrapper.error.message ?: "No Error Message")
                }
            }
        }
    }

    fun callApiGetPaymentInstructions(virtualAccountNumber: String?, bankCode: String?, context: Context,
        callback: ((List<PaymentInstructions>) -> Unit)? = null) {
        // Indonesian is used only when the app language is Indonesia; every other language asks
        // for English instructions.
        val language = when(LocaleUtils.getLanguage(context)) {
            LanguageEnum.INDONESIA -> {
                LanguageEnum.INDONESIA.localeCode
            }
            else -> {
                LanguageEnum.ENGLISH.localeCode
            }
        }
        viewModelScope.launch {
            val wrapper = paymentRepository.getInstructions(virtualAccountNumber, bankCode, language)

            if (wrapper is ResultWrapper.Success) {
                // The callback runs only for a successful, non-null list; failures are dropped.
                wrapper.value?.let { callback?.invoke(it) }
            }
        }
    }

    /**
     * Removes any earlier payment listener first; on each status the caller's callback runs before
     * the internal handler, and a data-changed event triggers a plain booking refetch.
     */
    fun startListenPaymentStatusOnFireBase(paymentId: String?, callBackStatusChanged: (status: String) -> Unit) {
        FirebaseHelper.removePaymentStatusListener()
        Dlog.d("")
        FirebaseHelper.listenPaymentStatus(paymentId = paymentId.toString(),
            customer_id = _booking.value?.customer_id,
            onDataChangedListener = {
                onDataRemoved()
            }, paymentStatusChangedListener = { status ->
                callBackStatusChanged(status)
                onStatusPaymentChanged(status)
            }
        )
    }

    fun stopListenPaymentStatusOnFireBase() {
        Dlog.d("")
        FirebaseHelper.removePaymentStatusListener()
    }

    // VA Payment
    fun callApiCreateVA(
        context: Context,
        presignedData: PresignedData
    ) {
        // No request is made while the loaded payment already has a code; otherwise
        // createVACoroutine does the work in viewModelScope.
        if (_paymentInfo.value?.payment?.code != null) {
            return
        }

        viewModelScope.launch { 
            createVACoroutine(presignedData, context)
        }
    }

    /**
     * Sends the gateway's signed request as handed over (its headers and form fields, to its host);
     * the virtual account then comes with the booking's payment section, fetched again here. A
     * refused or failed request is shown with the gateway's answer.
     */
    private suspend fun createVACoroutine(presignedData: PresignedData, context: Context) {
        val host = presignedData.host ?: return
        val form = FormBody.Builder().apply { presignedData.requestBody?.forEach { (key, value) -> add(key, value) } }.build()
        val request = Request.Builder().url(host).post(form)
            .apply { presignedData.headers?.forEach { (key, value) -> header(key, value) } }.build()
        val error = withContext(Dispatchers.IO) {
            runCatching { OkHttpClient().newCall(request).execute().use { if (it.isSuccessful) null else it.message } }
                .getOrElse { it.message ?: it.toString() }
        }
        if (error == null) callApiGetPayment(bookingId) else Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    private fun onDataRemoved() {
        callAPIGetBookingDetail()
    }

    /**
     * PAID leads to the paid handling; presigned timeout, VA timeout and failed payment count as
     * expired; any other status just reloads the payment section.
     */
    private fun onStatusPaymentChanged(status: String) {
        val isExpiredTimeout = status == PaymentStatusEnum.PRESIGNED_TIMEOUT.text || status == PaymentStatusEnum.VIRTUAL_ACCOUNT_TIMEOUT.text
        val paymentExpired = isExpiredTimeout || status == PaymentStatusEnum.PAYMENT_FAILED.text
        when {
            status == PaymentStatusEnum.PAID.text -> handlePaymentPaid()
            paymentExpired -> handlePaymentExpired()
            else -> callApiGetPayment(bookingId)
        }
    }

    /**
     * The listener stops first so no further statuses arrive; the flow is reset on the held
     * booking, the booking is refetched, and EVENT_PAYMENT_PAID is posted on EventBus.
     */
    private fun handlePaymentPaid() {
        stopListenPaymentStatusOnFireBase()
        _booking.value?.flowBooking = FlowBookingPayWithVAEnum.NONE.text
        callAPIGetBookingDetail(tag = "Receive event payment paid")
        EventBus.getDefault().post(BaseEvent("EVENT_PAYMENT_PAID"))
    }

    private fun handlePaymentExpired() {
        // The VA-flow check runs before flowBooking is reset below; the popup event is posted in
        // every case.
        if (_booking.value?.isFlowCreateBookingWithVA() == true){
            _bannerState.tryEmit(BannerDetailsViewState.PaymentTimeExpiredState)
        }
        EventBus.getDefault().post(BaseEvent("EVENT_SHOW_PAYMENT_EXPIRED_POPUP"))
        _booking.value?.flowBooking = FlowBookingPayWithVAEnum.NONE.text
    }

    /**
     * On failure null is stored and passed to the callback; value is set directly, which works
     * because viewModelScope runs on the main dispatcher.
     */
    fun callApiGetQuotePayment(bookingId: String, callback: ((PaymentDetailResponse?) -> Unit)? = null) {
        viewModelScope.launch {
            val wrapper = bookingRepository.getBookingInfoBySectionType<PaymentDetailResponse>(bookingId = bookingId, sectionType = SectionType.CUSTOMER_QUOTE_PAYMENT)
            var paymentDetailResponse:PaymentDetailResponse? = null
            if (wrapper is ResultWrapper.Success) paymentDetailResponse = wrapper.value

            _quotePaymentInfo.value = paymentDetailResponse
            callback?.invoke(paymentDetailResponse)
        }
    }

    fun callApiGetFootnotes(): StateFlow<ResultWrapper<FTLPreparationDataResponse>> = flow {
        // With no booking or no id the flow ends without emitting, so collectors keep seeing
        // Loading.
        val booking = _booking.value ?: return@flow
        val id = booking.id ?: return@flow

        emit(bookingRepository.getFLTBookingPreparation(
            bookingId = id,
            only = arrayListOf("footnotes")
        ))
    }.stateIn(
        scope = viewModelScope, // Sử dụng ViewModelScope
        started = SharingStarted.WhileSubscribed(5000), // Chỉ lắng nghe khi có ít nhất 1 người quan sát
        initialValue = ResultWrapper.Loading
    )

    private fun callApiGetDetailPaymentMethodSetting(id: String) {
        viewModelScope.launch {
            // The country code is upper-cased with Locale.ROOT so the result does not depend on
            // the device locale.
            val wrapper = paymentRepository.getDetailPaymentMethodSetting(_booking.value?.country_code?.uppercase(Locale.ROOT).toString(), id)

            // On success the setting is stored on the booking and posted; on failure both are
            // cleared; Loading leaves them unchanged.
            if (wrapper is ResultWrapper.Success) {
                _booking.value?.paymentMethodSetting = wrapper.value
                _paymentSetting.postValue(wrapper.value)
            } else if (wrapper is ResultWrapper.Failure) {
                _booking.value?.paymentMethodSetting = null
                _paymentSetting.postValue(null)

            }
        }
    }

    /**
     * Posts null on failure, calls the callback, then always fetches the method setting using the
     * payment's UUID turned into a string.
     */
    fun callApiGetPaymentStatus(bookingId: String, callback: ((PaymentDetailResponse?) -> Unit)? = null) {
        viewModelScope.launch {
            val wrapper = bookingRepository.getBookingInfoBySectionType<PaymentDetailResponse>(bookingId = bookingId, sectionType = SectionType.CUSTOMER_PAYMENT_STATUS)
            val paymentDetailResponse = (wrapper as? ResultWrapper.Success)?.value
            _paymentStatusInfo.postValue(paymentDetailResponse)
            callback?.invoke(paymentDetailResponse)

            callApiGetDetailPaymentMethodSetting(paymentDetailResponse?.payment?.paymentMethodSettingUUID.toString())
        }
    }

    /**
     * On success the callback gets useCredit, which may be null; on failure it is called twice,
     * first with null and then with false.
     */
    fun callApiGetUseCredit(bookingId: String, callback: ((Boolean?) -> Unit)? = null) {
        viewModelScope.launch {
            val wrapper = bookingRepository.getBookingDetailOnlyUseCredit(bookingId)
            val bookingResponse = (wrapper as? ResultWrapper.Success)?.value
            callback?.invoke(bookingResponse?.useCredit)
            if(wrapper is ResultWrapper.Failure){
                callback?.invoke(false)
            }
        }
    }

    /**
     * Runs in viewModelScope; the result is discarded, so callers get no success or failure
     * signal.
     */
    fun updateContactLocation(locationId: String, myLocationId: String){
        viewModelScope.launch {
            bookingRepository.updateContactLocation(locationId, myLocationId)
        }
    }

    /**
     * Sets EmptyBooking back so a later observer does not treat an old fetched booking as a new
     * one.
     */
    fun deleteDataReimbursement(){
        _reimbursementBooking.value = EmptyBooking()
    }

    private var _vendorTipping = MutableLiveData<VendorTippingResponse?>()
    val vendorTipping: LiveData<VendorTippingResponse?> get() = _vendorTipping

    fun callApiGetVendorTipping() {
        // Tipping is only fetched while the stored status is assigning; otherwise null is posted
        // at once so observers hide the tipping view.
        if (!bookingStatus.value.isStatusAssigning()) {
            _vendorTipping.postValue(null)
            return
        }

        viewModelScope.launch {
            val wrapper = bookingRepository.getBookingInfoBySectionType<VendorTippingResponse>(bookingId = bookingId, sectionType = SectionType.CUSTOMER_VENDOR_TIPPING)
            val vendorTippingResponse = (wrapper as? ResultWrapper.Success)?.value
            // Null when the fetch fails, which clears any earlier tipping data.
            _vendorTipping.postValue(vendorTippingResponse)
        }
    }

    /**
     * Uses the bookingId property; exactly one of onSuccess or onFailure runs, and a Loading
     * result calls neither.
     */
    fun addTippingToBooking(vendorTippingId: String, tipAmount: Int, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        viewModelScope.launch {
            val wrapper = bookingRepository.addTippingToBooking(bookingId, vendorTippingId, tipAmount)
            when(wrapper) {
                is ResultWrapper.Success -> {
                    onSuccess()
                }
                is ResultWrapper.Failure -> {
                    onFailure(wrapper.error)
                }
                else -> {}
            }
        }
    }

    var indexOfSaveLocation = -1

    var followToken: String? = null

    companion object {
        const val DURATION_INTERVAL_REFRESH_BOOKING: Long = 7000
        private const val TAG = "NewBookingDetailViewModel"
    }
}
