/*
 * Retrofit interface of the booking chats (main server api v3): the customer's chat token, joining
 * a booking's chat, and opening a channel with its driver or booker.
 */
package com.lanlatix.user.data.chat

import com.lanlatix.user.model.apiresult.BaseResponse
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ChatCustomerService {
    @GET("chats/token")
    suspend fun getTwillioChatToken(): BaseResponse<ChatTokenModel>

    @POST("chats/join")
    suspend fun joinTwillioChat(@Body body: JsonObject): BaseResponse<ChatTokenModel>

    @POST("chats/channels")
    suspend fun createRecipientChannel(@Body body: JsonObject): ResponseBody
}
