/*
 * The tabs of the my-bookings screen that other screens open it on.
 */
package com.lanlatix.user.enums

enum class TabMyBookingsEnum(val value: String) {
    TAB_ONGOING("ongoing"),
    TAB_PAST("past"),
    TAB_SAVE("save"),
}
