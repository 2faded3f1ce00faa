/*
 * The signed-in customer as the app hands it to the React Native screens (as JSON): the tokens,
 * the profile, the accounts and the current company.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class CustomerRN(
    var accessToken: String? = null,
    var authenticationToken: String? = null,
) {
    var id: Int = 0
    var name: String? = null
    var businessName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var customerType: String? = null
    var referralCode: String? = null
    var employs: List<AccountModel>? = null
    var photoUrl: String? = null
    var company: CompanyRN? = null
    var countryCode: String? = null

    @SerializedName("hasBookings")
    private var hasBookings: Boolean = false

    fun setHasBookings(hasBookings: Boolean) {
        this.hasBookings = hasBookings
    }
}
