/*
 * The payment methods that tracking tells apart from the online ones.
 */
package com.lanlatix.user.enums

enum class PaymentMethodEnum(val value: String) {
    METHOD_CASH("cash"),
    METHOD_VIRTUAL_ACCOUNT("virtual_account"),
}
