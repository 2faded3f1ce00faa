/*
 * Booking calls made through Volley in Rx form, for screens that only need to wait on them. One
 * instance serves the app.
 */
package com.lanlatix.user.networking.api_wrapper

import android.content.Context
import com.lanlatix.user.model.ServiceModel
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.VolleyApiClient
import com.google.gson.Gson
import io.reactivex.Single

class BookingApi private constructor(private val context: Context) {

    /**
     * The service types, with their vehicle types, offered at a place to a company (or to the
     * customer when companyId is empty). A drop-off count of -1 is not sent.
     */
    fun getServiceTYpe(companyId: String?, lat: String, lng: String, dropoffCount: Int): Single<ServiceModel> =
        Single.create { emitter ->
            VolleyApiClient.request(
                context, VolleyApiClient.SERVER_PRICING, 0, "service_types",
                RequestParamsVolleyTemplate.paramsForGetServiceTypeNewBookingScreen(companyId, lat, lng, dropoffCount),
                { response -> emitter.onSuccess(Gson().fromJson(response.toString(), ServiceModel::class.java)) },
                { error -> emitter.tryOnError(error) }
            )
        }

    companion object {
        @Volatile
        private var instance: BookingApi? = null

        fun getInstance(context: Context): BookingApi =
            instance ?: synchronized(this) {
                instance ?: BookingApi(context.applicationContext).also { instance = it }
            }
    }
}
