/*
 * The credit balance of the customer in one country (the wallet keeps one per country).
 */
package com.lanlatix.user.model

data class CreditCountryModel(
    var country_code: String? = null,
    var currency: String? = null,
    var amount: Double = 0.0,
)
