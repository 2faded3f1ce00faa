/*
 * The sections of a booking that the booking detail fetches one at a time; value is the section
 * name the server takes.
 */
package com.lanlatix.user.enums

enum class SectionType(val value: String) {
    ASSIGNED_DRIVER("assigned_driver"),
    FLEET_AND_DRIVER("fleet_and_driver"),
    BATCH_BOOKING_DEVINA("batch_booking_devina"),
    DEVINA_STAGE_INFO("devina_stage_info"),
    CUSTOMER_PAYMENT("customer_payment"),
    CUSTOMER_PAYMENT_STATUS("customer_payment_status"),
    CUSTOMER_QUOTE_PAYMENT("customer_quote_payment"),
    CUSTOMER_VENDOR_TIPPING("customer_vendor_tipping"),
}
