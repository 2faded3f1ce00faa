/*
 * Retrofit interface of the LCL product (built with the server key server_lcl, whose requests
 * carry the x-product-line header).
 */
package com.lanlatix.user.data.lcl

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LCLService {
    @GET("lcl/check_location")
    suspend fun checkLocation(@Query("lat") lat: Double, @Query("lng") lng: Double): CheckLocationLCLDropOffRes

    @GET("lcl/bookings/{spilNumber}")
    suspend fun getBookingLclDetail(@Path("spilNumber") spilNumber: String): ResponseBody
}
