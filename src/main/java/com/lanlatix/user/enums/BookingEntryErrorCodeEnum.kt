/*
 * Maps each booking-entry failure to an integer error code that is held in value.
 */
package com.lanlatix.user.enums

enum class BookingEntryErrorCodeEnum (val value:Int) {
    INVALID_DISCOUNT_CODE(4500), UNAUTHORIZED(4010),
    FAILED_TO_SAVE_BOOKING(4100), SUB_ACCOUNT_TAG_INVALID(4200), QUOTE_ERROR(4400), QUOTE_NOT_FOUND(4401), INVALID_REQUEST_PARAMS(4600), NOT_ENOUGH_CREDIT_TO_PAY(4050),
    NEED_UPDATE_PRICE(4440), BP_SUSPEND(4031);
}
