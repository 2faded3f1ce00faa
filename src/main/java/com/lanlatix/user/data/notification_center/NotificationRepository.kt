/*
 * The notification centre: its settings, categories, the messages of a category page by page, and
 * marking them read.
 */
package com.lanlatix.user.data.notification_center

import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.notification_center.CategoryResponse
import com.lanlatix.user.notification_center.MessageItemModel
import com.lanlatix.user.notification_center.SettingsNotificationResponse
import okhttp3.ResponseBody

interface NotificationRepository {
    suspend fun addMessageFromMoe(listNoti: List<MessageItemModel>): ResultWrapper<ResponseBody>
    suspend fun getSettingsNotification(): ResultWrapper<SettingsNotificationResponse>
    suspend fun getListCategories(): ResultWrapper<List<CategoryResponse>>

    /**
     * createdAt is the time of the last message already shown; null asks for the first page.
     */
    suspend fun getListMessageByCategory(categoryKey: String?, createdAt: String? = null): ResultWrapper<List<MessageItemModel>>

    /**
     * With neither argument, every message is marked read.
     */
    suspend fun markAsReadMessage(listIds: List<String>? = null, categoryKey: String? = null): ResultWrapper<ResponseBody>
}
