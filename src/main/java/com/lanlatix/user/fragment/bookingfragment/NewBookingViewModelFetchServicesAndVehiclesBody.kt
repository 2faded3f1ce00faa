/*
 * Requests the service types for a company, location and drop-off count, then rebuilds the view
 * model's selection state from the response. On success, every service and vehicle is deselected
 * first. The stored service is reselected if it is still listed and not coming, and its vehicle is
 * reselected if that vehicle's id is still present; otherwise the selection is reset. On most
 * paths the service model and list are published last, and a failure publishes a null model and an
 * empty list.
 */
package com.lanlatix.user.fragment.bookingfragment

import com.lanlatix.user.model.ServiceTypeModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.Dlog

// Loads the service types for the area and restores the previous service and vehicle selection where still available
internal suspend fun NewBookingViewModel.fetchServicesAndVehiclesBody(
    companyId: String, lat: String, lng: String, numberOfDropOff: Int, isNeedClearAllData: (() -> Unit)?, isBookFromDirectLink: Boolean
) {
    when (val response = servicesRepository.getServiceType(companyId, lat, lng, numberOfDropOff)) {
        is ResultWrapper.Success -> {
            Dlog.d(" fetchServicesAndVehicles selectedServiceTypeId = $serviceSelectedId, selectedVehicleTypeId = $vehicleSelectedId")
            val services: List<ServiceTypeModel> = (response.value.data ?: emptyList()).also { list ->

                outOfPreviousService = (areaId != response.value.area_id)
                areaId = response.value.area_id

                if (list.isNotEmpty()) {
                    // A coming service is never restored, even when its id matches
                    // serviceSelectedId.
                    val preSelectedServiceType = list.firstOrNull { it.id == serviceSelectedId && !it.is_coming }

                    // Clearing every flag first means only the items marked below end up selected.
                    list.forEach {
                        it.isSelected = false
                        it.vehicle_types?.forEach { vehicle -> vehicle.isSelected = false }
                    }

                    if (preSelectedServiceType != null) {
                        Dlog.d("Found pre service")
                        preSelectedServiceType.isSelected = true
                        serviceSelectedPosition = list.indexOf(preSelectedServiceType)

                        // When the service has exactly one vehicle, that vehicle replaces the
                        // stored vehicle id, so the check below succeeds. For example, a sole
                        // vehicle with id 7 sets vehicleSelectedId to 7 and the position to 0.
                        // With two or more vehicles singleOrNull is null, so the old id is kept.
                        val preSelectedServiceVehicle = preSelectedServiceType.vehicle_types?.firstOrNull()
                        val vehicleInThisService = preSelectedServiceType.vehicle_types?.singleOrNull()
                        if (vehicleInThisService != null && preSelectedServiceVehicle != null) {
                            preSelectedServiceVehicle.isSelected = true
                            vehicleSelectedPosition = 0
                            vehicleSelectedId = preSelectedServiceVehicle.id
                        }

                        serviceSelected = preSelectedServiceType
                        serviceSelectedId = preSelectedServiceType.id

                        // Check is still existing this vehicle
                        var isStillExistingPreVehicle = false

                        preSelectedServiceType.vehicle_types?.forEach {
                            if (it.id == vehicleSelectedId) {
                                isStillExistingPreVehicle = true
                                // return@forEach only ends this lambda call and the loop
                                // continues, but the flag stays true either way.
                                return@forEach
                            }
                        }

                        if (isStillExistingPreVehicle) {
                            _vehicleList.postValue(preSelectedServiceType.vehicle_types ?: emptyList())

                            val vehicle = preSelectedServiceType.vehicle_types?.firstOrNull { it.id == vehicleSelectedId }
                            vehicle?.let {
                                it.isSelected = true
                                _vehicleSelected.emit(it)
                                vehicleSelectedId = vehicle.id
                                vehicleSelectedPosition = preSelectedServiceType.vehicle_types?.indexOf(vehicle) ?: -1
                            }

                        } else {
                            // Set not found this vehicle
                            preSelectedServiceType.isSelected = false
                            // The stored vehicle is no longer in this service, so the service
                            // selection is cleared, nulls and an empty vehicle list are published,
                            // and the caller's callback runs. The function returns before the
                            // success publication below, and vehicleSelectedId and
                            // vehicleSelectedPosition are left unchanged.
                            serviceSelectedPosition = -1
                            serviceSelected = null
                            serviceSelectedId = -1
                            _serviceModel.emit(null)
                            _serviceTypeList.postValue(list)
                            _vehicleSelected.emit(null)
                            _vehicleList.postValue(emptyList())
                            isNeedClearAllData?.invoke()
                            return
                        }
                    } else {
                        // A booking from a direct link keeps its stored ids and positions even
                        // though nothing in the list is marked selected.
                        val isBookNow = !isBookFromDirectLink
                        if (isBookNow) {
                            Dlog.d("not found pre service")
                            serviceSelectedPosition = -1
                            vehicleSelectedPosition = -1
                            serviceSelected = null
                            _vehicleSelected.emit(null)
                            vehicleSelectedId = -1
                            serviceSelectedId = -1
                            _vehicleList.postValue(emptyList())
                        }
                    }
                }
            }

            // A null data field in the response is published as an empty service list.
            _serviceModel.emit(response.value)
            _serviceTypeList.postValue(services)

            return
        }

        else -> {
            // Every non-success result is cast to Failure here, then execution falls through to
            // publish a null model and an empty list.
            Dlog.d("fetchServicesAndVehicles error ${(response as ResultWrapper.Failure).error}")
        }
    }
    _serviceModel.emit(null)
    _serviceTypeList.postValue(listOf())
}
