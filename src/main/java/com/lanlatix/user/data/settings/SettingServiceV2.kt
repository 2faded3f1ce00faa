/*
 * Retrofit interface of the settings on the main server's api v4, read either raw or as a
 * SettingsModel. SettingRemoteDataSource calls it.
 */
package com.lanlatix.user.data.settings

import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface SettingServiceV2 {
    @GET("settings")
    fun getSettings(@QueryMap params: CustomRetrofitMap): Single<ResponseBody>

    @GET("settings")
    suspend fun getSettingsForApp(@QueryMap params: CustomRetrofitMap): SettingsModel
}
