/*
 * Retrofit interface of top-ups (main server api v3).
 */
package com.lanlatix.user.data.top_up

import com.lanlatix.user.data.top_up.model.TopUpSettings
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

interface TopUpService {
    @GET("top_ups/settings")
    fun getTopUpSettings(@Query("country_code") countryCode: String?): Single<TopUpSettings>

    @DELETE("top_ups/payment_notification")
    fun deletePaymentNotification(): Single<ResponseBody>
}
