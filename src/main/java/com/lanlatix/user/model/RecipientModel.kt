/*
 * The recipient row of a booking stop on the overview: name, phone and the phone's country, with
 * the country list and letter index that the row's country picker shows.
 */
package com.lanlatix.user.model

data class RecipientModel(
    var name: String? = null,
    var phone: String? = null,
    var countryCode: String? = null,
    var countryList: List<CountryModel>? = null,
    var alphabetList: List<AlphabetLetterModel>? = null,
)
