/*
 * Builds Retrofit service proxies that share one OkHttp client configuration and one Retrofit
 * builder. The base URL comes from a server key resolved by getBaseUrl, or is set
 * directly, and either change replaces the Retrofit builder. Each createService call swaps in a
 * fresh CustomInterceptor built from the given context and the current server key. It then applies
 * the TLS 1.2 setup and creates the proxy from a Retrofit built with that client.
 */
package com.lanlatix.user.networking.api_v2

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.SettingsModelDeserializer

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceGenerator {
    /**
     * Key used for the initial base URL and passed to every CustomInterceptor created in
     * createService.
     */
    /** The settings' texts and links come as nested JSON that SettingsModelDeserializer reads. */
    private val gson = GsonBuilder().registerTypeAdapter(SettingsModel::class.java, SettingsModelDeserializer()).create()
    var server = "server_main"
    var apiBaseUrl = getBaseUrl(server)
    /**
     * Mutable shared builder: replaced by changeApiBaseUrl and changServer, and given a newly
     * built client on every createService call.
     */
    private var builder = Retrofit.Builder().baseUrl(apiBaseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    /**
     * Kept as a builder rather than a built client, so interceptors can be removed and added
     * between calls. The one-minute connect, read and write timeouts apply to every client built
     * from it.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .writeTimeout(1, TimeUnit.MINUTES)
    /**
     * Rebuilt on every createService call so the newest client is used; cleared when changServer
     * or changeApiBaseUrl replaces the builder.
     */
    private var retrofit: Retrofit? = null

    fun <S> createService(
        serviceClass: Class<S>,
        context: Context
    ): S {
        // Removing earlier CustomInterceptor instances first keeps the chain from stacking
        // interceptors that hold older contexts across repeated calls.
        removeOldCustomInterceptor()
        val customInterceptor = CustomInterceptor(context, server)
        if (!httpClient.interceptors().contains(customInterceptor)) {
             httpClient.addInterceptor(CustomInterceptor(context, server))
        }
        // A new OkHttpClient is built from the shared builder on each call; enableTls12 changes
        // the builder only below API level 22.
        builder.client(
            Tls12SocketFactory.enableTls12(httpClient).build()
        )
        retrofit = builder.build()
        return retrofit!!.create(serviceClass)
    }

    /**
     * Takes a full URL rather than a server key; Retrofit rejects a base URL whose path does not
     * end with a slash.
     */
    fun changeApiBaseUrl(newApiBaseUrl: String) {
        apiBaseUrl = newApiBaseUrl
        builder = Retrofit.Builder().baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofit = null
    }

    /**
     * Resolves the key through getBaseUrl, so an unrecognised key gets the same URL as
     * server_main.
     */
    fun changServer(server: String) {
        this.server = server
        apiBaseUrl = getBaseUrl(server)
        builder = Retrofit.Builder().baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofit = null
    }

    /**
     * Uses an explicit iterator because removing through the list inside a for-each loop would
     * throw ConcurrentModificationException.
     */
    private fun removeOldCustomInterceptor() {
        val it = httpClient.interceptors().iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (next is CustomInterceptor) {
                it.remove()
            }
        }
    }

    /**
     * Checks application interceptors only; a logging interceptor added as a network interceptor
     * would not be found.
     */
    private fun isLoggingAdded(): Boolean {
        for (interceptor in httpClient.interceptors()) {
            if (interceptor is HttpLoggingInterceptor) {
                return true
            }
        }
        return false
    }

    private fun isStethoAdded(): Boolean {
        for (interceptor in httpClient.networkInterceptors()) {
            if (interceptor is StethoInterceptor) {
                return true
            }
        }
        return false
    }

    /**
     * Several keys share a URL, for example server_payment and server_payment_spark, or
     * server_main_v4 and server_pricing_v2.
     */
    private fun getBaseUrl(server: String): String {
        return when (server) {
            "server_main" -> {
                "https://core.example/api/v3/"
            }
            "server_cargo" -> {
                "https://api-ptl.example/v1/"
            }
            "server_payment" -> {
                "https://api-gateway.example/v1/"
            }
            "server_payment_spark" -> {
                "https://api-gateway.example/v1/"
            }
            "server_new_auth" -> {
                "https://auth.example/api/v2/"
            }
            "server_auth" -> {
                "https://auth.example/api/v1/"
            }
            "server_places" -> {
                "https://places.example/api/v1/"
            }
            "server_places_v2" -> {
                "https://places.example/api/v2/"
            }
            "server_main_v4" -> {
                "https://core.example/api/v4/"
            }
            "server_pricing_v2" -> "https://core.example/api/v4/"
            "server_payment_v2" -> "https://api-gateway.example/v2/"
            "server_payment_v3" -> "https://api-gateway.example/v3/"
            else -> "https://core.example/api/v3/"
        }
    }
}
