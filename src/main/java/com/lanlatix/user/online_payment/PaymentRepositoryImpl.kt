/*
 * PaymentRepository over PaymentService.
 */
package com.lanlatix.user.online_payment

import com.lanlatix.user.model.PaymentInstructions
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.online_payment.model.OnlinePaymentMethod

/**
 * Each call runs inside BaseRepository's safeApiCall, which turns it into the ResultWrapper that
 * PaymentRepository returns.
 */
class PaymentRepositoryImpl(private val paymentService: PaymentService) : BaseRepository(), PaymentRepository {
    /**
     * The interface takes the country code first, but the service takes the id first, so the
     * arguments are passed by name in swapped order.
     */
    override suspend fun getDetailPaymentMethodSetting(countryCode: String, id: String): ResultWrapper<OnlinePaymentMethod?> =
        safeApiCall { paymentService.getPaymentMethodSetting(id, countryCode) }

    override suspend fun getInstructions(virtualAccountNumber: String?, bankCode: String?, language: String): ResultWrapper<List<PaymentInstructions>?> =
        safeApiCall { paymentService.getInstructions(virtualAccountNumber, bankCode, language) }
}
