/*
 * Parcelable account record whose display name comes from its company and whose type code decides
 * whether it is a business account.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountModel(
    var id: Int = -1,
    var invited_email: String? = null,
    var photo_url: String? = null,
    var company: CompanyModel? = null,
    // Callers select through set_selected, from Kotlin as from Java; the property's own JVM setter
    // is renamed so the two don't clash.
    @set:JvmName("setIsSelected")
    var is_selected: Boolean = false,
    var accountType: Int = 0
) : Parcelable {

    val accountName: String?
        get() = company?.name

    fun set_selected(selected: Boolean) {
        is_selected = selected
    }

    fun isBP(): Boolean {
        // True only for code 22; personal 11 or the default 0 give false.
        return accountType == BUSINESS_ACCOUNT
    }

    companion object {
        val PERSONAL_ACCOUNT = 11
        val BUSINESS_ACCOUNT = 22
    }


}
