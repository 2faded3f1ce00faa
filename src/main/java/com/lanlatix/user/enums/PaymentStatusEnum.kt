/*
 * The statuses of an online payment as the payment service reports them.
 */
package com.lanlatix.user.enums

enum class PaymentStatusEnum(val text: String) {
    INITIATED("initiated"),
    PRESIGNED("presigned"),
    PRESIGNED_TIMEOUT("presigned_timeout"),
    VIRTUAL_ACCOUNT_CREATED("virtual_account_created"),
    VIRTUAL_ACCOUNT_TIMEOUT("virtual_account_timeout"),
    PAID("paid"),
    PAYMENT_FAILED("payment_failed"),
}
