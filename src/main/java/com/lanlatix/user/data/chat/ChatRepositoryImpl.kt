/*
 * Builds JSON request bodies for the chat token, join and channel endpoints and hands each service
 * call to safeApiCall from BaseRepository, which returns a ResultWrapper.
 */
package com.lanlatix.user.data.chat

import com.lanlatix.user.model.ContactChatType
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.google.gson.JsonObject
import okhttp3.ResponseBody

class ChatRepositoryImpl(private val service: ChatCustomerService) : BaseRepository(),
    ChatRepository {
    override suspend fun getTwillioChatToken(): ResultWrapper<BaseResponse<ChatTokenModel>> =
        safeApiCall { service.getTwillioChatToken() }

    override suspend fun joinTwillioChat(bookingId: String): ResultWrapper<BaseResponse<ChatTokenModel>> {
        val jsonObject = JsonObject().apply {
            // Here the booking id is sent as a JSON string, unlike in createRecipientChannel.
            addProperty("booking_id", bookingId)
        }
        return safeApiCall { service.joinTwillioChat(jsonObject) }
    }

    override suspend fun createRecipientChannel(
        bookingId: String,
        chatContactType: String
    ): ResultWrapper<ResponseBody> {
        // Either recipient–booker contact type maps to "booker", and every other value, unknown
        // strings included, maps to "driver".
        val channelObject =
            if (chatContactType == ContactChatType.RECIPIENT_BOOKER.value || chatContactType == ContactChatType.BOOKER_RECIPIENT.value) "booker" else "driver"
        val jsonObject = JsonObject().apply {
            // The id is sent as a number, and a non-numeric id such as "abc" becomes null, which
            // Gson writes as JSON null.
            addProperty("booking_id", bookingId.toIntOrNull())
            addProperty("channel_object", channelObject)
        }
        return safeApiCall { service.createRecipientChannel(jsonObject) }
    }
}
