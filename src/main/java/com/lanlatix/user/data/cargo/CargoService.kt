/*
 * Retrofit interface of the cargo server (server key server_cargo: bearer token, countryCode
 * header). A booking comes back in the app's booking JSON under "object".
 */
package com.lanlatix.user.data.cargo

import com.lanlatix.user.model.ShipmentRelationResponse
import okhttp3.ResponseBody
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface CargoService {
    @GET("cargo/bookings/{id}")
    fun getCargoBooking(@Path("id") id: String): Single<ResponseBody>

    @GET("cargo/bookings/{id}")
    suspend fun fetchCargoBooking(@Path("id") id: String): ResponseBody

    @GET("cargo/bookings/{id}/shipment_relation")
    fun getShipmentRelation(@Path("id") id: String): Single<ShipmentRelationResponse>
}
