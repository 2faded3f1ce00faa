/*
 * Gson maps the object_id, attachment_url and display_url JSON keys onto these nullable fields.
 */
package com.lanlatix.user.data.attachment_upload.model

import com.google.gson.annotations.SerializedName

data class AttachmentUpload(
    @SerializedName("object_id")
    val id: Long? = null,

    @SerializedName("attachment_url")
    val url: String? = null,

    @SerializedName("display_url")
    val displayUrl: String? = null
)
