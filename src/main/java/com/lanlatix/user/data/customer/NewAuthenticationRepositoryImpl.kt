/*
 * Builds the request bodies for the authentication calls and sends each one through the
 * authentication service. The calls covered are sign-in, sign-up, sign-out, password reset, SMS
 * verification, social sign-in and OTP. Each service call runs inside safeApiCall from
 * BaseRepository, and the method returns the ResultWrapper that safeApiCall produces. Bodies are
 * assembled before the wrapped call, so only the service call itself sits inside safeApiCall. The
 * country code and device details are read from MainApplication and DSharedPref at the moment each
 * request is built. Sign-in results are converted to org.json JSONObject, while the other calls
 * keep the service's return type.
 */
package com.lanlatix.user.data.customer

import android.content.Context
import android.text.TextUtils
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.authentication.NewAuthenticationService
import com.lanlatix.user.model.apiresult.GetOtpCodeResponse
import com.lanlatix.user.model.apiresult.SignInViaOtpResponse
import com.lanlatix.user.model.apiresult.SignOutResponse
import com.lanlatix.user.model.apiresult.SignUpResponse
import com.lanlatix.user.model.request.SignUpRequestModel
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.extensions.mapToJSONObject
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.Locale

class NewAuthenticationRepositoryImpl(
    private val authService: NewAuthenticationService,
    private val context: Context
) : BaseRepository(), NewAuthenticationRepository {

    /**
     * The country code is lowercased with Kotlin's locale-invariant lowercase(), so "ID" becomes
     * "id" on every device locale, the same result as the explicit Locale.ROOT call in sign-up.
     * The include array holds the same "company" and "employs" entries that sign-up and social
     * sign-in send.
     */
    private fun getParamsForSignIn(emailOrPhone: String, password: String): JsonObject {
        val jsonObject = JsonObject()
        val countryCode = MainApplication.country_code.lowercase()
        jsonObject.addProperty("country_code", countryCode)

        val jsonArrayInclude = JsonArray().apply {
            add("company")
            add("employs")
        }
        jsonObject.add("include", jsonArrayInclude)
        jsonObject.addProperty("login", emailOrPhone)
        jsonObject.addProperty("password", password)
        return jsonObject
    }

    private fun getParamsForSignUp(signUpRequestModel: SignUpRequestModel): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("email", signUpRequestModel.email)
        jsonObject.addProperty("password", signUpRequestModel.password)
        jsonObject.addProperty("phone", signUpRequestModel.phone)
        jsonObject.addProperty("first_name", signUpRequestModel.firstName)
        jsonObject.addProperty("last_name", signUpRequestModel.lastName)

        val countryCode = MainApplication.country_code.lowercase(Locale.ROOT)
        jsonObject.addProperty("country_code", countryCode)

        jsonObject.addProperty("device_type", "Android")
        jsonObject.addProperty("device_name", DSharedPref.Device.deviceName)
        jsonObject.addProperty("os_version", DSharedPref.Device.androidOS)
        jsonObject.addProperty("screen_dpi", DSharedPref.Device.screenDPI)
        jsonObject.addProperty("device_id", DSharedPref.Device.deviceId)

        // TextUtils.isEmpty treats both null and "" as empty. Provider and access_token are added
        // only when both are non-empty, and merge is checked only inside this branch. A merge
        // value without social credentials is therefore never sent.
        if (!TextUtils.isEmpty(signUpRequestModel.provider) && !TextUtils.isEmpty(
                signUpRequestModel.accessTokenSocial
            )
        ) {
            jsonObject.addProperty("provider", signUpRequestModel.provider)
            jsonObject.addProperty("access_token", signUpRequestModel.accessTokenSocial)
            if (!TextUtils.isEmpty(signUpRequestModel.merge)) {
                jsonObject.addProperty("merge", signUpRequestModel.merge)
            }
        }

        // Optional fields are omitted entirely rather than sent as empty strings.
        if (!TextUtils.isEmpty(signUpRequestModel.referCode)) {
            jsonObject.addProperty("referred_by", signUpRequestModel.referCode)
        }

        if (!TextUtils.isEmpty(signUpRequestModel.businessName)) {
            jsonObject.addProperty("business_name", signUpRequestModel.businessName)
        }

        val jsonArrayInclude = JsonArray().apply {
            add("company")
            add("employs")
        }
        jsonObject.add("include", jsonArrayInclude)

        return jsonObject
    }


    /**
     * The body is built outside safeApiCall. The raw service result is then converted with
     * mapToJSONObject inside the wrapped block, so the caller receives a JSONObject.
     */
    override suspend fun signIn(
        emailOrPhone: String,
        password: String
    ): ResultWrapper<JSONObject> {
        val params = getParamsForSignIn(emailOrPhone, password)
        return safeApiCall {
            authService.signIn(params).mapToJSONObject()
        }
    }

    override suspend fun signOut(
        accessToken: String
    ): ResultWrapper<SignOutResponse> {
        // The access token travels as a CustomRetrofitMap entry rather than in a JSON body.
        val pathMap = hashMapOf<String, Any>(
            "access_token" to accessToken
        )

        return safeApiCall {
            authService.signOut(CustomRetrofitMap(pathMap))
        }
    }

    override suspend fun forgotPassword(emailOrPhone: String): ResultWrapper<ResponseBody> {
        val jsonObject = JsonObject()
        // The country code is sent exactly as stored, without the lowercasing that sign-in and
        // sign-up apply.
        jsonObject.addProperty("country_code", MainApplication.country_code)
        jsonObject.addProperty("login", emailOrPhone)
        return safeApiCall {
            authService.forgetPassword(jsonObject)
        }
    }

    override suspend fun signUp(signUpRequestModel: SignUpRequestModel): ResultWrapper<SignUpResponse> {
        val body = getParamsForSignUp(signUpRequestModel)
        return safeApiCall {
            authService.signUp(body)
        }
    }

    override suspend fun verifySmsToken(
        smsToken: String,
        accessToken: String
    ): ResultWrapper<ResponseBody> {
        // Only sms_token goes into the map, and the access token is passed to the service as a
        // separate argument.
        val pathMap = hashMapOf<String, Any>(
            "sms_token" to smsToken
        )
        return safeApiCall {
            authService.verifySmsToken(CustomRetrofitMap(pathMap), accessToken)
        }
    }

    /**
     * No body is built here; the access token alone is forwarded.
     */
    override suspend fun resendSmsToken(accessToken: String): ResultWrapper<ResponseBody> =
        safeApiCall {
            authService.resendSmsToken(accessToken)
        }

    override suspend fun signInViaSocial(
        emailSocial: String,
        accessTokenSocial: String,
        provider: String
    ): ResultWrapper<JSONObject> {
        // Unlike password sign-in, this body carries no country_code. It sends the social email,
        // token and provider together with the shared include array.
        val jsonObject = JsonObject()
        jsonObject.addProperty("email", emailSocial)
        jsonObject.addProperty("access_token", accessTokenSocial)
        jsonObject.addProperty("provider", provider)

        val jsonArrayInclude = JsonArray().apply {
            add("company")
            add("employs")
        }
        jsonObject.add("include", jsonArrayInclude)
        return safeApiCall {
            authService.signInViaSocial(jsonObject).mapToJSONObject()
        }
    }

    override suspend fun getOtpCode(
        phone: String,
        countryCode: String
    ): ResultWrapper<GetOtpCodeResponse> {
        // The country code comes from the caller here, not from MainApplication.country_code.
        val jsonObject = JsonObject()
        jsonObject.addProperty("phone", phone)
        jsonObject.addProperty("country_code", countryCode)
        return safeApiCall {
            authService.getOtpCode(jsonObject)
        }
    }

    override suspend fun signInViaOtp(
        otpCode: String,
        customerId: Int?,
        password: String?
    ): ResultWrapper<SignInViaOtpResponse> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("otp_code", otpCode)
        // Gson's addProperty stores a null Number as JsonNull, so customer_id is always present in
        // the body, possibly as null. By contrast, password is left out entirely when it is null.
        jsonObject.addProperty("customer_id", customerId)
        password?.let {
            jsonObject.addProperty("password", password)
        }
        return safeApiCall {
            authService.signInByOtpCode(jsonObject)
        }
    }
}
