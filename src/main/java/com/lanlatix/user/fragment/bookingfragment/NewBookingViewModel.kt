/*
 * Holds the state of the new-booking screen and runs its requests. Selected service, vehicle,
 * handling unit, locations, credit and cash-back are kept as LiveData or StateFlow for the UI to
 * observe. Most one-shot requests are built as a flow and turned into a StateFlow with stateIn and
 * SharingStarted.Eagerly, starting at ResultWrapper.Loading, so the request fires on the call and
 * the caller only reads the returned flow. Heavier steps go to module-level Task functions that
 * take this view model and write its internal underscored fields. Pickup and area checks use
 * RxJava chains on the io scheduler, observed on the main thread. Results meant to outlive the
 * screen are written to Hawk or DSharedPref.
 */
package com.lanlatix.user.fragment.bookingfragment

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.cargo.CargoRepo
import com.lanlatix.user.data.credit_accounts.CreditAccountsRepository
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.location.LocationRepository
import com.lanlatix.user.data.map.MapRepository
import com.lanlatix.user.data.map_v2.MapV2Repository
import com.lanlatix.user.data.pricing.PricingV2Repository
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.data.vehicle_types.VehicleTypesRepository
import com.lanlatix.user.data.vehicle_types.model.NumberOfDriver
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CargoServiceTypeModel
import com.lanlatix.user.model.CreditAmountModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.PickupWindowTimeModel
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.model.ServiceModel
import com.lanlatix.user.model.ServiceTypeModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.VehicleTypeModel
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.model.apiresult.OptimizeRouteResponse
import com.lanlatix.user.model.apiresult.Steps
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ImageHelper
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * The repositories marked internal rather than private can be reached by the module-level Task
 * functions that receive this view model, so they can run their own requests.
 */
class NewBookingViewModel(
    private val bookingRepository: BookingRepository,
    private val locationRepository: LocationRepository,
    internal val servicesRepository: ServicesRepository,
    internal val cargoRepo: CargoRepo,
    private val settingsDataSource: SettingDataSource,
    internal val vehicleTypesRepository: VehicleTypesRepository,
    internal val mapRepository: MapRepository,
    private val customerRepository: CustomerRepository,
    internal val creditAccountsRepository: CreditAccountsRepository,
    internal val mapV2Repository: MapV2Repository,
    private val pricingV2Repository: PricingV2Repository
) : ViewModel() {
    /**
     * Internal and mutable so code outside the class can keep the handle of a running service
     * fetch; nothing in this class assigns it.
     */
    internal var jobFetchServices: Job? = null

    /***********************States for loading data***********************/
    // Locations
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Starts with two blank GeoLocation entries, so observers see a list of size two before any
     * address is picked; the mutable list itself is what geoLocations exposes.
     */
    private val _geoLocations = MutableLiveData(mutableListOf(GeoLocation(), GeoLocation()))
    val geoLocations: LiveData<MutableList<GeoLocation>> get() = _geoLocations

    // Cash Back state
    internal val _cashBackState = MutableStateFlow<CashBackState>(CashBackState.CashBackHide)
    /**
     * Read-only view of _cashBackState, which starts at CashBackHide until something writes a new
     * state.
     */
    val cashBackState = _cashBackState.asStateFlow()

    // Services and Vehicles
    var isForceToLongHaul: Boolean = false
    var hasLongHaulAddress: Boolean = false
    var outOfPreviousService: Boolean = false
    var shouldPreSelectCargoServiceType: Boolean = false
    var bookAgainSelectedCargoModel : CargoServiceTypeModel? = null
    var timeType: String? = null
    var preTimeType: String? = null
    var handlingUnitSelected: CargoServiceTypeModel? = null
    var handlingUnitSelectedPosition = 0
    var serviceSelected: ServiceTypeModel? = null
    var serviceSelectedPosition = 0
    var vehicleSelectedPosition = 0
    /**
     * The ids use -1 as their starting value before any selection; setVehicleTypeByPosition is the
     * place in this class that overwrites vehicleSelectedId.
     */
    var vehicleSelectedId = -1
    var serviceSelectedId = -1
    var handlingUnitSelectedId = ""
    /**
     * Besides being a selection field, callApiCheckPickupValid falls back to this value when the
     * pickup response has no id, so the default of -1 leads to a false result there.
     */
    var areaId = -1
    var preSelectedVehicleId = -1
    /**
     * These internal holders are written from inside the class with postValue and emit, and from
     * the Task functions that receive this view model.
     */
    internal val _handlingUnitList = MutableLiveData<List<CargoServiceTypeModel>>(emptyList())
    val handlingUnitList: LiveData<List<CargoServiceTypeModel>> get() = _handlingUnitList
    internal val _serviceModel = MutableStateFlow<ServiceModel?>(null)
    val serviceModel = _serviceModel.asStateFlow()
    internal val _serviceTypeList = MutableLiveData<List<ServiceTypeModel>>(emptyList())
    val serviceTypeList: LiveData<List<ServiceTypeModel>> get() = _serviceTypeList
    internal val _vehicleList = MutableLiveData<List<VehicleTypeModel>>(emptyList())
    val vehicleList: LiveData<List<VehicleTypeModel>> get() = _vehicleList
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()
    internal val _numberOfDriver = MutableStateFlow<NumberOfDriver?>(null)
    val numberOfDriver = _numberOfDriver.asStateFlow()
    internal val _vehicleSelected = MutableStateFlow<VehicleTypeModel?>(null)
    val vehicleSelected = _vehicleSelected.asStateFlow()

    // Credit Available
    private val _creditAvailable = MutableLiveData<CreditAmountModel?>(null)
    val creditAvailable: LiveData<CreditAmountModel?> get() = _creditAvailable

    /**
     * Kept so each getNumberDriver call can cancel the fetch started by the previous one.
     */
    private var jobFetchNumberOfDriver: Job? = null

    override fun onCleared() {
        // Ends every subscription added to compositeDisposable, so getAreaId callbacks cannot fire
        // after the view model is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * Get cash back earn in booking screen
     */
    fun getCashBackEarn(countryCode: String, booking: Booking) {
        Dlog.d("countryCode = $countryCode")
        viewModelScope.launch {
            // The whole view model is passed so the task can read its repositories and write
            // cash-back state directly.
            getCashBackEarnTask(booking, this@NewBookingViewModel, countryCode)
        }
    }

    /**
     * Get Booking Merged Cargo
     */
    fun getBookingMergedCargo(onSuccess: (booking: Booking) -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch {
            // Requests merged-cargo booking history with the fixed status value
            // delivery_completed; the call suspends inside viewModelScope.
            val result =
                bookingRepository.getBookingHistoryMergedCargo("", "delivery_completed")

            // Success or failure is decided by getBookingMergedCargoResult, run on the main
            // dispatcher so onSuccess and onFailure may touch views.
            withContext(Dispatchers.Main) {
                getBookingMergedCargoResult(result, onSuccess, onFailure)
            }
        }
    }

    /**
     * Same single-emission pattern as getServiceType: Loading first, then the first page of the
     * account's upcoming bookings, the ones under way.
     */
    fun getOnGoingBookings(): StateFlow<ResultWrapper<BasePaginationResponse<Booking>>> = flow {
        emit(bookingRepository.getBookingHistory("", "upcoming"))
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    /**
     * Keeps tracking the given service area
     */
    fun serviceAreaKeepTracking(areaId: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val result = locationRepository.serviceAreaKeepTracking(areaId)

            // The result is judged by serviceAreaKeepTrackingResult; only that method decides
            // whether onSuccess runs.
            withContext(Dispatchers.Main) {
                serviceAreaKeepTrackingResult(result, onSuccess)
            }
        }
    }

    /**
     * Gets Service Area
     */
    fun getServiceArea(areaId: Int, onSuccess: (ServiceArea) -> Unit) {
        // Runs on the IO dispatcher because the Hawk writes and photo caching below happen in this
        // coroutine before switching back.
        viewModelScope.launch(Dispatchers.IO) {
            val result = servicesRepository.getServiceArea(areaId)

            // Only a Success carrying non-null data goes on; a Failure, Loading or empty data ends
            // the coroutine silently and onSuccess is never called.
            if (result is ResultWrapper.Success && result.value?.data != null) {
                val serviceArea: ServiceArea = result.value.data
                // The fetched area is cached in Hawk under HAWK_LOGO_LOCATING, and its tally and
                // transit-time flag, which may be null, under a second key.
                Hawk.put("HAWK_LOGO_LOCATING", serviceArea)

                Hawk.put(
                    "HAWK_ENABLE_TALLY_TRANSIT_TIME",
                    serviceArea?.settings?.enableTallyAndTransitTime
                )

                serviceArea?.let {
                    // Collects only the badge URLs that are present, so the list holds zero, one
                    // or two entries; with only bp_badge_url set it has one.
                    val urlList: MutableList<String> = ArrayList()
                    it.bp_badge_url?.let { url -> urlList.add(url) }
                    it.sme_badge_url?.let { url -> urlList.add(url) }
                    // The image-caching stream is subscribed on io with no handlers, so its result
                    // is not observed here.
                    ImageHelper.cachePhotoList(urlList).subscribeOn(Schedulers.io()).subscribe()
                }

                // Back on the main dispatcher so notifyServiceArea can hand the area to onSuccess
                // on the UI thread.
                withContext(Dispatchers.Main) { notifyServiceArea(onSuccess, result) }
            }
        }
    }

    /********************Cargos and Services and Vehicles*****************************/

    fun fetchCargoService(culture: String?): Job = viewModelScope.launch {
        // Returns the Job so callers can join or cancel the cargo fetch.
        fetchCargoServiceTask(culture, this@NewBookingViewModel)
    }

    /**
     * Gets service type list
     */
    fun getServiceType(
        companyId: String?,
        lat: String?,
        lng: String?,
        numberOfDropOff: Int
    ): StateFlow<ResultWrapper<ServiceModel>> = flow {
        // A new StateFlow and a new request are made on every call; collectors see Loading first,
        // then the one emitted result, which the StateFlow keeps after its sharing coroutine is
        // cancelled.
        emit(
            servicesRepository.getServiceType(
                companyId,
                lat,
                lng,
                numberOfDropOff
            )
        )
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    /**
     * Fetches services and vehicles
     * */
    fun fetchServicesAndVehicles(
        companyId: String?,
        lat: String?,
        lng: String?,
        numberOfDropOff: Int = -1,
        isBookFromDirectLink: Boolean = false,
        isNeedClearAllData: (() -> Unit)? = null
    ) = viewModelScope.launch {
        // numberOfDropOff defaults to -1 and isNeedClearAllData may be null; both, with this view
        // model, go unchanged to fetchServicesAndVehiclesTask.
        fetchServicesAndVehiclesTask(
            companyId,
            lat,
            lng,
            numberOfDropOff,
            this@NewBookingViewModel,
            isNeedClearAllData,
            isBookFromDirectLink
        )
    }

    /**
     * Same single-emission pattern as getServiceType: Loading first, then the e-wallet settings
     * result for the given company.
     */
    fun getSettingForEWallet(companyId: String?): StateFlow<ResultWrapper<SettingsModel>> = flow {
        emit(settingsDataSource.getSettingForEWallet(companyId))
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    /**
     * Same single-emission pattern, fetching the tally distance fee through bookingRepository.
     */
    fun getTallyDistanceFee(tallyModel: TallyModel): StateFlow<ResultWrapper<BaseResponse<TallyResponse>>> = flow {
        emit(bookingRepository.getTallyDistanceFee(tallyModel))
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    fun getTallyDistanceFeeV2(
        context: Context,
        tallyModel: TallyModel
    ): StateFlow<ResultWrapper<BaseResponse<TallyResponse>>> = flow {
        // The V2 variant goes through pricingV2Repository and needs a Context, but returns the
        // same response type as getTallyDistanceFee.
        emit(pricingV2Repository.getDistanceFeeV2(context, tallyModel))
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    /**
     * Gets Number of Driver
     */
    fun getNumberDriver(vehicleTypeId: Int, lat: Float, lng: Float): Job {
        // The outer coroutine runs in viewModelScope, so calls are handled one after another; each
        // cancels the previous fetch before starting its own.
        return viewModelScope.launch {
            jobFetchNumberOfDriver?.cancel()
            // Started lazily so the field holds the new Job before any of its work runs; a second
            // call made right after will always find and cancel it.
            jobFetchNumberOfDriver = launch(start = CoroutineStart.LAZY) {
                fetchNumberOfDriverTask(this@NewBookingViewModel, vehicleTypeId, lat, lng)
            }
            // join both starts the lazy child and keeps the returned Job active until the fetch
            // ends, so cancelling the returned Job also cancels the fetch. Calling for vehicle 3
            // and then vehicle 5 leaves only the vehicle 5 fetch running.
            jobFetchNumberOfDriver?.join()
        }
    }

    /**
     * Same single-emission pattern, resolving a free-text address into matching GeoLocation
     * entries.
     */
    fun reverseGeocodingByAddress(address: String): StateFlow<ResultWrapper<List<GeoLocation>>> = flow {
        emit(mapRepository.reverseGeocodingByAddressNew(address))
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    /**
     * Same single-emission pattern for the map style setting, delivered as a String.
     */
    fun getMapStyleSetting(): StateFlow<ResultWrapper<String>> = flow {
        emit(settingsDataSource.getMapStyleSetting())
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    fun fetchCustomerAndSaveToSharedPref(areaId: Int) {
        viewModelScope.launch {
            // Only a Success with non-null customer data is saved, as the current user with employ
            // accounts kept; Failure is only logged and Loading is ignored.
            val result = customerRepository.fetchCustomerInfoV2(areaId)
            when (result) {
                is ResultWrapper.Success -> {
                    val customer = result.value.data
                    customer?.let {
                        DSharedPref.UserData.saveCustomer(customer)
                    }
                }

                is ResultWrapper.Failure -> Dlog.e(result.error.toString())

                else -> {}
            }
        }
    }

    fun fetchCustomerInfoForCurrentBalance(areaId: Int): StateFlow<ResultWrapper<BaseResponse<Customer>>> = flow {
        // Emits the customer fetch once; the StateFlow stays at Loading until that result arrives.
        emit(customerRepository.fetchCustomerInfoV2(areaId))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    fun reverseGeocodingByLatLong(
        coordinate: String,
        countryCode: String?
    ): StateFlow<ResultWrapper<List<GeoLocation>>> = flow {
        // The flow's own collector is passed in, so reverseGeocodingByLatLongTask emits whatever
        // it produces, and that follows the initial Loading.
        reverseGeocodingByLatLongTask(this, countryCode, this@NewBookingViewModel, coordinate)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    fun checkLocationsValid(
        locations: List<LocationBooking>,
        companyId: String?,
        serviceTypeId: String,
        vehicleTypeId: String,
        countryCode: String?,
        timeType: String?,
        choosenTime: String? = null
    ): StateFlow<ResultWrapper<LocationCheckingResponse>> = flow {
        // The vehicleTypeId argument is sent as handlingUnitId and choosenTime as selectedTime;
        // the returned StateFlow starts at Loading.
        emit(
            locationRepository.checkLocationsValidNew(
                locations = locations,
                companyId = companyId,
                serviceId = serviceTypeId,
                handlingUnitId = vehicleTypeId,
                countryCode = countryCode,
                timeType = timeType,
                selectedTime = choosenTime,
            )
        )
        // stops the sharing coroutine once the single result is emitted
        currentCoroutineContext().cancel()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)


    fun clearCacheInMemory() {
        Dlog.d("")
        viewModelScope.launch {
            // Clears the cargo cache and then the services cache inside one coroutine, so the
            // second clear waits for the first.
            cargoRepo.clearCache()
            servicesRepository.clearCache()
        }
    }

    //For update UI only
    fun setServiceModel(serviceModel: ServiceModel?) {
        Dlog.d("size = ${serviceModel?.data?.size}")
        viewModelScope.launch {
            // The StateFlow gets the whole model and the LiveData gets its data list; a null model
            // or null data posts an empty list.
            _serviceModel.emit(serviceModel)
            _serviceTypeList.postValue(serviceModel?.data.orEmpty())
        }
    }

    //For update UI only
    fun unSelectServiceType() {
        Dlog.d("unSelectServiceType")
        viewModelScope.launch {
            // Only the vehicle list is emptied; selection fields such as vehicleSelectedId and
            // _vehicleSelected keep their values.
            _vehicleList.postValue(emptyList())
        }
    }

    fun setServiceTypeByPosition(position: Int): Job = viewModelScope.launch {
        // Returns the Job so callers can wait until setServiceTypeByPositionTask has applied the
        // selection.
        setServiceTypeByPositionTask(position, this@NewBookingViewModel)
    }

    fun setServiceAndVehicleById(
        serviceId: Int,
        vehicleId: Int,
        isPrefilledData: Boolean = false
    ): Job = viewModelScope.launch {
        // isPrefilledData defaults to false and is forwarded so the task can tell prefilled data
        // apart from a user's choice.
        setServiceAndVehicleByIdTask(
            serviceId,
            vehicleId,
            this@NewBookingViewModel,
            isPrefilledData
        )
    }

    fun setVehicleTypeByPosition(position: Int): Job = viewModelScope.launch {
        // Selects by index: with five vehicles, position 2 sets the id and position and emits that
        // vehicle, while position 7 changes nothing; a null list exits through return@launch.
        vehicleList.value?.forEachIndexed { index, vehicleTypeModel ->
            if (index == position) {
                vehicleSelectedId = vehicleTypeModel.id
                vehicleSelectedPosition = position
                _vehicleSelected.emit(vehicleTypeModel)
            }
        } ?: return@launch
    }

    //Location
    @SuppressLint("CheckResult")
    fun callApiCheckPickupValid(lat: String, lng: String, listener: ((Boolean) -> Unit)?) {
        // companyId stays empty unless the user is a business account with more than one employ,
        // in which case the current account's company id is sent; with one employ it is still
        // empty.
        var companyId = ""
        val customer = DSharedPref.UserData.customer
        if (DSharedPref.UserData.isBpAccount) {
            if (customer!!.employs != null && customer.employs!!.size > 1) {
                companyId = customer.currentAccount!!.company!!.id.toString()
            }
        }

        compositeDisposable.add(locationRepository.checkPickupValid(lat, lng, companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val jsonObject = JsonParser().parse(response.string()).asJsonObject
                val areaInfo: JsonObject? =
                    if (jsonObject.has("object") && !jsonObject.get("object").isJsonNull) jsonObject["object"] as JsonObject else null

                if (areaInfo != null) {
                    // The area id is read by turning the JSON element into text and parsing it, so
                    // a numeric 12 becomes 12; when the field is absent the stored areaId is used.
                    val id = if (areaInfo["id"] != null) areaInfo["id"].toString().toInt() else areaId
                    // Only a positive id goes on to the second check with the same coordinates and
                    // companyId; zero or -1 reports false.
                    if (id > 0) {
                        callAPICheckCorrectArea(id, lat, lng, companyId, listener)
                    } else {
                        listener?.invoke(false)
                    }
                } else {
                    listener?.invoke(false)
                }
            },
                { t ->
                    run {
                        // Errors from the pickup check go to callApiCheckPickupValidFailure, which
                        // decides what the listener receives.
                        callApiCheckPickupValidFailure(listener, t)
                    }
                }))
    }

    // Checks the lat/lng against the detected area
    private fun callAPICheckCorrectArea(
        areaId: Int,
        lat: String,
        lng: String,
        companyId: String,
        callback: ((Boolean) -> Unit)?
    ) {
        // Second stage of the pickup check; checkCorrectAreaSuccess and checkCorrectAreaFailure
        // turn its outcome into the callback value.
        compositeDisposable.add(locationRepository.checkCorrectArea(areaId, lat, lng, companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                checkCorrectAreaSuccess(callback, response)
            },
                { throwable -> checkCorrectAreaFailure(callback, throwable) }))
    }

    /**
     * Get Pick up window time
     */
    fun getPickupWindowTime(areaId: Int): StateFlow<ResultWrapper<PickupWindowTimeModel>> = flow {
        // Emits the pickup window result once, after the initial Loading.
        emit(locationRepository.getPickupWindowTime(areaId))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)

    fun getCreditAvailable(countryCode: String?) {
        Dlog.d("countryCode = $countryCode")
        // Logged-out users trigger no request, so creditAvailable keeps its previous value, null
        // at first.
        if (!DSharedPref.UserData.isLoggedIn) return
        viewModelScope.launch {
            val creditAmount =
                creditAccountsRepository.getCreditCashbackAmountsV2(NewBookingHelper.generateQuery(countryCode))
            when (creditAmount) {
                is ResultWrapper.Success -> {
                    // The whole amount model is posted on success; on failure only a log line is
                    // written and the last posted value stays.
                    _creditAvailable.postValue(creditAmount.value)
                }

                is ResultWrapper.Failure -> {
                    Dlog.e("getCreditAvailable() ", creditAmount.error.toString())
                }

                else -> {}
            }
        }
    }

    fun getAreaId(latLng: LatLng, callback: ((Int) -> Unit)) {
        val customer = DSharedPref.UserData.customer
        var companyId = ""
        // Same companyId rule as callApiCheckPickupValid: empty unless a business account has more
        // than one employ.
        if (DSharedPref.UserData.isBpAccount) {
            if (customer!!.employs != null && customer.employs!!.size > 1) {
                companyId = customer.currentAccount!!.company!!.id.toString()
            }
        }
        val spinnerSubscription = locationRepository.checkPickupValid(
            lat = latLng.latitude.toString(),
            lng = latLng.longitude.toString(),
            companyId = companyId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getAreaIdSuccess(callback, it) }, { getAreaIdFailure(callback, it) })
        // Added to compositeDisposable so onCleared can dispose it; the area id reaches the
        // callback only through getAreaIdSuccess or getAreaIdFailure.
        compositeDisposable.add(spinnerSubscription)
    }

    fun getSettingByArea(areaId: Int, sectionType: String) {
        Dlog.d("")
        viewModelScope.launch {
            val result = settingsDataSource.getSettingByArea(areaId, sectionType)
            when (result) {
                is ResultWrapper.Success -> {
                    // The successful settings value is stored in Hawk under HAWK_SETTING_BY_AREA,
                    // replacing any earlier value; a failure only logs.
                    Hawk.put("HAWK_SETTING_BY_AREA", result.value)
                }

                is ResultWrapper.Failure -> {
                    Dlog.e("getSettingByArea() ", result.error.toString())
                }

                else -> {}
            }
        }
    }

    /**
     * A cold flow, unlike the StateFlow helpers: each collection starts a new directions request
     * and emits Loading before the result.
     */
    fun getDirection(listPoint: ArrayList<LatLng>): Flow<ResultWrapper<Steps>> = flow {
        emit(ResultWrapper.Loading)
        emit(mapV2Repository.getDirection(listPoint))
    }

    fun getOptimizeRoute(
        listPoint: ArrayList<LatLng>,
        isReturnDiscountChecked: Boolean
    ): Flow<ResultWrapper<OptimizeRouteResponse>> = flow {
        emit(ResultWrapper.Loading)
        // Also cold: every collection sends the points and the return-discount flag again and
        // emits Loading first.
        emit(mapV2Repository.getOptimizeRoute(listPoint, isReturnDiscountChecked))
    }

    fun isLongHaulValid(): Boolean {
        val settingModel: SettingsModel? = Hawk.get("HAWK_SETTING")
        // Counts as having service notes only when the cached HAWK_SETTING has non-empty notes
        // text; a missing setting counts as none.
        val hasServiceNotes = settingModel?.dynamicTexts?.serviceNotesFpr?.text?.isNotEmpty() == true
        // Needs both notes and a long-haul reason: timeType long_haul without notes gives false,
        // while notes with hasLongHaulAddress true gives true.
        return hasServiceNotes && (timeType == "long_haul" || isForceToLongHaul || hasLongHaulAddress)
    }

}
