/*
 * The module-level steps NewBookingViewModel hands its heavier work to. Each takes the view model,
 * reads its repositories and writes its internal state holders (selection fields, the service and
 * vehicle lists, the cash-back state), or turns a request's result into the caller's callback.
 */
package com.lanlatix.user.fragment.bookingfragment

import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CheckCorrectAreaRes
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.Dlog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

internal suspend fun getCashBackEarnTask(booking: Booking, viewModel: NewBookingViewModel, countryCode: String) {
    val result = viewModel.creditAccountsRepository.getCashBackEarn(countryCode, booking)
    // A zero or missing amount hides the cash-back line rather than showing "0".
    val amount = (result as? ResultWrapper.Success)?.value?.cashBackEarn
    val earns = amount?.toDoubleOrNull()?.let { it > 0 } == true
    viewModel._cashBackState.emit(if (earns) CashBackState.CashBackShow(amount!!) else CashBackState.CashBackHide)
}

internal fun getBookingMergedCargoResult(
    result: ResultWrapper<BasePaginationResponse<Booking>>,
    onSuccess: (booking: Booking) -> Unit,
    onFailure: () -> Unit
) {
    // The newest completed booking is the one a merged-cargo booking starts from.
    val booking = (result as? ResultWrapper.Success)?.value?.data?.firstOrNull()
    if (booking != null) onSuccess(booking) else onFailure()
}

internal fun serviceAreaKeepTrackingResult(result: ResultWrapper<ResponseBody>, onSuccess: () -> Unit) {
    if (result is ResultWrapper.Success) onSuccess() else Dlog.e("serviceAreaKeepTracking", result.toString())
}

internal fun notifyServiceArea(onSuccess: (ServiceArea) -> Unit, result: ResultWrapper.Success<BaseResponse<ServiceArea>>) {
    onSuccess(result.value.data)
}

/**
 * The app's repositories serve no cargo handling-unit list, so the list stays as the screen set
 * it; the culture is only logged.
 */
internal suspend fun fetchCargoServiceTask(culture: String?, viewModel: NewBookingViewModel) {
    Dlog.d("fetchCargoService culture = $culture, units = ${viewModel.handlingUnitList.value?.size}")
}

internal suspend fun fetchServicesAndVehiclesTask(
    companyId: String?,
    lat: String?,
    lng: String?,
    numberOfDropOff: Int,
    viewModel: NewBookingViewModel,
    isNeedClearAllData: (() -> Unit)?,
    isBookFromDirectLink: Boolean
) {
    viewModel.fetchServicesAndVehiclesBody(
        companyId.orEmpty(), lat.orEmpty(), lng.orEmpty(), numberOfDropOff, isNeedClearAllData, isBookFromDirectLink
    )
}

/**
 * A count that could not be had shows nothing, rather than the count of another vehicle or place.
 */
internal suspend fun fetchNumberOfDriverTask(viewModel: NewBookingViewModel, vehicleTypeId: Int, lat: Float, lng: Float) {
    val result = viewModel.vehicleTypesRepository.getNumberOfDriver(vehicleTypeId, lat, lng)
    viewModel._numberOfDriver.emit((result as? ResultWrapper.Success)?.value)
}

internal suspend fun reverseGeocodingByLatLongTask(
    collector: FlowCollector<ResultWrapper<List<GeoLocation>>>,
    countryCode: String?,
    viewModel: NewBookingViewModel,
    coordinate: String
) {
    val result = viewModel.mapRepository.reverseGeocodingByLatLongNew(coordinate)
    // An address without its own country takes the screen's, so later area checks can use it.
    (result as? ResultWrapper.Success)?.value?.forEach { if (it.country_code.isNullOrEmpty()) it.country_code = countryCode }
    collector.emit(result)
}

internal suspend fun setServiceTypeByPositionTask(position: Int, viewModel: NewBookingViewModel) {
    val services = viewModel.serviceTypeList.value ?: return
    val service = services.getOrNull(position) ?: return
    services.forEach { it.isSelected = it === service }
    viewModel.serviceSelected = service
    viewModel.serviceSelectedId = service.id
    viewModel.serviceSelectedPosition = position
    val vehicles = service.vehicle_types.orEmpty()
    vehicles.forEach { it.isSelected = false }
    // A service with a single vehicle needs no second choice, so that vehicle is chosen with it.
    val only = vehicles.singleOrNull()
    only?.isSelected = true
    viewModel.vehicleSelectedId = only?.id ?: -1
    viewModel.vehicleSelectedPosition = if (only != null) 0 else -1
    viewModel._vehicleSelected.emit(only)
    viewModel._vehicleList.postValue(vehicles)
}

internal suspend fun setServiceAndVehicleByIdTask(
    serviceId: Int,
    vehicleId: Int,
    viewModel: NewBookingViewModel,
    isPrefilledData: Boolean
) {
    val services = viewModel.serviceTypeList.value.orEmpty()
    val position = services.indexOfFirst { it.id == serviceId }
    if (position < 0) {
        Dlog.d("service $serviceId not offered here, prefilled = $isPrefilledData")
        return
    }
    setServiceTypeByPositionTask(position, viewModel)
    val vehicles = services[position].vehicle_types.orEmpty()
    val vehicle = vehicles.firstOrNull { it.id == vehicleId } ?: return
    vehicles.forEach { it.isSelected = it === vehicle }
    viewModel.vehicleSelectedId = vehicle.id
    viewModel.vehicleSelectedPosition = vehicles.indexOf(vehicle)
    viewModel._vehicleSelected.emit(vehicle)
}

internal fun callApiCheckPickupValidFailure(listener: ((Boolean) -> Unit)?, t: Throwable) {
    Dlog.e("callApiCheckPickupValid", t.toString())
    listener?.invoke(false)
}

internal fun checkCorrectAreaSuccess(callback: ((Boolean) -> Unit)?, response: CheckCorrectAreaRes) {
    // Status 1 means the point lies in the area that was detected for it.
    callback?.invoke(response.status == 1)
}

internal fun checkCorrectAreaFailure(callback: ((Boolean) -> Unit)?, throwable: Throwable) {
    Dlog.e("checkCorrectArea", throwable.toString())
    callback?.invoke(false)
}

/**
 * Hands the id of the service area that holds the point, or -1 when none does.
 */
internal fun getAreaIdSuccess(callback: (Int) -> Unit, response: ResponseBody) {
    val json = JsonParser.parseString(response.string()).asJsonObject
    val area = json.get("object")?.takeIf { it.isJsonObject } as JsonObject?
    callback(area?.get("id")?.asInt ?: -1)
}

internal fun getAreaIdFailure(callback: (Int) -> Unit, throwable: Throwable) {
    Dlog.e("getAreaId", throwable.toString())
    callback(-1)
}
