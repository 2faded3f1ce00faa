/*
 * A country of the country picker: its name, ISO code and calling code ("+62"). The picker's own
 * state rides along: the selected country, the "show all countries" row, and the first country
 * of each letter (which shows the letter index).
 */
package com.lanlatix.user.model

import java.util.Locale
import java.util.MissingResourceException

data class CountryModel(
    val country_name: String = "",
    val country_code: String = "",
    val country_calling_code: String? = null,
    private var selected: Boolean = false,
    var isShowAllCountries: Boolean = false,
    var isFirstItemAlphabet: Boolean = false,
) {
    fun isSelected() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    /** The three-letter ISO code, or "" for a code that Java's locales don't know. */
    fun getISO3(): String = try {
        Locale("", country_code).isO3Country
    } catch (e: MissingResourceException) {
        ""
    }
}
