/*
 * Online payment of a booking: the setting of the chosen payment method in the booking's country,
 * and how to pay into a virtual bank account.
 */
package com.lanlatix.user.online_payment

import com.lanlatix.user.model.PaymentInstructions
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.online_payment.model.OnlinePaymentMethod

interface PaymentRepository {
    suspend fun getDetailPaymentMethodSetting(countryCode: String, id: String): ResultWrapper<OnlinePaymentMethod?>
    suspend fun getInstructions(virtualAccountNumber: String?, bankCode: String?, language: String): ResultWrapper<List<PaymentInstructions>?>
}
