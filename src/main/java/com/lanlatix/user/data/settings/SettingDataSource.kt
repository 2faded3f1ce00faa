/*
 * Declares the contract for reading and writing app settings, popups and front-page content, with
 * no implementation here. Callers get results in three styles: suspend functions returning a
 * ResultWrapper, suspend functions returning a Flow of ResultWrapper, and RxJava Maybe or Single
 * streams. Each caller must consume the style its method declares.
 */
package com.lanlatix.user.data.settings

import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.PopupByAreaResponse
import com.lanlatix.user.model.PopupEyeModel
import com.lanlatix.user.model.SettingsAreaModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.BaseResponseList
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.google.gson.JsonObject
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

interface SettingDataSource {
   /**
    * areaId is nullable, so implementations must handle a call made without an area.
    */
   suspend fun getSettingsV3(areaId: Int?): Flow<ResultWrapper<SettingsModel>>
   suspend fun getSettingsV2(): ResultWrapper<SettingsModel>
   suspend fun getSettingForEWallet(companyId : String?) : ResultWrapper<SettingsModel>
   fun getSettingForCopyMyLocation() : Maybe<SettingsModel>
   suspend fun getSettingForCountryCodeNew() : ResultWrapper<SettingsModel>
   fun getSettingForCountryCode() : Maybe<SettingsModel>
   fun getSettingsForInProgressBooking() : Single<SettingsModel>
   suspend fun getMapStyleSetting() : ResultWrapper<String>
   /**
    * Emits the raw ResponseBody, so the caller does the parsing.
    */
   suspend fun getFrontPageDynamic() : Flow<ResultWrapper<ResponseBody>>
    /**
     * booking defaults to null, so callers may leave it out.
     */
    suspend fun getSettingByArea(areaId: Int, sectionType: String, booking: Booking? = null): ResultWrapper<SettingsAreaModel>
    suspend fun getSettingsByParam(params: HashMap<String, Any>): ResultWrapper<SettingsModel>
    fun getSettings(): Maybe<SettingsModel>
   fun getSettingsAllowPostPayment(companyId: String): Single<SettingsModel>
   suspend fun getPopupByArea(
      areaId: Int,
      popupType: String
   ): ResultWrapper<PopupByAreaResponse>
   suspend fun getPopupAreaBySectionType(
      areaId: Int,
      sectionType: String
   ): ResultWrapper<BaseResponseList<List<PopupEyeModel>>>
   suspend fun putSetting(jsonObject: JsonObject): ResultWrapper<ResponseBody>
   /**
    * Both the language argument and each emitted ResultWrapper may be null, so collectors must
    * handle null emissions.
    */
   suspend fun updateLanguage(language: String?): Flow<ResultWrapper<SettingsModel>?>
   /** The same request as updateLanguage, sent once, for callers that only tell the server. */
   suspend fun updateLanguageToServer(language: String?): ResultWrapper<SettingsModel>

}
