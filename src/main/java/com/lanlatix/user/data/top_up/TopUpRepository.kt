/*
 * Topping up the wallet: the top-up settings of a country (amounts, limits, fees), paying a top-up
 * in, and clearing the payment notification the server keeps while a top-up payment is pending.
 */
package com.lanlatix.user.data.top_up

import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.data.top_up.model.TopUpSettings
import io.reactivex.Single
import okhttp3.ResponseBody

interface TopUpRepository {
    fun getTopUpSettings(countryCode: String?): Single<TopUpSettings>
    fun topUp(countryCode: String?, amount: Int): Single<TopUpResponse>
    fun deletePaymentNotificationNode(): Single<ResponseBody>

    /** The country of the wallet being topped up, the last one whose settings were asked for. */
    fun getTopUpCountry(): String
}
