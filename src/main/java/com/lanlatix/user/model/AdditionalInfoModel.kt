/*
 * Gson-mapped info section with a heading, content and link text; isExpanded has no SerializedName
 * and starts collapsed.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class AdditionalInfoModel(
    @SerializedName("heading")
    val heading: String? = "",
    @SerializedName("content")
    val content: String? = "",
    @SerializedName("hyperlink")
    val hyperlink: String? = "",
    @SerializedName("hyperlink_text")
    val hyperlinkText: String? = "",
    var isExpanded: Boolean = false
)
