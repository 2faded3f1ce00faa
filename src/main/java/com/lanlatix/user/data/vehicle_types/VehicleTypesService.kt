/*
 * Retrofit interface of the vehicle types (main server): the drivers of a vehicle type near a point.
 */
package com.lanlatix.user.data.vehicle_types

import com.lanlatix.user.data.vehicle_types.model.NumberOfDriver
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VehicleTypesService {
    @GET("vehicle_types/{id}/number_of_drivers")
    suspend fun getNumberOfDriver(@Path("id") vehicleTypeId: Int, @Query("lat") lat: Float, @Query("lng") lng: Float): NumberOfDriver
}
