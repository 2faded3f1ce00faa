/*
 * Lists the supported countries with their country code, currency code and currency symbol, and
 * finds a country by its currency code.
 */
package com.lanlatix.user.enums

enum class CountrySupportedEnum(val countryCode : String, val currencyCode : String, val currencySymbol : String) {
    VIETNAM("VN", "VND", "₫"), PHILIPPINES("PH", "PHP", "₱"), THAILAND("TH", "THB", "฿"), INDONESIA("ID", "IDR", "Rp");
    companion object {
        fun fromCurrencyCode (currencyCode: String?) : CountrySupportedEnum {
            // The input is uppercased first, so "php" matches PHILIPPINES. A null or unknown code
            // throws IllegalArgumentException.
            val tempCode = currencyCode?.uppercase()
            return when  (tempCode) {
                VIETNAM.currencyCode -> VIETNAM
                PHILIPPINES.currencyCode ->PHILIPPINES
                THAILAND.currencyCode -> THAILAND
                INDONESIA.currencyCode -> INDONESIA
                else -> throw IllegalArgumentException("Currency is not supported")
            }
        }
    }
}
