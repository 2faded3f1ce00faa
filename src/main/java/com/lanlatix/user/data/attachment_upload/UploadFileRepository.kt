/*
 * Uploading a photo: the server first gives an upload URL for it (reusing the id of the photo it
 * replaces), then the file is sent to that URL.
 */
package com.lanlatix.user.data.attachment_upload

import com.lanlatix.user.data.attachment_upload.model.AttachmentUploadResponse
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

interface UploadFileRepository {
    fun getS3Url(photoId: Long?, file: File): Single<AttachmentUploadResponse>
    fun uploadImageToS3(url: String?, file: File): Completable
}
