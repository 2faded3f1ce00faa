/*
 * Retrofit interface of the customer's favourite and banned drivers, and of the drivers that can be
 * assigned to a booking (main server api v3). DriverPreferencesRepositoryImpl calls it.
 */
package com.lanlatix.user.data.driver_preferences

import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

interface DriverPreferencesService {
    @GET("customer_drivers")
    suspend fun getPreferenceDrivers(@QueryMap params: CustomRetrofitMap): DriverPreferenceResponse

    @GET("customer_drivers/available")
    suspend fun getAvailablePreferenceDrivers(@QueryMap params: CustomRetrofitMap): DriverPreferenceResponse

    @GET("customer_drivers/favorite_amount")
    suspend fun getFavPreferenceDriverAmount(@QueryMap params: CustomRetrofitMap): Int

    @GET("assign_driver/drivers")
    suspend fun getPreferenceDriversAssign(@QueryMap params: CustomRetrofitMap): AssignDriverPaginationResponse

    /** Adds or removes ("_destroy") several drivers at once. */
    @POST("customer_drivers")
    suspend fun preferenceDriver(@Body body: JsonObject): ResponseBody

    /** One driver, with item_type and _destroy also given at the top level. */
    @PUT("customer_drivers")
    suspend fun preferenceDriverV2(@Body body: JsonObject): ResponseBody
}
