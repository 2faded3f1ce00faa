/*
 * The authentication calls of the sign-in, sign-up, password, SMS and OTP screens.
 * NewAuthenticationRepositoryImpl sends them through NewAuthenticationService.
 */
package com.lanlatix.user.data.customer

import com.lanlatix.user.model.apiresult.GetOtpCodeResponse
import com.lanlatix.user.model.apiresult.SignInViaOtpResponse
import com.lanlatix.user.model.apiresult.SignOutResponse
import com.lanlatix.user.model.apiresult.SignUpResponse
import com.lanlatix.user.model.request.SignUpRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Every call is a suspend function that returns a ResultWrapper, so failures come back as values
 * instead of thrown exceptions. Sign-in replies arrive as raw JSONObject or typed responses,
 * depending on the call.
 */
interface NewAuthenticationRepository {
    /**
     * Returns the raw JSONObject, leaving the reading of session fields to the caller.
     */
    suspend fun signIn(emailOrPhone: String, password: String): ResultWrapper<JSONObject>
    suspend fun signOut(accessToken: String): ResultWrapper<SignOutResponse>
    suspend fun forgotPassword(emailOrPhone: String): ResultWrapper<ResponseBody>
    suspend fun signUp(signUpRequestModel: SignUpRequestModel): ResultWrapper<SignUpResponse>
    /**
     * The SMS token is checked against the account named by the given access token.
     */
    suspend fun verifySmsToken(smsToken: String, accessToken: String): ResultWrapper<ResponseBody>
    suspend fun resendSmsToken(accessToken: String): ResultWrapper<ResponseBody>
    /**
     * provider names the social platform that issued accessTokenSocial.
     */
    suspend fun signInViaSocial(emailSocial: String, accessTokenSocial: String, provider: String): ResultWrapper<JSONObject>
    suspend fun getOtpCode(phone: String, countryCode: String): ResultWrapper<GetOtpCodeResponse>
    /**
     * customerId and password are both optional inputs to the OTP sign-in.
     */
    suspend fun signInViaOtp(otpCode: String, customerId: Int?, password: String?): ResultWrapper<SignInViaOtpResponse>
}
