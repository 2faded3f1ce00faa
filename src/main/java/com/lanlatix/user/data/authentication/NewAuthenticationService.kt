/*
 * Retrofit interface of the authentication server (auth api v2): password, social and OTP
 * sign-in, sign-up, sign-out, password reset, SMS verification, and the exchange of an access
 * token for one scoped to a company. NewAuthenticationRepositoryImpl and
 * AuthenticationRemoteDataSource call it.
 */
package com.lanlatix.user.data.authentication

import com.lanlatix.user.data.authentication.model.CreateTokenResponse
import com.lanlatix.user.model.apiresult.GetOtpCodeResponse
import com.lanlatix.user.model.apiresult.SignInViaOtpResponse
import com.lanlatix.user.model.apiresult.SignOutResponse
import com.lanlatix.user.model.apiresult.SignUpResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface NewAuthenticationService {
    @POST("customers/sign_in")
    suspend fun signIn(@Body body: JsonObject): ResponseBody

    @DELETE("customers/sign_out")
    suspend fun signOut(@QueryMap params: CustomRetrofitMap): SignOutResponse

    @POST("customers/forgot_password")
    suspend fun forgetPassword(@Body body: JsonObject): ResponseBody

    @POST("customers/sign_up")
    suspend fun signUp(@Body body: JsonObject): SignUpResponse

    @POST("customers/verify_sms_token")
    suspend fun verifySmsToken(@QueryMap params: CustomRetrofitMap, @Header("Authorization") accessToken: String): ResponseBody

    @POST("customers/resend_sms_token")
    suspend fun resendSmsToken(@Header("Authorization") accessToken: String): ResponseBody

    @POST("customers/sign_in_social")
    suspend fun signInViaSocial(@Body body: JsonObject): ResponseBody

    @POST("customers/otp_code")
    suspend fun getOtpCode(@Body body: JsonObject): GetOtpCodeResponse

    @POST("customers/sign_in_otp")
    suspend fun signInByOtpCode(@Body body: JsonObject): SignInViaOtpResponse

    @POST("customers/convert_token")
    suspend fun convertToken(@Body body: JsonObject): CreateTokenResponse
}
