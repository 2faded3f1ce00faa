/*
 * The vehicle types of the booking screen: how many drivers of a vehicle type are near the pickup.
 * The service types the screen loads already carry their vehicle types themselves.
 */
package com.lanlatix.user.data.vehicle_types

import com.lanlatix.user.data.vehicle_types.model.NumberOfDriver
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper

interface VehicleTypesRepository {
    suspend fun getNumberOfDriver(vehicleTypeId: Int, lat: Float, lng: Float): ResultWrapper<NumberOfDriver>
}

class VehicleTypesRepositoryImpl(private val vehicleTypesService: VehicleTypesService) : BaseRepository(), VehicleTypesRepository {
    override suspend fun getNumberOfDriver(vehicleTypeId: Int, lat: Float, lng: Float): ResultWrapper<NumberOfDriver> =
        safeApiCall { vehicleTypesService.getNumberOfDriver(vehicleTypeId, lat, lng) }
}
