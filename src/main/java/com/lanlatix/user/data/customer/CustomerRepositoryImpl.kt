/*
 * Builds customer-account requests (discount lookup, profile, phone and rating updates, account
 * switching, sign-in, customer info, earliest booking, chat info) and passes them to UserService.
 * Coroutine methods run the call inside safeApiCall from BaseRepository, so failures come back as
 * a ResultWrapper, and one variant uses safeFlow to return a Flow instead. The RxJava methods
 * return the service's stream with JSON parsing added through map or flatMapMaybe. Query maps come
 * from private helpers and are wrapped in CustomRetrofitMap, and most requests ask for include[]
 * company and employs. Booking JSON is turned into a Booking by the companion parseBookingDetail,
 * which callers can use without an instance.
 */
package com.lanlatix.user.data.customer

import android.text.TextUtils
import android.util.Log
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.DistanceFeeDetailModel
import com.lanlatix.user.model.DistanceFeeDetailNewDataModel
import com.lanlatix.user.model.DocumentReturnModel
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.model.apiresult.DiscountResponse
import com.lanlatix.user.model.request.UpdateCustomerRequestModel
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.networking.api_v2.safeFlow
import com.lanlatix.user.networking.services.UserService
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.extensions.mapToJSONObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.loopj.android.http.RequestParams
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Its only instance state is the injected service, but getDiscount and the sign-in parameters also
 * read global state (DSharedPref customer, MainApplication.country_code) when called, so they
 * reflect whatever is stored at that moment.
 */
class CustomerRepositoryImpl(private val userService: UserService) : BaseRepository(), CustomerRepository {

    /**
     * Builds a GET URL by hand. The URL-encoded voucher goes in the path. Each stop becomes a
     * latitude/longitude map inside locations_attributes. The RequestParams text becomes the
     * query, after removeSpecificElement strips its list indices.
     */
    override suspend fun getDiscount(discount: String, serviceTypeId: Int,
                             locationBookingList: List<LocationBooking>,
                             bookingId: String?): ResultWrapper<DiscountResponse> {
        val locationsList: MutableList<Map<String, String>> = ArrayList(locationBookingList.size)
        for (locationBooking in locationBookingList) {
            val location_map: MutableMap<String, String> = HashMap()
            location_map["latitude"] = locationBooking.latitude.toString()
            location_map["longitude"] = locationBooking.longitude.toString()
            locationsList.add(location_map)
        }
        // Starts empty so the URL can still be built if encoding throws.
        var voucher = ""
        try {
            voucher = URLEncoder.encode(discount, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            Dlog.e(e.message.orEmpty())
        }
        val params = RequestParams()
        params.put("service_type_id", serviceTypeId.toString())
        params.put("locations_attributes", locationsList)
        val customer = DSharedPref.UserData.customer
        // company_id is sent only when the customer has more than one employ entry; in that case
        // currentAccount and its company must be non-null, or the !! throws before any request is
        // made.
        if (customer?.employs != null && customer.employs!!.size > 1) {
            val company_id = customer.currentAccount!!.company!!.id
            params.put("company_id", company_id)
        }
        // isEmpty treats null and "" alike, so booking_id is added only for a non-blank id.
        if (!TextUtils.isEmpty(bookingId)) {
            params.put("booking_id", bookingId)
        }
        // The loop count is the number of stops, so every index the params produce for
        // locations_attributes is rewritten.
        val url = "discounts/" + voucher + "?" + removeSpecificElement(params, locationsList.size, "locations_attributes")
        return safeApiCall {
            userService.getDiscounts(url)
        }
    }

    // Turns indexed keys like "name[0]" into plain array keys "name[]"
    private fun removeSpecificElement(requestParams: RequestParams, count: Int, replaceString: String): String {
        // Works on the text form of the params, so it depends on how RequestParams renders nested
        // list keys.
        var requestParamsString = requestParams.toString()
        for (i in 0 until count) {
            // Each index is matched literally. With count 2, "locations_attributes[0][latitude]"
            // and "locations_attributes[1][latitude]" both become
            // "locations_attributes[][latitude]". An index at or above count would be left
            // unchanged.
            requestParamsString = requestParamsString.replace(
                String.format(
                    "$replaceString[%s]",
                    i
                ), String.format("$replaceString[]")
            )
        }
        return requestParamsString
    }

    /**
     * Sends a one-field JSON body; the boolean is serialized as a JSON true or false, not as a
     * string.
     */
    override suspend fun updateHasRatedApp(hasRated: Boolean): ResultWrapper<ResponseBody> {
        val jsonBody = JsonObject()
        jsonBody.addProperty("has_rated_app", hasRated)
        return safeApiCall {
            userService.updateHasRatedApp(jsonBody)
        }
    }

    /**
     * The access token is passed to the service separately from the form body rather than taken
     * from stored session data.
     */
    override suspend fun updatePhoneNumber(phone: String, countryCode: String, accessToken: String): ResultWrapper<CustomerResponse> {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Errors while adding parts are only logged, and the request is still attempted with
        // whatever parts were added.
        try {
            builder.addFormDataPart("phone", phone)
            builder.addFormDataPart("country_code", countryCode)
            builder.addFormDataPart("include[]", "company")
            builder.addFormDataPart("include[]", "employs")
        } catch (e: Exception) {
            Logger.e("ExceptionLog", e)
        }
        // build() runs inside safeApiCall, so if OkHttp rejects the body (for example, a multipart
        // body with no parts), the failure is returned as a ResultWrapper instead of being thrown.
        return safeApiCall {
            val requestBody = builder.build()
            userService.updatePhoneNumber(accessToken, requestBody)
        }
    }

    /**
     * model.type chooses which fields are sent. An unrecognized type matches no branch, so only
     * the include[] parts are sent. Null fields are sent as empty strings, so the key is present
     * with a blank value rather than left out.
     */
    override suspend fun updateCustomerInfo(model: UpdateCustomerRequestModel): ResultWrapper<CustomerResponse> {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        try {
            when (model.type) {
                "TYPE_UPDATE_PROFILE" -> {
                    builder.addFormDataPart("first_name", model.firstName ?: "")
                    builder.addFormDataPart("last_name", model.lastName ?: "")
                    builder.addFormDataPart("business_name", model.businessName ?: "")
                    builder.addFormDataPart("email", model.email ?: "")
                    builder.addFormDataPart("phone", model.phone ?: "")
                    // The avatar part is added only when a file is set, and it is always labelled
                    // image/png whatever the file's real format.
                    val avatarFile = model.file
                    if (avatarFile != null) {
                        builder.addFormDataPart(
                            "avatar",
                            avatarFile.name,
                            avatarFile.asRequestBody("image/png".toMediaType())
                        )
                    }
                }
                "TYPE_UPDATE_PHONE" -> {
                    builder.addFormDataPart("phone", model.phone ?: "")
                }
                "TYPE_UPDATE_PASSWORD" -> {
                    builder.addFormDataPart("current_password", model.currentPassword ?: "")
                    builder.addFormDataPart("password", model.password ?: "")
                }
                "TYPE_UPGRADE_ACCOUNT" -> {
                    builder.addFormDataPart("first_name", model.firstName ?: "")
                    builder.addFormDataPart("last_name", model.lastName ?: "")
                    builder.addFormDataPart("business_name", model.businessName ?: "")
                    builder.addFormDataPart("email", model.email ?: "")
                    builder.addFormDataPart("phone", model.phone ?: "")
                }
            }
            // Added after the when for every type, so the response always embeds company and
            // employs unless an earlier part threw.
            builder.addFormDataPart("include[]", "company")
            builder.addFormDataPart("include[]", "employs")
        } catch (e: Exception) {
            Logger.e("ExceptionLog", e)
        }
        return safeApiCall {
            val requestBody = builder.build()
            userService.updateCustomerInfo(requestBody)
        }
    }

    override fun switchAccount(id: Int): Completable {
        return userService.switchAccount(id)
    }

    /**
     * A body that is not valid JSON gives an empty Maybe, not an error, because parseCustomerInfo
     * returns null. Transport errors from the service still reach the subscriber as errors.
     */
    override fun getCustomerInfo(areaId: Int?): Maybe<JSONObject> {
        return userService.getCustomerInfo(CustomRetrofitMap(getParamForCustomerInfo(areaId)))
            .flatMapMaybe {
                val json = parseCustomerInfo(it)
                json?.let { Maybe.just(it) } ?: Maybe.empty()
            }
    }

    /**
     * Unlike getCustomerInfo, a JSON parse failure here is thrown inside safeApiCall and comes
     * back as a failed ResultWrapper.
     */
    override suspend fun fetchCustomerInfo(areaId: Int?): ResultWrapper<JSONObject> {
        val params = getParamForCustomerInfo(areaId)
        return safeApiCall {
            val responseBody = userService.fetchCustomerInfo(CustomRetrofitMap(params))
            JSONObject(responseBody.string())
        }
    }

    override suspend fun fetchCustomerInfoV2(areaId: Int?): ResultWrapper<BaseResponse<Customer>> {
        val params = getParamForCustomerInfo(areaId)
        return safeApiCall {
            userService.fetchCustomerInfoV2(CustomRetrofitMap(params))
        }
    }

    /**
     * Sends the same request as fetchCustomerInfoV2, but safeFlow returns the result as a Flow.
     * The params are built once, when this function is called.
     */
    override suspend fun fetchCustomerInfoV3(areaId: Int?): Flow<ResultWrapper<BaseResponse<Customer>>> {
        val params = getParamForCustomerInfo(areaId)
        return safeFlow {
            userService.fetchCustomerInfoV2(CustomRetrofitMap(params))
        }
    }

    /**
     * A body that is not valid JSON makes JSONObject throw inside map, so the Single ends with
     * that error.
     */
    override fun signIn(emailOrPhone: String, password: String): Single<JSONObject> {
        return userService.signIn(CustomRetrofitMap(getParamsForSignIn(emailOrPhone, password)))
            .map { responseBody ->
                val responseString = responseBody.string()
                JSONObject(responseString)
            }
    }

    /**
     * Emits the parsed booking or completes empty when parseBookingDetail returns null.
     */
    override fun getCustomerEarliestBooking(companyId: String?): Maybe<Booking> {
        val map = getParamsForEarliestBooking(companyId)
        return userService.getCustomerEarliestBooking(CustomRetrofitMap(map))
            .flatMapMaybe { responseBody ->
                val booking = parseBookingDetail(responseBody.string())
                if (booking != null) {
                    Maybe.just(booking)
                } else {
                    Maybe.empty()
                }
            }
    }

    override suspend fun getCustomerInfoWithToken(accessToken: String): ResultWrapper<CustomerResponse> {
        return safeApiCall {
            userService.getCustomerInfoWithToken(accessToken)
        }
    }

    /**
     * The country code is lower-cased with locale-independent rules, so an upper-case code like
     * "AB" is sent as "ab".
     */
    private fun getParamsForSignIn(emailOrPhone: String, password: String): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["login"] = emailOrPhone
        map["password"] = password

        val lowerCaseCountry = MainApplication.country_code.lowercase(Locale.ROOT)

        map["country_code"] = lowerCaseCountry
        val values = ArrayList<String>()
        values.add("company")
        values.add("employs")
        map["include[]"] = values
        return map
    }

    /**
     * area_id is added only when given. include[] also asks for has_bookings, unlike the sign-in
     * list.
     */
    private fun getParamForCustomerInfo(areaId: Int?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        if (areaId != null) {
            map["area_id"] = areaId
        }
        val values = ArrayList<String>()
        values.add("company")
        values.add("employs")
        values.add("has_bookings")
        map["include[]"] = values
        return map
    }

    /**
     * ResponseBody.string() reads the whole body and closes it, so the body cannot be read again
     * after this.
     */
    private fun parseCustomerInfo(it: ResponseBody): JSONObject? {
        return try {
            val output = it.string()
            JSONObject(output.toString())
        } catch (e: JSONException) {
            Logger.e("ExceptionLog", e)
            null
        }
    }

    private fun getParamsForEarliestBooking(companyId: String?): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        // company_ids is parsed with toInt(), so a non-numeric id throws NumberFormatException
        // here, before any Maybe is created. A null id just leaves the key out.
        companyId?.let { map["company_ids"] = it.toInt() }
        map["version"] = 2
        return map
    }

    override suspend fun getFreshChatInfo(): ResultWrapper<JSONObject> {
        return safeApiCall {
            userService.getFreshChatInfo().mapToJSONObject()
        }
    }

    companion object {
        /**
         * Parsing the string and casting it to an object happen before the try, so malformed JSON
         * or a non-object root throws to the caller. Inside flatMapMaybe, that becomes an error of
         * the Maybe.
         */
        fun parseBookingDetail(jsonAsString: String): Booking? {
            val data = JsonParser.parseString(jsonAsString).asJsonObject
            var booking: Booking? = null
            try {
                // Returns null when "object" is missing or JSON null.
                if (data.has("object") && !data["object"].isJsonNull) {
                    val objectJsonObject = data.getAsJsonObject("object")
                    if (objectJsonObject.has("driver") && !objectJsonObject["driver"].isJsonNull) {
                        // Only writes the driver JSON to the debug log; it does not change the
                        // result.
                        Log.d("driver_brand_name", objectJsonObject["driver"].toString())
                    }
                    booking = Gson().fromJson(objectJsonObject, Booking::class.java)
                    // The presence of free_inside_zone_stops picks the model. A fee object
                    // containing that key fills distance_fee_details_new and leaves
                    // distance_fee_details_old null; an object without it does the reverse.
                    if (objectJsonObject.has("distance_fee_details") && !objectJsonObject["distance_fee_details"].isJsonNull) {
                        try {
                            val distance_fee_details_JsonObject = objectJsonObject.getAsJsonObject("distance_fee_details")
                            if (distance_fee_details_JsonObject.has("free_inside_zone_stops")) {
                                booking?.distance_fee_details_new = Gson().fromJson(distance_fee_details_JsonObject.toString(),
                                        DistanceFeeDetailNewDataModel::class.java)
                            } else {
                                booking?.distance_fee_details_old = Gson().fromJson(distance_fee_details_JsonObject.toString(),
                                        DistanceFeeDetailModel::class.java)
                            }
                        } catch (e: ClassCastException) {
                            Logger.e("ExceptionLog", e)
                        }
                    }
                    if (objectJsonObject.has("booking_tracking") && !objectJsonObject["booking_tracking"].isJsonNull) {
                        try {
                            // booking_tracking is mapped to documentReturn. If it is not an
                            // object, the cast fails and documentReturn stays unset.
                            val booking_tracking_JsonObject = objectJsonObject.getAsJsonObject("booking_tracking")
                            booking?.documentReturn = Gson().fromJson(booking_tracking_JsonObject.toString(),
                                    DocumentReturnModel::class.java)
                        } catch (e: ClassCastException) {
                            Logger.e("ExceptionLog", e)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e("ExceptionLog", e)
            }
            return booking
        }

    }
}
