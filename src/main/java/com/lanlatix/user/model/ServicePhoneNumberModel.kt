/*
 * One row of the contact list: a support number of a country (isCSNumber) or the number of the
 * booking's driver or fleet partner, with the label to show, the unread chat count, and whether
 * the row hides its call or chat buttons.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServicePhoneNumberModel(
    var isCSNumber: Boolean = false,
    var country_code: String? = null,
    var area_id: Int = 0,
    var phone_number: String? = null,
    var userType: String? = null,
    var unreadMessage: Long = 0,
    var hideCallWithDriver: Boolean = false,
    var hideChatWithDriver: Boolean = false,
) : Parcelable {
    // Read under these names by the contact list's rows.
    val isHideCallWithDriver get() = hideCallWithDriver
    val isHideChatWithDriver get() = hideChatWithDriver
}
