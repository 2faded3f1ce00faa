/*
 * How the location screens were opened in the booking flow: to create a booking or to edit one.
 */
package com.lanlatix.user.enums

enum class BookingFlowEnum(val value: String) {
    CREATE("create"),
    EDIT("edit"),
}
