/*
 * How a personal booking is paid, as the booking's payment_method_for_non_bp holds it.
 */
package com.lanlatix.user.enums

enum class PaymentType(val text: String) {
    PAY_BY_CASH("cash"),
    PAY_BY_ONLINE_PAYMENT("online_payment"),
    PAY_BY_CREDIT_AND_ONLINE_PAYMENT("credit_and_online_payment"),
    PAY_BY_ONLINE_PAYMENT_2C2P("online_payment_2c2p"),
    PAY_BY_CREDIT_AND_ONLINE_PAYMENT_2C2P("credit_and_online_payment_2c2p"),
}
