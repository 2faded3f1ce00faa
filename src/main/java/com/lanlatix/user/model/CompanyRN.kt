/*
 * The current company of the customer as the React Native screens read it.
 */
package com.lanlatix.user.model

data class CompanyRN(
    var id: Int? = null,
    var companyTypeId: Int = 0,
    var name: String? = null,
    var phone: String? = null,
    var photoUrl: String? = null,
    var invitedEmail: String? = null,
)
