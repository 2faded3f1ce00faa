/*
 * Sends notification-center requests through NotificationServices, wrapping each in safeApiCall so
 * callers always receive a ResultWrapper. Arguments for the two write calls are first built into
 * Gson JSON bodies. Every call except addMessageFromMoe passes isNotificationRequest = true.
 */
package com.lanlatix.user.data.notification_center

import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.notification_center.CategoryResponse
import com.lanlatix.user.notification_center.MessageItemModel
import com.lanlatix.user.notification_center.SettingsNotificationResponse
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody

class NotificationRepositoryImp(private val notificationServices: NotificationServices) : BaseRepository(),
    NotificationRepository {
    override suspend fun addMessageFromMoe(listNoti: List<MessageItemModel>): ResultWrapper<ResponseBody> {
        val jsonArray = JsonArray()
        for (obj in listNoti) {
            // Each model is serialized to text and parsed back so the array holds JSON objects
            // rather than quoted strings.
            jsonArray.add(JsonParser.parseString(Gson().toJson(obj)).asJsonObject)
        }
        // The array is fully built before safeApiCall runs, so an empty list still sends [].
        return safeApiCall {
            notificationServices.addMessagesFromMoe(jsonArray)
        }
    }

    override suspend fun getSettingsNotification(): ResultWrapper<SettingsNotificationResponse> {
        return safeApiCall(isNotificationRequest = true) {
            notificationServices.getSettingsNotification()
        }
    }

    override suspend fun getListCategories(): ResultWrapper<List<CategoryResponse>> {
        return safeApiCall(isNotificationRequest = true) {
            notificationServices.getListCategories()
        }
    }

    override suspend fun getListMessageByCategory(
        categoryKey: String?,
        createdAt: String?
    ): ResultWrapper<List<MessageItemModel>> {
        return safeApiCall(isNotificationRequest = true) {
            notificationServices.getListMessagesByCategory(categoryKey, createdAt)
        }
    }

    override suspend fun markAsReadMessage(
        listIds: List<String>?,
        categoryKey: String?
    ): ResultWrapper<ResponseBody> {
        val jsonObject = JsonObject()
        val idArray = JsonArray()
        listIds?.forEach { idArray.add(Gson().toJson(it)) }
        // Each key is added only when it has a value, so null or empty listIds and categoryKey
        // together send an empty {} body.
        if (!listIds.isNullOrEmpty()) jsonObject.add("ids", idArray)
        if (!categoryKey.isNullOrEmpty()) jsonObject.addProperty("categoryKey", categoryKey)

        return safeApiCall(isNotificationRequest = true) {
            notificationServices.markAsReadMessage(jsonObject)
        }
    }
}
