/*
 * Retrofit interface of online payments on the payment gateway (server key server_payment).
 */
package com.lanlatix.user.online_payment

import com.lanlatix.user.model.PaymentInstructions
import com.lanlatix.user.online_payment.model.OnlinePaymentMethod
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Two suspend GET calls to the payment gateway: one fetches a payment method's settings for a
 * country, the other fetches the steps for paying into a virtual account; Retrofit leaves out a
 * null query value.
 */
interface PaymentService {
    /**
     * The id is put into the path, and the country code is sent as a query parameter.
     */
    @GET("payment_methods/{id}")
    suspend fun getPaymentMethodSetting(@Path("id") id: String, @Query("country_code") countryCode: String): OnlinePaymentMethod?

    @GET("virtual_accounts/instructions")
    suspend fun getInstructions(
        @Query("account_number") virtualAccountNumber: String?,
        @Query("bank_code") bankCode: String?,
        @Query("language") language: String
    ): List<PaymentInstructions>?
}
