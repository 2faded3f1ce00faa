/*
 * Retrofit interface of the settings on the main server (api v3): app and area settings, popups,
 * map style, front-page content and the customer's language. SettingRemoteDataSource calls it.
 */
package com.lanlatix.user.data.settings

import com.lanlatix.user.model.PopupByAreaResponse
import com.lanlatix.user.model.PopupEyeModel
import com.lanlatix.user.model.SettingsAreaModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.BaseResponseList
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SettingService {
    @PUT("settings/language")
    suspend fun updateLanguage(@Query("language") language: String?): SettingsModel

    @GET("popups/area")
    suspend fun getPopupByArea(@QueryMap params: CustomRetrofitMap): PopupByAreaResponse

    @GET("settings")
    fun getSettings(@QueryMap params: CustomRetrofitMap): Single<ResponseBody>

    /** The style is a JSON document sent as one string. */
    @GET("settings/map_style")
    suspend fun getMapStyleSetting(): String

    @PUT("settings")
    suspend fun putSettings(@Body body: JsonObject): ResponseBody

    @GET("settings/area")
    suspend fun getSettingsByArea(@QueryMap params: CustomRetrofitMap): SettingsAreaModel

    @GET("front_page/dynamic")
    suspend fun getFrontPageDynamic(): ResponseBody

    @GET("popups/area_section")
    suspend fun getPopupAreaBySection(@QueryMap params: CustomRetrofitMap): BaseResponseList<List<PopupEyeModel>>
}
