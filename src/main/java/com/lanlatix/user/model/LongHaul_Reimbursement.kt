/*
 * Parcelable reimbursement text with an optional hyperlink label and URL, all null by default.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LongHaul_Reimbursement(
    var content: String? = null,
    var hyperlink_text: String? = null,
    var hyperlink_url: String? = null
) : Parcelable
