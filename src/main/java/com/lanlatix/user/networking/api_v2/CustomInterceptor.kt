/*
 * Rewrites every outgoing request before OkHttp sends it. When a local host URL applies, intercept
 * first moves the request to that scheme, host and port. getRequestWithCustomHeader then adds
 * device, app, push-token, auth, language, country and content-type headers, choosing some of them
 * by the server key given at construction. After the call, an empty 204 or 205 success is turned
 * into a 200 with an empty text body. Error responses come back untouched. Most values are read
 * from DSharedPref and MainApplication on every request, so changes to them apply to the next
 * call.
 */
package com.lanlatix.user.networking.api_v2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.fcm.RegistrationIntentService
import com.lanlatix.user.fcm.RegistrationJobIntentService
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.LanguageEnum
import com.lanlatix.user.utils.LocaleUtils
import com.orhanobut.hawk.Hawk
import java.io.IOException
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class CustomInterceptor(private val context: Context, private val server: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()

        val localUrl: HttpUrl? = getUrlForLocalBuild()
        if (localUrl != null) {
            // Only scheme, host and port are replaced. Path, query and the request's headers are
            // kept, and nothing is rebuilt when all three already match.
            if (localUrl.scheme != request.url.scheme
                || (localUrl.host != request.url.host)
                || (localUrl.port != request.url.port)
            ) {
                val newUrl: HttpUrl = request.url.newBuilder()
                    .scheme(localUrl.scheme)
                    .host(localUrl.host)
                    .port(localUrl.port)
                    .build()
                request = request.newBuilder().url(newUrl).build()
            }
        }

        val response: Response = chain.proceed(getRequestWithCustomHeader(request))
        // Non-2xx responses skip the body rewrite, so callers see the original code and error
        // body.
        if (!response.isSuccessful) return response

        if (response.code == 204 || response.code == 205) {
            val responseBody = response.body
            // An unknown length comes back as -1 and counts as empty. For example, a 204 with
            // length -1 becomes a 200 with a zero-length body, while a 205 that carries 10 bytes
            // is returned as is.
            val contentLength = responseBody?.contentLength() ?: -1L
            if (contentLength <= 0) {
                return response.newBuilder()
                    .code(200)
                    .body("".toResponseBody("text/plain".toMediaType()))
                    .build()
            }
        }

        return response
    }

    private fun getUrlForLocalBuild(): HttpUrl? {
        val appName: String = context.getString(R.string.developer_app_name)
        // A local URL is used only in the dev build, the same setting VolleyApiClient reads. An
        // unparsable stored URL yields null, which leaves the request unchanged.
        if (appName == "Lanlatix Dev") {
            val localHostUrl = DSharedPref.localHostUrl
            if (!localHostUrl.isNullOrEmpty()) {
                return localHostUrl.toHttpUrlOrNull()
            }
        }
        return null
    }

    private fun getRequestWithCustomHeader(request: Request): Request {
        // The booking_country_code value is read before removeHeader drops it, so it shapes
        // Accept-Language but is never sent itself.
        val bookingCountryCode = request.headers["booking_country_code"]
        val builder: Request.Builder =
            request.newBuilder().header("App-Name", context.resources.getString(R.string.app_name))
                .header("Device-Id", DSharedPref.Device.deviceId)
                .header("Device-Type", "Android")
                .header("Device-Name", DSharedPref.Device.deviceName)
                .header("OS-Version", DSharedPref.Device.androidOS)
                .header("Screen-Dpi", DSharedPref.Device.screenDPI)
                .header("App-Version", DUtils.getAppVersionNative(context))
                .header("Appsflyer-UID", AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: "")
                .removeHeader("booking_country_code")

        addFcmToken(builder)
        addAuthToken(builder)
        addAcceptLanguage(builder, bookingCountryCode)
        addCountryCode(builder)
        addContentType(builder)

        // This runs after addAuthToken, so any Authorization header is stripped for this server,
        // including one set on the incoming request.
        if (server == "server_here") {
            builder.removeHeader("Authorization")
        }
        if (server == "server_lcl") {
            builder.addHeader("x-product-line", "lcl")
        }
        return builder.build()
    }

    private fun addFcmToken(builder: Request.Builder) {
        val savedFcmToken = DSharedPref.deviceTokenFCM
        // When no token is saved yet, a registration service is started and this request goes out
        // without Fcm-Token. It does not wait for the registration to finish.
        if (TextUtils.isEmpty(savedFcmToken)) {
            // From API 26 on, the work is enqueued as a job instead of being started as a plain
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                RegistrationJobIntentService.enqueueWork(
                    context,
                    Intent(context, RegistrationJobIntentService::class.java)
                )
            } else {
                context.startService(Intent(context, RegistrationIntentService::class.java))
            }
        } else {
            savedFcmToken?.let { builder.header("Fcm-Token", it) }
        }
    }

    private fun addAuthToken(builder: Request.Builder) {
        val accessToken = getAuthToken()
        if (!TextUtils.isEmpty(accessToken)) {
            // addHeader appends, so an Authorization header already on the request stays alongside
            // this one. An empty token adds nothing, and servers not listed in getAuthToken send
            // no Authorization header.
            builder.addHeader("Authorization", accessToken)
        }
    }

    private fun getAuthToken(): String {
        return when (server) {
            "server_notification",
            "server_main_v4",
            "server_payment",
            "server_payment_v2",
            "server_pricing_v2",
            "server_tally",
            "server_main",
            "server_booking_entry",
            "server_payment_v3",
            "server_new_auth",
            "server_payment_spark" -> DSharedPref.UserData.accessToken
            "server_places_v2",
            "server_places" -> DSharedPref.UserData.accessToken
            "server_cargo" -> {
                val token = DSharedPref.UserData.accessToken
                val prefix = "Bearer" + " "
                // For example, the token "abc" is sent as "Bearer abc". An empty token stays
                // empty, so addAuthToken skips the header.
                if (token.isNotEmpty()) prefix + token else token
            }
            "server_lcl" -> DSharedPref.UserData.accessToken
            else -> ""
        }
    }

    private fun addCountryCode(builder: Request.Builder) {
        // Cargo requests send countryCode from the pickup country code, else the app country code,
        // each lowercased with the root locale. Failing both, the stored backup code is sent
        // unchanged.
        if (server == "server_cargo") {
            // Check pickup_country_code for cargo flow
            if (MainApplication.pickup_country_code.isNotEmpty()) {
                val countryCode = MainApplication.pickup_country_code.lowercase(Locale.ROOT)
                builder.addHeader("countryCode", countryCode)
            } else if (MainApplication.country_code.isNotEmpty()) {
                val countryCode = MainApplication.country_code.lowercase(Locale.ROOT)
                builder.addHeader("countryCode", countryCode)
            } else {
                builder.addHeader("countryCode", DSharedPref.backupCountryCode)
            }
        } else if (server == "server_notification") {
            // Notification requests use a different header name. Its value comes from the user's
            // stored country code, then the Hawk settings, then the app country code.
            val countryCode = DSharedPref.UserData.countryCode ?:
            Hawk.get<SettingsModel>("HAWK_SETTING")?.currentCountryCode ?: MainApplication.country_code
            builder.addHeader("country-code", countryCode)
        }
    }

    private fun addContentType(builder: Request.Builder) {
        if (server == "server_cargo") {
            builder.addHeader("Content-Type", "application/json")
        }
    }

    private fun addAcceptLanguage(builder: Request.Builder, bookingCountryCode: String? = "") {
        var acceptLanguage = LocaleUtils.getLanguage(context).localeCode
        if (!TextUtils.isEmpty(acceptLanguage)) {
            // The booking country suffix is added only to the English locale code. "ph" is skipped
            // in any case: "PH" compares as "ph" after lowercasing.
            if (bookingCountryCode
                    .isNullOrEmpty().not() && acceptLanguage == LanguageEnum.ENGLISH.localeCode && bookingCountryCode?.lowercase(Locale.ROOT) != "ph"
            ) {
                // The suffix keeps the header value's original case. For example, a booking code
                // of "TH" turns the English code into that code followed by "-TH".
                acceptLanguage += "-$bookingCountryCode"
            }
            builder.addHeader("Accept-Language", acceptLanguage)
        }
    }

    private val acceptLanguage: String
        get() {
            val currentLocale: Locale?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = context.resources.configuration.locales[0]
            } else {
                currentLocale = context.resources.configuration.locale
            }
            val language =
                if (currentLocale != null) if (currentLocale.language.equals("in", ignoreCase = true)) "id" else currentLocale.language else null
            return language ?: ""
        }
}
