/*
 * UploadFileRepository over UploadFileService. The content type is taken from the file name, as
 * the upload URL is signed for it.
 */
package com.lanlatix.user.data.attachment_upload

import android.webkit.MimeTypeMap
import com.lanlatix.user.data.attachment_upload.model.AttachmentUploadResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UploadFileRepositoryImpl(private val uploadFileService: UploadFileService) : UploadFileRepository {

    override fun getS3Url(photoId: Long?, file: File): Single<AttachmentUploadResponse> =
        uploadFileService.getPresignedUrl(photoId, file.name, contentType(file))

    override fun uploadImageToS3(url: String?, file: File): Completable =
        if (url.isNullOrEmpty()) Completable.error(IllegalArgumentException("no upload URL"))
        else uploadFileService.upload(url, file.asRequestBody(contentType(file).toMediaType()))

    private fun contentType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"
}
