/*
 * Drives the splash screen's start-up loading: it fetches service types, settings, the customer
 * profile, the current service area, reverse-geocoded pickup and notification data from injected
 * repositories. Each loader sets its own flag in one shared SplashScreenViewState, which the
 * screen observes to decide when it can move on. Some results are also written to Hawk or to
 * MainApplication globals for later screens. setPickupLocation is the usual entry point that fans
 * out into the service-type and area/settings requests. Work runs either on a private IO scope,
 * which is cancelled in onCleared, or on viewModelScope.
 */
package com.lanlatix.user.view_model

import android.content.Context
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.authentication.AuthenticationDataSource
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.data.lcl.LCLRepo
import com.lanlatix.user.data.location.LocationRepository
import com.lanlatix.user.data.map.MapRepository
import com.lanlatix.user.data.map_v2.MapV2Repository
import com.lanlatix.user.data.map_v2.model.MapServiceVersion
import com.lanlatix.user.data.notification_center.NotificationRepository
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.ServiceModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.api_v2.ExceptionWrapper
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.notification_center.MessageItemModel
import com.lanlatix.user.notification_center.getListMessagesFromDataMoe
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ImageHelper
import com.lanlatix.user.utils.StaticVariables
import com.moengage.inbox.core.MoEInboxHelper
import com.moengage.inbox.core.listener.OnMessagesAvailableListener
import com.orhanobut.hawk.Hawk
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.json.JSONObject

class SplashScreenViewModel(
    private val bookingRepository: BookingRepository,
    private val servicesRepository: ServicesRepository,
    private val settingRepository: SettingDataSource,
    private val newAuthenticationRepository: NewAuthenticationRepository,
    private val mapRepository: MapRepository,
    private val mapV2Repository: MapV2Repository,
    private val customerRepository: CustomerRepository,
    private val locationRepository: LocationRepository,
    private val lclRepository: LCLRepo,
    private val notificationRepository: NotificationRepository,
    private val authenticationDataSource: AuthenticationDataSource
) : ViewModel() {

    /**
     * Separate scope on Dispatchers.IO with a SupervisorJob, so one failed request does not cancel
     * its siblings; it is not tied to viewModelScope, which is why onCleared cancels it by hand.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var appVersionNative : String = ""

    var serviceModel: ServiceModel? = null

    /**
     * Every loader emits a copy of the current value with only its own flag changed, so flags from
     * different requests build up rather than replace each other.
     */
    private val _splashScreenState = MutableStateFlow(SplashScreenViewState())
    val splashScreenState get() = _splashScreenState.asStateFlow()

    private val _settingsModel = MutableStateFlow<SettingsModel?>(null)
    val settingsModel get() = _settingsModel.asStateFlow()

    private val _customer = MutableStateFlow<Customer?>(null)
    val customer get() = _customer.asStateFlow()

    private val _pickupLocation = MutableStateFlow<GeoLocation?>(null)
    val pickupLocation get() = _pickupLocation.asStateFlow()

    /**
     * Each call builds a new StateFlow that starts as Loading and, because it is started eagerly
     * on coroutineScope, sends the request at once even before anyone collects; it then holds the
     * single repository result.
     */
    fun getBookingDetailsByQuoteId(quoteId: String) = flow {
        emit(bookingRepository.getBookingDetailByQuoteId(quoteId))
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = ResultWrapper.Loading
    )

    fun getServiceTypes(
        latitude: String,
        longitude: String
    ) {
        // A customer without a current account is signed out and no request is made; with no
        // stored customer the request goes out with a null company id.
        var currentCompanyId: String? = null
        val customer = DSharedPref.UserData.customer
        if (customer != null) {
            val currentAccount = customer.currentAccount
            if (currentAccount != null) {
                currentCompanyId = currentAccount.company?.id
            } else {
                signOut()
                return
            }
        }
        coroutineScope.launch {
            val result = servicesRepository.getServiceType(
                currentCompanyId,
                latitude,
                longitude
            )

            // Only success sets serviceDataPrepared; a failure leaves the flag false and
            // serviceModel unchanged.
            if (result is ResultWrapper.Success) {
                serviceModel = result.value

                val data = serviceModel?.data
                if (!data.isNullOrEmpty()) {
                    // Icon caching is fire-and-forget on the Rx IO scheduler and does not delay
                    // the state update below.
                    ImageHelper.cacheServiceTypeIcon(data).subscribeOn(
                        Schedulers.io())
                        .subscribe()
                }

                _splashScreenState.update {
                    it.copy(
                        serviceDataPrepared = true
                    )
                }
                // The same model is persisted under this key so it is available outside this
                // ViewModel.
                Hawk.put("BUNDLE_SERVICE", serviceModel)
            }
        }
    }

    fun callApiGetSetting(
        areaId : Int?
    ) {
        Dlog.d("")
        // Collects the whole settings flow; every Success emission replaces settingsModel and sets
        // settingsPrepared, while other results are ignored.
        viewModelScope.launch {
            val responseFlow =
                settingRepository.getSettingsV3(areaId)
            responseFlow.collect { result ->
                if (result is ResultWrapper.Success) {
                    _settingsModel.emit(result.value)
                    _splashScreenState.update {
                        it.copy(
                            settingsPrepared = true
                        )
                    }
                }
            }
        }
    }

    fun callApoGetFrontPageDynamic() {
        viewModelScope.launch {
            val responseFlow = settingRepository.getFrontPageDynamic()
            // The flow is collected only so the request runs; its values are discarded.
            responseFlow.collect { }
        }
    }

    fun callApiGetProfile() {
        Dlog.d("")
        coroutineScope.launch {
            val responseFlow =
                customerRepository.fetchCustomerInfoV3(null)
            responseFlow.collect { result ->
                if (result is ResultWrapper.Success) {
                    updateCustomerState(result.value.data)
                }
            }
        }
    }

    fun setAppVersionNative(appVersionNative: String) {
        this.appVersionNative = appVersionNative
    }

    fun updateState(
        copy: SplashScreenViewState
    ) {
        // tryEmit on a MutableStateFlow always succeeds and replaces the entire state, so callers
        // must pass a copy built from the current value.
        _splashScreenState.tryEmit(copy)
    }

    fun setPickupLocation(
        geoLocation: GeoLocation
    ) {
        // The location is stored first, then two independent requests start in parallel: service
        // types for these coordinates and the area lookup that leads to settings.
        _pickupLocation.tryEmit(geoLocation)
        getServiceTypes(
            latitude = geoLocation.lat.toString(),
            longitude = geoLocation.lng.toString()
        )
        getSettingByCurrentLocation(
            lat = geoLocation.lat.toString(),
            lng = geoLocation.lng.toString()
        )
    }

    fun signOut() {
        Dlog.d("")
        coroutineScope.launch {
            val token = DSharedPref.UserData.accessToken
            // signOut is set once this call returns, whatever it returned.
            newAuthenticationRepository.signOut(token)
            _splashScreenState.update {
                it.copy(
                    signOut = true
                )
            }
        }
    }

    private suspend fun updateCustomerState(
        customer: Customer?
    ) {
        // The customer is emitted before the flag, so an observer reacting to userInfoPrepared
        // already sees the customer.
        _customer.emit(customer)
        _splashScreenState.update {
            it.copy(
                userInfoPrepared = true
            )
        }
    }

    fun reverseGeocodingByLatLong(
        coordinate: String
    ) {
        Dlog.d("coordinate = $coordinate")
        coroutineScope.launch {
            // Only MapServiceVersion.V2 uses the v2 repository with the app country code; any
            // other version value uses the older repository.
            val result = if (StaticVariables.mapServiceVersion != MapServiceVersion.V2.value) {
                mapRepository.reverseGeocodingByLatLongNew(coordinate)
            } else {
                mapV2Repository.coReverseGeocodingByLatLong(
                    coordinate,
                    MainApplication.country_code
                )
            }
            if (result is ResultWrapper.Success) {
                // The first geocoding match becomes the pickup; an empty list sets it to null.
                _pickupLocation.emit(result.value.firstOrNull())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }

    /**
     * Resolves which service area the coordinates fall in and updates MainApplication area and hub
     * globals, or falls back to area-less settings.
     */
    fun getSettingByCurrentLocation(lat : String?, lng : String? ) {
        Dlog.d("lat = $lat, long = $lng")
        // Missing or empty coordinates skip the lookup and load settings with a null area id.
        if (lat.isNullOrEmpty() || lng.isNullOrEmpty()) {
            callApiGetSetting(null)
        } else {
            coroutineScope.launch {
                val response = locationRepository.getCurrentServiceArea(lat, lng)
                // collectLatest cancels handling of an earlier emission if a newer one arrives.
                response.collectLatest { result ->
                    when (result) {
                        is ResultWrapper.Success -> {
                            val value = result.value
                            // Globals change only when the found area differs from the area the app
                            // holds (MainApplication.areaId, which this block sets): held area 5 and
                            // found area 5 skips this block, while none yet (null) and 7 updates it.
                            if (MainApplication.areaId != value?.serviceArea?.id) {
                                val currentLatLng = "${MainApplication.userLatitude},${MainApplication.userLongitude}"
                                Dlog.d("Found current location: ${value?.serviceArea?.id} and current latlng $currentLatLng")
                                val currentLocation = Location(currentLatLng).apply {
                                    latitude = MainApplication.userLatitude ?: 0.0
                                    longitude = MainApplication.userLongitude ?: 0.0
                                }
                                val newServiceArea = value?.serviceArea
                                newServiceArea?.let {
                                    MainApplication.areaLatitude = value?.latitude.toString()
                                    MainApplication.areaLongitude = value?.longitude.toString()
                                    // A hub within DESTINATION_RADIUS_EDGE of the current location
                                    // becomes the end hub; a farther hub or no hub clears the
                                    // three end-hub fields to empty strings.
                                    if (newServiceArea.hub != null) {
                                        Location(
                                            "${newServiceArea.hub?.address?.lat},${newServiceArea.hub?.address?.lng}"
                                        ).apply {
                                            latitude = newServiceArea.hub?.address?.lat ?: 0.0
                                            longitude = newServiceArea.hub?.address?.lng ?: 0.0
                                            if (currentLocation.distanceTo(this) <= StaticVariables.DESTINATION_RADIUS_EDGE) {
                                                MainApplication.endHubAddress = newServiceArea.hub?.address?.fullAddress
                                                MainApplication.endHubName = newServiceArea.hub?.name
                                                MainApplication.endHubId = newServiceArea.hub?.id
                                            } else {
                                                MainApplication.endHubAddress = ""
                                                MainApplication.endHubName = ""
                                                MainApplication.endHubId = ""
                                            }
                                        }
                                    } else {
                                        MainApplication.endHubAddress = ""
                                        MainApplication.endHubName = ""
                                        MainApplication.endHubId = ""
                                    }
                                    MainApplication.areaId = newServiceArea.id
                                    MainApplication.areaName = newServiceArea.name
                                }
                            }
                            // Only an empty string is replaced; if lclStartHubId is null,
                            // isEmpty() yields null, the test is false, and the value stays null.
                            if (MainApplication.lclStartHubId?.isEmpty() == true) {
                                MainApplication.lclStartHubId = value?.lclStartHubId
                            }
                            callApiGetSetting(value?.serviceArea?.id)
                        }

                        is ResultWrapper.Failure -> {
                            Dlog.e("findCurrentServiceArea: ", result.error.toString())
                            // The API error code SETTING_CODE_ERROR marks a mandatory update; any
                            // other failure falls back to loading settings with no area.
                            if ((result.error as? ExceptionWrapper.ApiError)?.error?.error_code == StaticVariables.SETTING_CODE_ERROR) {
                                updateState(
                                    _splashScreenState.value.copy(
                                        forceUpdate = true
                                    )
                                )
                            } else {
                                callApiGetSetting(areaId = null)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Same eager Loading-then-result pattern as getBookingDetailsByQuoteId, here for an LCL
     * booking.
     */
    fun  callApiGetBookingLclDetail(spilNumber : String)= flow {
        emit(lclRepository.getBookingLclDetail(spilNumber))
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = ResultWrapper.Loading
    )

    /**
     * Stores area section settings in Hawk on success; on failure it only logs, and Hawk keeps its
     * previous value.
     */
    private fun getSettingByArea(areaId: Int, sectionType: String) {
        Dlog.d("")
        coroutineScope.launch {
            val result = settingRepository.getSettingByArea(areaId, sectionType)
            if (result is ResultWrapper.Success) {
                Hawk.put("HAWK_SETTING_BY_AREA", result.value)
            } else if (result is ResultWrapper.Failure) {
                Dlog.e("getSettingByArea() ", result.error.toString())
            }
        }
    }

    fun getFreshChatInfo() {
        viewModelScope.launch {
            val result = customerRepository.getFreshChatInfo()
            if (result is ResultWrapper.Success) {
                try {
                    val jsonResponse: JSONObject = result.value
                    // getJSONObject throws if custom_properties is missing or not an object; the
                    // catch below logs it and nothing is stored.
                    val customProperties = jsonResponse.getJSONObject("custom_properties")
                    Hawk.put("HAWK_CUSTOM_PROPERTIES_FOR_FRESHCHAT", customProperties.toString())
                } catch (e: Exception) {
                    Dlog.d(e.toString())
                }
            }
        }
    }

    private fun getServiceArea(areaId: Int) {
        // Stores the area's tally and transit-time flag and pre-caches whichever badge URLs are
        // present; with no data nothing is stored.
        viewModelScope.launch(Dispatchers.IO) {
            val result = servicesRepository.getServiceArea(areaId)
            if (result is ResultWrapper.Success) {
                if (result.value.data != null) {
                    val serviceAreaSetting = result.value.data?.settings
                    Hawk.put("HAWK_ENABLE_TALLY_TRANSIT_TIME", serviceAreaSetting?.enableTallyAndTransitTime)

                    val photoList = ArrayList<String>()
                    result.value.data?.bp_badge_url?.let { photoList.add(it) }
                    result.value.data?.sme_badge_url?.let { photoList.add(it) }

                    // The list may be empty if neither badge URL is set.
                    ImageHelper.cachePhotoList(photoList).subscribeOn(
                        Schedulers.io())
                        .subscribe()
                }
            }
        }
    }

    fun getSettingsNotification(context: Context) {
        viewModelScope.launch {
            val result = notificationRepository.getSettingsNotification()
            if (result is ResultWrapper.Success) {
                // The message fetch is triggered only after notification settings load
                // successfully.
                Hawk.put("HAWK_SETTINGS_NOTIFICATION", result.value)
                fetchAllMessagesAsync(context)
            }
        }
    }

    fun fetchAllMessagesAsync(context: Context) {
        // The inbox listener is a callback; its parsed messages are passed to handleMessages
        // inside viewModelScope, so handling stops once the ViewModel is cleared.
        MoEInboxHelper.getInstance().fetchAllMessagesAsync(
            context,
            OnMessagesAvailableListener { resultDataMoe ->
                val listMessages =
                    getListMessagesFromDataMoe(resultDataMoe?.inboxMessages)
                viewModelScope.launch {
                    handleMessages(listMessages,this@SplashScreenViewModel)
                }
            }
        )
    }

    /**
     * Hands the inbox's messages on to the notification centre's server, which keeps them with
     * the customer's other notifications.
     */
    private suspend fun handleMessages(listMessages: List<MessageItemModel>, viewModel: SplashScreenViewModel) {
        if (listMessages.isNotEmpty()) viewModel.notificationRepository.addMessageFromMoe(listMessages)
    }

    /**
     * Emits one conversion result and then cancels the context of the coroutine collecting this
     * flow, so the collector must act on the value inside collect.
     */
    fun convertToken(companyId: String?, token: String) = flow {
        emit(authenticationDataSource.convertToken(companyId, token))
        coroutineContext.cancel()
    }
}
