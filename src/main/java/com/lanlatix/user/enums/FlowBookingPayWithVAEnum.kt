/*
 * Where a booking paid by virtual account came from, which decides whether its payment screen
 * opens after the booking is made or edited.
 */
package com.lanlatix.user.enums

enum class FlowBookingPayWithVAEnum(val text: String) {
    NONE("none"),
    CREATE_BOOKING("create_booking"),
    EDIT_BOOKING("edit_booking"),
    OPEN_VA_FROM_MY_BOOKINGS("open_va_from_my_bookings"),
}
