/*
 * The company behind a business account (id "0" stands for the personal account).
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompanyModel(
    var id: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var photo_url: String? = null,
    var company_type_id: Int = 0,
    var business_account_number_dropping_of_destination: Int = 0,
) : Parcelable
