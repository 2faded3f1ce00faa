/*
 * Retrofit interface of uploads: asking the main server (api v3) for an upload URL, and sending the
 * file to the full URL it gives.
 */
package com.lanlatix.user.data.attachment_upload

import com.lanlatix.user.data.attachment_upload.model.AttachmentUploadResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface UploadFileService {
    @POST("attachments/presigned_url")
    fun getPresignedUrl(
        @Query("object_id") photoId: Long?,
        @Query("file_name") fileName: String,
        @Query("content_type") contentType: String
    ): Single<AttachmentUploadResponse>

    @PUT
    fun upload(@Url url: String, @Body file: RequestBody): Completable
}
