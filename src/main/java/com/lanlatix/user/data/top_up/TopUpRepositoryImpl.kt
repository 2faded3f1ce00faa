/*
 * TopUpRepository over TopUpService; it remembers the country of the settings last asked for, which
 * the top-up result dialogs show.
 */
package com.lanlatix.user.data.top_up

import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.data.top_up.model.TopUpSettings
import io.reactivex.Single
import okhttp3.ResponseBody

class TopUpRepositoryImpl(private val topUpService: TopUpService) : TopUpRepository {
    private var topUpCountry: String? = null

    override fun getTopUpSettings(countryCode: String?): Single<TopUpSettings> {
        topUpCountry = countryCode
        return topUpService.getTopUpSettings(countryCode)
    }

    override fun topUp(countryCode: String?, amount: Int): Single<TopUpResponse> = topUpService.topUp(countryCode, amount)

    override fun deletePaymentNotificationNode(): Single<ResponseBody> = topUpService.deletePaymentNotification()

    override fun getTopUpCountry(): String = topUpCountry ?: MainApplication.country_code
}
