/*
 * Fetches app settings, popups, area settings, map style and front-page content from two settings
 * services. Each call comes back in one of three shapes: an RxJava Maybe or Single, a suspend
 * ResultWrapper through safeApiCall, or a Flow through safeFlow. Most methods build a HashMap of
 * query parameters and wrap it in CustomRetrofitMap before calling a service. The parameters are
 * often an "only[]" list of setting keys that narrows the reply. The Rx variants receive a raw
 * ResponseBody and parse it here with Gson, while the suspend variants get typed models straight
 * from the service. The only state kept is the map-style cache; the companion builders read
 * nothing shared except the current company id in DSharedPref.
 */
package com.lanlatix.user.data.settings

import com.lanlatix.user.data.cache.CachePolicy
import com.lanlatix.user.data.cache.CachePolicyRepository
import com.lanlatix.user.data.cache.CachePolicyType
import com.lanlatix.user.enums.SectionTypeForSettingByArea
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.PopupByAreaResponse
import com.lanlatix.user.model.PopupEyeModel
import com.lanlatix.user.model.SettingsAreaModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.handleDriverPreferenceBlogLink
import com.lanlatix.user.model.handleDynamicTextJson
import com.lanlatix.user.model.handleDynamicTexts
import com.lanlatix.user.model.apiresult.BaseResponseList
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.networking.api_v2.safeFlow
import com.lanlatix.user.storage.DSharedPref
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Requests go to settingApi or settingApiV2 per method, and the choice decides which endpoint
 * answers, so swapping one for the other changes the request.
 */
class SettingRemoteDataSource(private val settingApi: SettingService, private val settingApiV2: SettingServiceV2) :
    BaseRepository(), SettingDataSource {

    override suspend fun updateLanguage(language: String?): Flow<ResultWrapper<SettingsModel>> {
        return safeFlow {
            settingApi.updateLanguage(language)
        }
    }

    override suspend fun updateLanguageToServer(language: String?): ResultWrapper<SettingsModel> =
        safeApiCall { settingApi.updateLanguage(language) }

    /**
     * Sends area_id and popup_type as the only two query parameters.
     */
    override suspend fun getPopupByArea(areaId: Int, popupType: String): ResultWrapper<PopupByAreaResponse> {
        val paramsMap = HashMap<String, Any>()
        paramsMap["area_id"] = areaId
        paramsMap["popup_type"] = popupType
        return safeApiCall {
            settingApi.getPopupByArea(CustomRetrofitMap(paramsMap))
        }
    }

    /**
     * The full settings body goes through parseAllSettingFromResponse, which also runs the dynamic
     * text handlers. A body that fails to parse completes the Maybe empty instead of signalling an
     * error.
     */
    override fun getSettings(): Maybe<SettingsModel> {
        return settingApiV2.getSettings(CustomRetrofitMap(getParamsForGetAllSetting())).flatMapMaybe { responseBody ->
            val settingModel = parseAllSettingFromResponse(responseBody)
            if (settingModel != null) Maybe.just(settingModel) else Maybe.empty<SettingsModel>()
        }
    }

    /**
     * The typed reply is returned as is, so the dynamic text handling in
     * parseAllSettingFromResponse is not run by this class for this path.
     */
    override suspend fun getSettingsV2(): ResultWrapper<SettingsModel> {
        return safeApiCall {
            settingApiV2.getSettingsForApp(CustomRetrofitMap(getParamsForGetAllSetting()))
        }
    }

    /**
     * A null areaId leaves area_id out of the query, giving the same request as getSettingsV2.
     */
    override suspend fun getSettingsV3(areaId: Int?): Flow<ResultWrapper<SettingsModel>> {
        return safeFlow {
            settingApiV2.getSettingsForApp(CustomRetrofitMap(getParamsForGetAllSetting(areaId)))
        }
    }

    /**
     * Uses the first service with two copy-related keys. A null parse result gives an empty Maybe,
     * while a JSON syntax error thrown by Gson surfaces as the Maybe's error.
     */
    override fun getSettingForCopyMyLocation(): Maybe<SettingsModel> {
        return settingApi.getSettings(CustomRetrofitMap(getQueryParamsForCopyMyLocationSetting())).flatMapMaybe { responseBody ->
            val settingModel = parseSettingFromResponse(responseBody)
            if (settingModel != null) Maybe.just(settingModel) else Maybe.empty<SettingsModel>()
        }
    }

    /**
     * Same parsing path as getSettingForCopyMyLocation, but it asks the V2 service only for
     * current_country_code.
     */
    override fun getSettingForCountryCode(): Maybe<SettingsModel> {
        return settingApiV2.getSettings(CustomRetrofitMap(getQueryParamsForCountryCode())).flatMapMaybe { responseBody ->
            val settingModel = parseSettingFromResponse(responseBody)
            if (settingModel != null) Maybe.just(settingModel) else Maybe.empty<SettingsModel>()
        }
    }

    override suspend fun getSettingForCountryCodeNew(): ResultWrapper<SettingsModel> {
        return safeApiCall {
            settingApiV2.getSettingsForApp(CustomRetrofitMap(getQueryParamsForCountryCode()))
        }
    }

    /**
     * A null companyId omits the company_id parameter but still requests the company_id field
     * through only[].
     */
    override suspend fun getSettingForEWallet(companyId: String?): ResultWrapper<SettingsModel> {
        return safeApiCall {
            settingApiV2.getSettingsForApp(CustomRetrofitMap(getQueryParamsForEWallet(companyId)))
        }
    }

    /**
     * The caller's map is sent unchanged, so it must already hold any only[] or include[] keys it
     * needs.
     */
    override suspend fun getSettingsByParam(params: HashMap<String, Any>): ResultWrapper<SettingsModel> {
        return safeApiCall {
            settingApiV2.getSettingsForApp(CustomRetrofitMap(params))
        }
    }

    /**
     * Every call passes the same key, so all callers of this instance share one cached entry.
     */
    override suspend fun getMapStyleSetting(): ResultWrapper<String> {
        // the map style is cached for five minutes
        return cacheMapStyle.fetch("", CachePolicy(CachePolicyType.EXPIRES, 300000L)) {
            safeApiCall {
                settingApi.getMapStyleSetting()
            }
        }
    }

    /**
     * Property initializers run during construction, so this exists before any method call even
     * though it is declared below its use. Each instance has its own cache.
     */
    private val cacheMapStyle = CachePolicyRepository<String>()

    override suspend fun putSetting(jsonObject: JsonObject): ResultWrapper<ResponseBody> {
        return safeApiCall {
            settingApi.putSettings(jsonObject)
        }
    }

    /**
     * Asks only for allow_post_payment, scoped by the required company id.
     */
    override fun getSettingsAllowPostPayment(companyId: String): Single<SettingsModel> {
        return settingApi.getSettings(CustomRetrofitMap(getParamsForSettingsAllowPostPayment(companyId))).flatMap {
            Single.just(parseSettingFromResponse(it))
        }
    }

    /**
     * Asks the first service only for inprogress_booking_id.
     */
    override fun getSettingsForInProgressBooking(): Single<SettingsModel> {
        return settingApi.getSettings(CustomRetrofitMap(getParamsForInProgressBooking())).flatMap {
            Single.just(parseSettingFromResponse(it))
        }
    }

    /**
     * string() reads and consumes the whole body, so it can be called only once per response.
     * Parse errors are not caught here and reach the calling stream.
     */
    private fun parseSettingFromResponse(responseBody: ResponseBody): SettingsModel? {
        val json = responseBody.string()
        return Gson().fromJson(json, SettingsModel::class.java)
    }

    /**
     * Returns null on a JSON or Gson syntax error; any other exception still propagates.
     */
    private fun parseAllSettingFromResponse(responseBody: ResponseBody): SettingsModel? {
        var result: SettingsModel? = null
        try {
            // The body is read once into a string because it cannot be read again. Both the
            // JSONObject and the Gson model are built from that same text.
            val json = responseBody.string()
            val jsonObject = JSONObject(json)
            val settingsModel = Gson().fromJson(json, SettingsModel::class.java)
            // The handlers fill the model from the raw JSONObject, so they must run after Gson
            // creates the model.
            handleDynamicTextJson(jsonObject, settingsModel)
            handleDynamicTexts(jsonObject, settingsModel)
            handleDriverPreferenceBlogLink(jsonObject, settingsModel)
            result = settingsModel
        } catch (e: JSONException) {
            // a malformed response yields no settings
        } catch (e: JsonSyntaxException) {
            // a malformed response yields no settings
        }
        return result
    }

    override suspend fun getSettingByArea(areaId: Int, sectionType: String, booking: Booking?): ResultWrapper<SettingsAreaModel> {
        val paramsMap = HashMap<String, Any>()
        paramsMap["area_id"] = areaId
        paramsMap["section_type"] = sectionType
        // batch_id is added only for the AREA_SPECIAL_SETTINGS section with a booking whose
        // batch_id is non-null. Otherwise just area_id and section_type are sent.
        if(sectionType == SectionTypeForSettingByArea.AREA_SPECIAL_SETTINGS.value && booking != null) {
            booking.batch_id?.let {
                paramsMap["batch_id"] = it
            }
        }
        return safeApiCall {
            settingApi.getSettingsByArea(CustomRetrofitMap(paramsMap))
        }
    }

    /**
     * Emits the unparsed body, so the collector must read and parse it.
     */
    override suspend fun getFrontPageDynamic(): Flow<ResultWrapper<ResponseBody>> {
        return safeFlow {
            settingApi.getFrontPageDynamic()
        }
    }

    /**
     * Same two keys as getSettingByArea, but batch_id is never added.
     */
    override suspend fun getPopupAreaBySectionType(areaId: Int, sectionType: String): ResultWrapper<BaseResponseList<List<PopupEyeModel>>> {
        val paramsMap = HashMap<String, Any>()
        paramsMap["area_id"] = areaId
        paramsMap["section_type"] = sectionType
        return safeApiCall {
            settingApi.getPopupAreaBySection(CustomRetrofitMap(paramsMap))
        }
    }

    companion object {
        /**
         * Each only[] entry names one setting field to return.
         */
        private fun getQueryParamsForCopyMyLocationSetting(): HashMap<String, Any> {
            val paramsMap = HashMap<String, Any>()
            val queryParamsList = ArrayList<String>()
            queryParamsList.add("my_locations_reminder_large_copy")
            queryParamsList.add("my_locations_maximum_items_to_copy")
            paramsMap["only[]"] = queryParamsList
            return paramsMap
        }

        private fun getQueryParamsForCountryCode(): HashMap<String, Any> {
            val paramsMap = HashMap<String, Any>()
            val queryParamsList = ArrayList<String>()
            queryParamsList.add("current_country_code")
            paramsMap["only[]"] = queryParamsList
            return paramsMap
        }

        /**
         * company_id is listed as a requested field and is also sent as a filter when companyId is
         * non-null.
         */
        private fun getQueryParamsForEWallet(companyId: String?): HashMap<String, Any> {
            val paramsMap = HashMap<String, Any>()
            val queryParamsList = ArrayList<String>()
            queryParamsList.add("at_least_once_cash_back_reward")
            queryParamsList.add("enabled_ewallet")
            queryParamsList.add("joined_companies")
            queryParamsList.add("customer_number_dropping_of_destination")
            queryParamsList.add("company_id")
            queryParamsList.add("allow_post_payment")
            queryParamsList.add("dynamic_texts")
            queryParamsList.add("booking_previous_require_signatures")
            queryParamsList.add("document_return_address")
            queryParamsList.add("allow_add_funds_for_bp")
            companyId?.let { paramsMap["company_id"] = it }
            paramsMap["only[]"] = queryParamsList
            return paramsMap
        }

        private fun getParamsForSettingsAllowPostPayment(companyId: String): HashMap<String, Any> {
            val paramsMap = HashMap<String, Any>()
            val queryParamsList = ArrayList<String>()
            queryParamsList.add("allow_post_payment")
            paramsMap["only[]"] = queryParamsList

            // Unlike the e-wallet builder, company_id is always set because companyId is non-null
            // here.
            paramsMap["company_id"] = companyId


            return paramsMap
        }

        private fun getParamsForInProgressBooking(): HashMap<String, Any> {
            val paramsMap = HashMap<String, Any>()
            val queryParamsList = ArrayList<String>()
            queryParamsList.add("inprogress_booking_id")
            paramsMap["only[]"] = queryParamsList
            return paramsMap
        }

        /**
         * Used by getSettings, getSettingsV2 and getSettingsV3. The company id is read from
         * DSharedPref on every call, so a change there affects the next request. For example,
         * areaId 5 with a stored company id yields include[], include_fleet_driver, company_id and
         * area_id; with no company and a null areaId, only the first two keys are sent.
         */
        fun getParamsForGetAllSetting(areaId: Int? = null): HashMap<String, Any> {
            val paramsMap = HashMap<String, Any>()

            val queryParamsList = ArrayList<String>()
            queryParamsList.add("booking_attachments")
            paramsMap["include[]"] = queryParamsList
            paramsMap["include_fleet_driver"] = true
            DSharedPref.UserData.currentCompanyId?.let {
                paramsMap["company_id"] = it
            }
            areaId?.let { paramsMap["area_id"] = it }

            return paramsMap
        }


        /**
         * Public and not called inside this class; it returns a single only[] entry listing the
         * setting keys used when locating a driver.
         */
        fun paramsForGetSettingLocatingDriver(): HashMap<String, Any> {
            return hashMapOf(
                "only[]" to arrayListOf(
                    "address_component_booking_card", "cs_working_hours", "eta_time_interval",
                    "customer_service_phone_numbers", "business_service_phone_numbers",
                    "send_sms_to_recipients", "devina_credit_first_time_amount",
                    "customer_support_email", "devina_names",
                    "allow_devina_immediate_bookings", "allow_devina_scheduled_bookings",
                    "allow_devina_full_day_bookings", "event_notification", "dynamic_text_json", "dynamic_texts",
                    "show_phone_number_to_driver", "customer_dnd", "tc_link", "enable_no_signal_icon", "time_limit_to_display_no_signal_icon", "address_component_for_displaying_for_popup"
                )
            )
        }
    }
}
