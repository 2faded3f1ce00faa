/*
 * Exchanges the stored access token for one scoped to the current company. safeFlow and
 * safeApiCall call it when the server answers 401 or 404, and the splash and main screens when the
 * customer switches company.
 */
package com.lanlatix.user.data.authentication

import com.lanlatix.user.networking.api_v2.ResultWrapper

interface AuthenticationDataSource {
    suspend fun convertToken(companyId: String?, accessToken: String): ResultWrapper<String>
}
