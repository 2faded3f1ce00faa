/*
 * Retrofit interface of the notification centre (built with the server key server_notification,
 * whose requests carry the country-code header).
 */
package com.lanlatix.user.data.notification_center

import com.lanlatix.user.notification_center.CategoryResponse
import com.lanlatix.user.notification_center.MessageItemModel
import com.lanlatix.user.notification_center.SettingsNotificationResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Covers the notification-centre calls as suspend functions. Each one runs inside a coroutine, and
 * because Retrofit throws on a failed call, each one throws instead of returning an error value.
 */
interface NotificationServices {
    /**
     * All the messages are posted together as one JSON array in a single request.
     */
    @POST("notifications/messages")
    suspend fun addMessagesFromMoe(@Body messages: JsonArray): ResponseBody

    @GET("notifications/settings")
    suspend fun getSettingsNotification(): SettingsNotificationResponse

    @GET("notifications/categories")
    suspend fun getListCategories(): List<CategoryResponse>

    @GET("notifications/messages")
    suspend fun getListMessagesByCategory(
        @Query("categoryKey") categoryKey: String?,
        @Query("createdAt") createdAt: String?
    ): List<MessageItemModel>

    /**
     * The JsonObject body is built by the caller.
     */
    @PUT("notifications/messages/read")
    suspend fun markAsReadMessage(@Body body: JsonObject): ResponseBody
}
