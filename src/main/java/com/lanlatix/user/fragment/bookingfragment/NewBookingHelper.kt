/*
 * Small helpers of the booking screen that build request parts from its state.
 */
package com.lanlatix.user.fragment.bookingfragment

object NewBookingHelper {

    /**
     * The query suffix of the cash-back credit path: the country when one is known, else nothing,
     * so the server answers for the customer's first country.
     */
    fun generateQuery(countryCode: String?): String =
        if (countryCode.isNullOrEmpty()) "" else "?country_code=${countryCode.lowercase()}"
}
