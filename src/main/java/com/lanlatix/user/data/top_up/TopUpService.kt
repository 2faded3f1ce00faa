/*
 * Retrofit interface of top-ups (main server api v3).
 */
package com.lanlatix.user.data.top_up

import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.data.top_up.model.TopUpSettings
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call returns an RxJava Single, which sends nothing until subscribed and then emits one
 * parsed body or fails with the HTTP or parsing error.
 */
interface TopUpService {
    /**
     * Retrofit leaves a null query value out, so a null countryCode drops country_code from the
     * URL.
     */
    @GET("top_ups/settings")
    fun getTopUpSettings(@Query("country_code") countryCode: String?): Single<TopUpSettings>

    /**
     * The fields go as a form-encoded body, and a null countryCode is left out of it the same way.
     */
    @FormUrlEncoded
    @POST("top_ups")
    fun topUp(@Field("country_code") countryCode: String?, @Field("amount") amount: Int): Single<TopUpResponse>

    /**
     * ResponseBody hands back the body unconverted.
     */
    @DELETE("top_ups/payment_notification")
    fun deletePaymentNotification(): Single<ResponseBody>
}
