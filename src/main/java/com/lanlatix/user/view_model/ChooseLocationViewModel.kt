/*
 * The state the location screens share (NewChooseLocationActivity and its text-search, map and LCL
 * fragments, the saved-location screens and CODAndPODDialog, all scoped to one activity): the place
 * being chosen (geoLocationData), which stop it is for (locationIndex) and the booking it belongs to
 * (service, vehicle and time type, the route's other stops, the LCL contract), and the saved-location
 * list's state (selection, copy mode). The server calls go through the repositories Koin hands in:
 * service-area checks (LocationRepository, LCLRepo), reverse geocoding (MapV2Repository), saved and
 * recent places (MyLocationService) and the copy limits (SettingDataSource). Results reach the
 * screens as LiveData, as callbacks, or, for the LCL checks, as a StateFlow that the fragments
 * collect through BaseFragment.executeViewModelFunction.
 */
package com.lanlatix.user.view_model

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.lanlatix.user.R
import com.lanlatix.user.data.DataResult
import com.lanlatix.user.data.lcl.CheckLocationLCLDropOffRes
import com.lanlatix.user.data.lcl.ContractModel
import com.lanlatix.user.data.lcl.LCLRepo
import com.lanlatix.user.data.lcl.PayloadContract
import com.lanlatix.user.data.location.LocationRepository
import com.lanlatix.user.data.map_v2.MapV2Repository
import com.lanlatix.user.data.my_location.MyLocationService
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.data.recent_location.models.RecentLocationsModel
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.interfaces.ApiCallback
import com.lanlatix.user.lifecycle.VolatileLiveData
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.GeoLocationRN
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref.UserData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

class ChooseLocationViewModel(
    private val locationRepository: LocationRepository,
    private val lclRepo: LCLRepo,
    private val mapV2Repository: MapV2Repository,
    private val myLocationService: MyLocationService,
    private val settingDataSource: SettingDataSource,
) : ViewModel() {
    private val disposables = CompositeDisposable()

    // region the place being chosen
    var isLCL = false
    var isCargo = false
    var isShowPortTab = false
    var flowBooking: String? = null
    var countryCode: String? = null
    var locationIndex = 0
    @set:JvmName("assignCreatingNewLocation")
    var isCreatingNewLocation = false
    @set:JvmName("assignEditingLocation")
    var isEditingLocation = false
    @set:JvmName("assignOpenFromRN")
    var isOpenFromRN = false
    var isFromStep1 = false
    var pickupLocation: GeoLocationRN? = null
    var dropOffLocation: GeoLocationRN? = null
    var contractPayload: PayloadContract? = null
        private set
    var dynamicPlacesAPI = ""
        private set
    var fmzBlogLink: String? = null
        private set
    var currentLocation: Location? = null
        private set

    /** The header the places server gets to tell which service searches ("From-To"). */
    var fromWhichService: String? = null
        private set
    var serviceTypeID = ""
        private set
    var vehicleTypeID = ""
        private set
    var timeTypeID = ""
        private set

    /** The route's stops when the screen is opened from the booking's first step, null where unset. */
    val listLatLng = ArrayList<LatLng?>()
    private var routeLocations: List<LocationBooking> = emptyList()
    private var tallyModel: TallyModel? = null
    private var hasDistanceError = false
    private var action: String? = null
    private var isNewRecentLocation = false
    private var areaId = 0
    private var isForceToLongHaul = false

    /** Indexes of the route's stops the last area check found outside the service area. */
    var errorOsaList: List<Int>? = null
        private set

    /** The chosen place; while a saved place is being created or edited it also goes to geoLocationForMyLocation. */
    var geoLocationData: GeoLocation? = null
        @JvmName("assignGeoLocationData") set(value) {
            field = value
            if (isCreatingNewLocation || isEditingLocation) geoLocationForMyLocation.value = value
        }
    val geoLocationValue: GeoLocation? get() = geoLocationData
    val geoLocationForMyLocation = MutableLiveData<GeoLocation>()
    val geoLocationLiveData = MutableLiveData<GeocodedLocation?>()

    /** A saved place picked for the booking (the host closes with it) or the one picked for LCL. */
    val myLocationSet = VolatileLiveData<GeoLocation?>()
    /** A saved place just picked: the search screen puts it first among the recent ones and, for LCL, takes it. */
    val myLocationSetNew = MutableLiveData<MyLocation?>()
    val recentLocations = MutableLiveData<List<GeoLocation>>()
    val recentLocationsResult = MutableLiveData<DataResult<List<RecentLocationsModel>>>()
    val fullDayMegazoneError = MutableLiveData<List<Int>>()
    val needChangeTimeType = MutableLiveData<Boolean?>()

    val isPickupLocation: Boolean get() = locationIndex == 0
    // endregion

    // region the saved-location list
    val apiRunning = MutableLiveData(false)
    val isNoLocationVisible = MutableLiveData(false)
    val isShowingNewLocation = MutableLiveData(true)
    val isShowCopyLocation = VolatileLiveData<Boolean>()
    val isEnableMyLocationBtn = MutableLiveData(false)
    val isEnableCopyButton = MutableLiveData(false)
    val checkCopyAllLocation = MutableLiveData(false)
    val copyLocationSize = MutableLiveData(0)
    val error = MutableLiveData<Throwable?>()
    val myLocationSelected = MutableLiveData<MyLocation?>()

    /** A saved place edited (with the company whose list holds it) or deleted on the detail screen. */
    val myLocationUpdated = MutableLiveData<Pair<String?, MyLocation>>()
    val myLocationDeleted = MutableLiveData<Int>()
    private var shouldBackToSelectDoor = false
    // endregion

    // The screens call some members in their Java-style form.
    @JvmName("isLCLFlow") fun isLCL() = isLCL
    @JvmName("isCargoFlow") fun isCargo() = isCargo
    @JvmName("isCreatingNew") fun isCreatingNewLocation() = isCreatingNewLocation
    @JvmName("isEditing") fun isEditingLocation() = isEditingLocation
    @JvmName("isPickup") fun isPickupLocation() = isPickupLocation
    @JvmName("locationIndexOf") fun getLocationIndex() = locationIndex
    @JvmName("geoLocationOf") fun getGeoLocationValue() = geoLocationData
    @JvmName("fromWhichServiceOf") fun getFromWhichService() = fromWhichService
    @JvmName("errorOsaListOf") fun getErrorOsaList() = errorOsaList
    fun getAreaId() = areaId
    fun isForceToLongHaul() = isForceToLongHaul
    fun isNewRecentLocation() = isNewRecentLocation

    fun hasLogin() = UserData.isLoggedIn

    fun setGeoLocationData(geoLocation: GeoLocation?) {
        geoLocationData = geoLocation
    }

    fun setCreatingNewLocation(creating: Boolean) {
        isCreatingNewLocation = creating
    }

    fun setEditingLocation(editing: Boolean) {
        isEditingLocation = editing
    }

    fun setOpenFromRN(openFromRN: Boolean) {
        isOpenFromRN = openFromRN
    }

    fun setNewRecentLocation(isNew: Boolean) {
        isNewRecentLocation = isNew
    }

    fun setCurrentLocation(location: Location?) {
        currentLocation = location
    }

    fun setContractPayload(payload: PayloadContract?) {
        contractPayload = payload
    }

    fun setDynamicPlacesAPI(key: String) {
        dynamicPlacesAPI = key
    }

    fun setFmzBlogLink(link: String?) {
        fmzBlogLink = link
    }

    fun setTimeType(timeType: String?) {
        timeTypeID = timeType.orEmpty()
    }

    fun setAction(action: String?) {
        this.action = action
    }

    /** The contact picked from the phone book becomes the chosen place's recipient. */
    fun setNameAndPhone(name: String?, phone: String?) {
        geoLocationData?.recipient_name = name
        geoLocationData?.recipient_phone = phone
    }

    fun setUpParamsForCheckingLocation(
        locations: ArrayList<LocationBooking>,
        serviceTypeId: String,
        vehicleTypeId: String,
        countryCode: String,
        timeType: String,
        isFromStep1: Boolean,
        tallyModel: TallyModel,
        hasDistanceError: Boolean,
    ) {
        routeLocations = locations
        serviceTypeID = serviceTypeId
        vehicleTypeID = vehicleTypeId
        this.countryCode = countryCode
        timeTypeID = timeType
        this.isFromStep1 = isFromStep1
        this.tallyModel = tallyModel
        this.hasDistanceError = hasDistanceError
        fromWhichService = serviceTypeId
    }

    /** A saved place picked for the booking; the host activity and CODAndPODDialog take it from here. */
    fun setLocation(myLocation: MyLocation) {
        myLocationSet.value = myLocation.toGeoLocation()
    }

    fun setMyLocationSetNew(myLocation: MyLocation?) {
        myLocationSetNew.value = myLocation
    }

    // region checks of the chosen place
    /**
     * An address the user has to complete: one that names no street, building or place, only the
     * area around it (its components hold none of the street-level types).
     */
    fun isAddressComponentNotValid(geoLocation: GeoLocation?): Boolean {
        val components = geoLocation?.address_components
        if (components.isNullOrEmpty()) return false
        return components.none { component -> component.types.orEmpty().any { it in STREET_LEVEL_TYPES } }
    }

    fun getLazyAddressErrorText(geoLocation: GeoLocation?, context: Context): String =
        context.getString(R.string.txt_address_is_not_recognized)

    /** Whether the chosen place is flagged as too far for the booking's vehicle (true is an error). */
    fun callApiCheckDistance(callback: (Boolean) -> Unit) {
        callback(geoLocationData?.isDistanceErr == true)
    }

    fun callApiCheckDistance(myLocation: MyLocation, callback: ApiCallback<Boolean>) {
        callback.onSuccess(myLocation.isDistanceErr)
    }

    /** A pickup must lie in a service area (isInside) of the booking's country (isInsideCountry). */
    fun callApiCheckPickupValid(callback: (isInside: Boolean, isInsideCountry: Boolean) -> Unit) {
        val location = geoLocationData ?: return
        disposables.add(
            locationRepository.checkPickupValid(location.lat.orEmpty(), location.lng.orEmpty(), UserData.currentCompanyId.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ body ->
                    val area = runCatching { com.google.gson.JsonParser.parseString(body.string()).asJsonObject.get("object") }.getOrNull()
                    val isInside = area != null && !area.isJsonNull
                    if (isInside) areaId = area!!.asJsonObject.get("id")?.asInt ?: areaId
                    callback(isInside, isInside || location.isInsideCountry())
                }, { callback(false, location.isInsideCountry()) }),
        )
    }

    /** A cargo (PTL) stop needs only to lie in a service area. */
    fun callApiCheckLocationPtl(callback: (Boolean) -> Unit) = callApiCheckPickupValid { isInside, _ -> callback(isInside) }

    /**
     * A drop-off is checked with the whole route, the chosen place standing at locationIndex; the
     * answer lists the stops outside the service area and those past the full-day radius.
     */
    fun callApiCheckLocation(callback: (isInside: Boolean, isInsideCountry: Boolean, isErrWhenChangeIsland: Boolean) -> Unit) {
        val location = geoLocationData ?: return
        val stops = routeLocations.toMutableList()
        val stop = LocationBooking().apply {
            latitude = location.lat?.toDoubleOrNull() ?: 0.0
            longitude = location.lng?.toDoubleOrNull() ?: 0.0
            name = location.fullText
        }
        if (locationIndex in stops.indices) stops[locationIndex] = stop else stops.add(stop)
        viewModelScope.launch {
            val result = locationRepository.checkLocationsValidNew(
                stops, UserData.currentCompanyId, serviceTypeID, vehicleTypeID, countryCode, timeTypeID,
            )
            if (result is ResultWrapper.Success) {
                val res = result.value
                errorOsaList = res.outsideListIndex
                res.areaId?.toIntOrNull()?.let { areaId = it }
                isForceToLongHaul = res.longHaulAddressValid == true
                if (res.extendedList.isNotEmpty()) fullDayMegazoneError.value = res.extendedList
                if (res.changeLonghaulToSchedule == true) needChangeTimeType.value = true
                val isInside = res.isInside != false && locationIndex !in res.outsideListIndex
                callback(isInside, res.isInsideCountry != false, false)
            } else {
                callback(false, location.isInsideCountry(), false)
            }
        }
    }

    fun callApiCheckLocationPickupLCL(lat: String?, lng: String?, countryCode: String?): StateFlow<ResultWrapper<LocationCheckingResponse>> =
        request { locationRepository.checkLocationPickupLCL(lat.toCoordinate(), lng.toCoordinate(), countryCode.orEmpty()) }

    fun callApiCheckLocationDropOffLCL(lat: String?, lng: String?): StateFlow<ResultWrapper<CheckLocationLCLDropOffRes>> =
        request { lclRepo.checkLocation(lat.toCoordinate(), lng.toCoordinate()) }

    fun callApiGetContract(payload: PayloadContract): StateFlow<ResultWrapper<ContractModel>> =
        request { lclRepo.getContract(payload) }

    fun serviceAreaKeepTracking(serviceAreaId: String): StateFlow<ResultWrapper<Response<Void>>> =
        request {
            val result = locationRepository.serviceAreaKeepTracking(serviceAreaId)
            // Only a success carries a value: every other variant is a ResultWrapper<Nothing>.
            @Suppress("UNCHECKED_CAST")
            if (result is ResultWrapper.Success) ResultWrapper.Success(Response.success<Void>(null)) else result as ResultWrapper<Nothing>
        }

    /** The address of a point ("lat,lng"), as the server's geocoder gives it. */
    fun reverseGeocodingByLatLong(latLong: String): Flow<ResultWrapper<List<GeoLocation>>> = flow {
        emit(ResultWrapper.Loading)
        emit(mapV2Repository.coReverseGeocodingByLatLong(latLong, countryCode, fromWhichService))
    }

    private fun <T> request(call: suspend () -> ResultWrapper<T>): StateFlow<ResultWrapper<T>> {
        val state = MutableStateFlow<ResultWrapper<T>>(ResultWrapper.Loading)
        viewModelScope.launch { state.value = call() }
        return state
    }
    // endregion

    // region recent and saved places
    /** The customer's recently used places, newest first: the search screen's recent list. */
    fun getRecentLocations_2() {
        recentLocationsResult.value = DataResult.Loading
        disposables.add(
            myLocationService.recentLocations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ recentLocationsResult.value = DataResult.Success(it.data.orEmpty()) }, { recentLocationsResult.value = DataResult.Error(it) }),
        )
    }

    fun saveRecentLocation(geoLocation: GeoLocation?) {
        geoLocation ?: return
        disposables.add(
            myLocationService.saveRecentLocation(geoLocation.toRecentLocation())
                .subscribeOn(Schedulers.io())
                .subscribe({ saved -> geoLocation.id_recent_location = saved.id }, {}),
        )
    }

    fun updateRecentLocation(geoLocation: GeoLocation?) {
        geoLocation ?: return
        if (geoLocation.id_recent_location == 0) return saveRecentLocation(geoLocation)
        disposables.add(
            myLocationService.updateRecentLocation(geoLocation.id_recent_location, geoLocation.toRecentLocation())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {}),
        )
    }

    fun getLocationDetails(id: Int, callback: ApiCallback<MyLocation>) {
        disposables.add(
            myLocationService.getMyLocation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onSuccess(it) }, { callback.onError(it) }),
        )
    }

    /** Copies the chosen saved places into a business account's list; the callback gets the server's message. */
    fun copyLocation(companyId: Int, ids: ArrayList<Int>, callback: ApiCallback<String?>) {
        val body = JsonObject().apply {
            addProperty("company_id", companyId)
            add("ids", com.google.gson.Gson().toJsonTree(ids))
        }
        apiRunning.value = true
        disposables.add(
            myLocationService.copyMyLocations(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { apiRunning.value = false }
                .subscribe({ callback.onSuccess(it.string().ifEmpty { "" }) }, { error.value = it }),
        )
    }

    /** The copy limits (largest copy, and the size past which the user is reminded). */
    fun getSettingFromServer(callback: ApiCallback<SettingsModel>) {
        apiRunning.value = true
        disposables.add(
            settingDataSource.getSettingForCopyMyLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { apiRunning.value = false }
                .subscribe({ callback.onSuccess(it) }, { error.value = it }),
        )
    }

    fun clearOldDataThatMyLocationObserve() {
        error.value = null
        myLocationSelected.value = null
        isShowCopyLocation.value = false
        copyLocationSize.value = 0
        checkCopyAllLocation.value = false
    }

    fun setShouldBackToSelectDoor(back: Boolean) {
        shouldBackToSelectDoor = back
    }

    fun onShowCopyLocation() {
        isShowCopyLocation.value = true
        isShowingNewLocation.value = false
    }

    fun onHideCopyLocation() {
        isShowCopyLocation.value = false
        isShowingNewLocation.value = true
        copyLocationSize.value = 0
        checkCopyAllLocation.value = false
    }

    fun onMyLocationUpdated(update: Pair<String?, MyLocation>) {
        myLocationUpdated.value = update
    }

    fun onMyLocationDeleted(id: Int) {
        if (myLocationSelected.value?.id == id) myLocationSelected.value = null
        myLocationDeleted.value = id
    }
    // endregion

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * A geocoded place with the answer it came from; the text-search screen takes each once. The
     * answer's graph is kept for the detail-address lookup and its first result becomes the place.
     */
    class GeocodedLocation(val geoLocation: GeoLocation, val response: ResultWrapper<Response<Answer>>, val isSpecialError: Boolean = false) {
        class Answer(val graph: Any? = null, val results: List<GeoLocation>? = null)
        private var handled = false

        fun getDataIfNotHandled(): GeocodedLocation? = if (handled) null else also { handled = true }
    }

    private companion object {
        val STREET_LEVEL_TYPES = setOf("street_address", "route", "street_number", "premise", "point_of_interest", "establishment")

        fun String?.toCoordinate() = this?.toDoubleOrNull() ?: 0.0

        fun GeoLocation.toRecentLocation() = RecentLocationsModel(
            id = id_recent_location,
            latitude = lat?.toDoubleOrNull() ?: 0.0,
            longitude = lng?.toDoubleOrNull() ?: 0.0,
            name = fullText ?: primaryText,
            country_code = country_code,
            pic_name = recipient_name,
            pic_number = recipient_phone,
            location_name = location_name,
            address_detail = description,
            contact_id = contact_id,
        )
    }
}
