/*
 * AuthenticationDataSource over the authentication server: sends the company id and the current
 * token, and hands back the new token, or a Failure when the reply carries none.
 */
package com.lanlatix.user.data.authentication

import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.google.gson.JsonObject

class AuthenticationRemoteDataSource(private val authService: NewAuthenticationService) : BaseRepository(),
    AuthenticationDataSource {

    override suspend fun convertToken(companyId: String?, accessToken: String): ResultWrapper<String> {
        val body = JsonObject().apply {
            addProperty("company_id", companyId)
            addProperty("access_token", accessToken)
        }
        return safeApiCall {
            authService.convertToken(body).accessToken ?: throw IllegalStateException("no access_token in reply")
        }
    }
}
