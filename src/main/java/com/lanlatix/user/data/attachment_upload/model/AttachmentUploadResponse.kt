/*
 * The server's answer to an upload request: where to send the file and how it will be shown.
 */
package com.lanlatix.user.data.attachment_upload.model

import com.google.gson.annotations.SerializedName

data class AttachmentUploadResponse(
    @SerializedName("object")
    val attachment: AttachmentUpload
)
