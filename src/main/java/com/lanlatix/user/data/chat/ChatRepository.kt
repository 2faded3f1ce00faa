/*
 * The chat token, joining a booking's chat and opening a channel with its driver or booker.
 */
package com.lanlatix.user.data.chat

import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody

interface ChatRepository {
    suspend fun getTwillioChatToken(): ResultWrapper<BaseResponse<ChatTokenModel>>
    suspend fun joinTwillioChat(bookingId: String): ResultWrapper<BaseResponse<ChatTokenModel>>
    suspend fun createRecipientChannel(bookingId: String, chatContactType: String): ResultWrapper<ResponseBody>
}
