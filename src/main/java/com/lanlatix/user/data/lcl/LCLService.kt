/*
 * Retrofit interface of the LCL product (built with the server key server_lcl, whose requests
 * carry the x-product-line header).
 */
package com.lanlatix.user.data.lcl

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LCLService {
    @GET("lcl/check_location")
    suspend fun checkLocation(@Query("lat") lat: Double, @Query("lng") lng: Double): CheckLocationLCLDropOffRes

    @GET("lcl/ports")
    suspend fun getPorts(@Query("countryCode") countryCode: String): PortsResponse

    /** The contract that serves a booking's pickup and drop-off addresses. */
    @POST("lcl/contracts")
    suspend fun getContract(@Body payload: PayloadContract): ContractResponse

    @GET("lcl/bookings/{spilNumber}")
    suspend fun getBookingLclDetail(@Path("spilNumber") spilNumber: String): ResponseBody
}
