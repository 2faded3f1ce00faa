/*
 * The date filter of the booking search: all time, a range to pick, or the range picked.
 */
package com.lanlatix.user.enums

enum class SearchBookingDateFilterOption(val value: String) {
    ALL_TIME("all_time"),
    SELECT_DATES("select_dates"),
    SELECTED_DATES("selected_dates"),
}
