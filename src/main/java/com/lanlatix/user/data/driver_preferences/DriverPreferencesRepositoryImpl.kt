/*
 * Builds request parameters for the favorite and banned driver endpoints and turns their responses
 * into ResultWrapper values. Each public suspend method first assembles a HashMap or a Gson
 * JsonObject from the booking, the stored customer in DSharedPref and, in one case, Hawk storage.
 * It then passes that through safeApiCall to DriverPreferencesService, wrapping maps in
 * CustomRetrofitMap. Failures are returned unchanged, list results are reordered by sortDriver,
 * and write calls replace the response body with a bare Any(). The builders read shared user state
 * on every call, so they follow whichever account is current at that moment.
 */
package com.lanlatix.user.data.driver_preferences

import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.enums.NewGenCpodEnum
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CustomReimbursementModel
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orhanobut.hawk.Hawk
import org.json.JSONException

class DriverPreferencesRepositoryImpl(
    private val driverPreferencesService: DriverPreferencesService,
) : BaseRepository(), DriverPreferencesRepository {
    /**
     * Fetches the favorite or banned list with section_type manage_banned. The shared field
     * selection is extended with the company id, the item type for the tab and the fleet-driver
     * flag. On success only listDriver is kept and sorted, and the rest of the response body is
     * dropped.
     */
    override suspend fun getPreferenceDrivers(tabIndex: Int): ResultWrapper<ArrayList<Driver>?> {
        val params = getParamsForGetPreferenceDrivers()
        addCompanyIdToParams(params)
        params.apply {
            put("item_type", getItemTypeFromTabIndex(tabIndex))
            put("include_fleet_driver", true)
            put("section_type", "manage_banned")
        }
        return when (val result = safeApiCall {
            driverPreferencesService.getPreferenceDrivers(
                CustomRetrofitMap(params)
            )
        }) {
            is ResultWrapper.Success ->
                ResultWrapper.Success(sortDriver(result.value.listDriver))
            else -> result as ResultWrapper.Failure
        }
    }

    /**
     * Same request as getPreferenceDrivers but filtered by a driver referral code with
     * section_type search_favorites. The code is lowercased before sending, so "AB12" and "ab12"
     * produce the same query.
     */
    override suspend fun getPreferenceDriversByReferralCode(
        tabIndex: Int,
        driverRC: String
    ): ResultWrapper<ArrayList<Driver>?> {
        val params = getParamsForGetPreferenceDrivers()
        addCompanyIdToParams(params)
        params.apply {
            put("item_type", getItemTypeFromTabIndex(tabIndex))
            put("include_fleet_driver", true)
            put("referral_code", driverRC.lowercase())
            put("section_type", "search_favorites")
        }
        return when (val result = safeApiCall {
            driverPreferencesService.getPreferenceDrivers(
                CustomRetrofitMap(params)
            )
        }) {
            is ResultWrapper.Success -> ResultWrapper.Success(sortDriver(result.value.listDriver))
            else -> result as ResultWrapper.Failure
        }
    }

    /**
     * Sends a batch of add or remove changes. A null list still makes a request, with an empty
     * customer_drivers_attributes array. The response body is discarded and success is reported as
     * a plain Any().
     */
    override suspend fun preferenceDrivers(preferenceDriverRequestModels: List<PreferenceDriverRequestModel>?): ResultWrapper<Any?> {
        val params = getParamForPreferenceDriver(preferenceDriverRequestModels)
        return when (val result = safeApiCall {
            driverPreferencesService.preferenceDriver(
                params
            )
        }) {
            is ResultWrapper.Success -> ResultWrapper.Success(Any())
            else -> result as ResultWrapper.Failure
        }
    }

    /**
     * Single-driver variant that posts through preferenceDriverV2 with the body from
     * getParamForPreferenceDriverV2. Success is reported the same way as the batch call.
     */
    override suspend fun preferenceDriversV2(model: PreferenceDriverRequestModel): ResultWrapper<Any?> {
        val paramForPreferenceDriverV2 = getParamForPreferenceDriverV2(model)
        return when (val result = safeApiCall {
            driverPreferencesService.preferenceDriverV2(
                paramForPreferenceDriverV2
            )
        }) {
            is ResultWrapper.Success -> ResultWrapper.Success(Any())
            else -> result as ResultWrapper.Failure
        }
    }

    override suspend fun getAvailablePreferenceDriver(tabIndex: Int): ResultWrapper<ArrayList<Driver>?> {
        val params = getParamsForGetPreferenceDrivers()
        // Unlike the two list fetches above, the company id is added here only for BP accounts.
        if (DSharedPref.UserData.isBpAccount) {
            addCompanyIdToParams(params)
        }
        params.apply {
            put("item_type", getItemTypeFromTabIndex(tabIndex))
            put("include_fleet_driver", true)
            put("show_driver_preferences_info", true)
        }
        return when (val result = safeApiCall {
            driverPreferencesService.getAvailablePreferenceDrivers(
                CustomRetrofitMap(params)
            )
        }) {
            is ResultWrapper.Success -> ResultWrapper.Success(sortDriver(result.value.listDriver))
            else -> result as ResultWrapper.Failure
        }
    }

    override suspend fun getFavPreferenceDriverAmount(
        booking: Booking?,
        countryCode: String?,
        areaId: Int?
    ): ResultWrapper<Int> {
        val params = getParamForFavPreferenceDriverAmount(booking, countryCode, areaId)
        // The service result is returned as-is, with no sorting or reshaping.
        return safeApiCall {
            driverPreferencesService.getFavPreferenceDriverAmount(
                CustomRetrofitMap(params)
            )
        }
    }

    override suspend fun getPreferenceDriversAssign(
        booking: Booking?,
        countryCode: String?,
        areaId: Int?,
        page: Int?
    ): ResultWrapper<AssignDriverPaginationResponse> {
        // Fetches one page of drivers who could be assigned to the booking. A null page is put
        // into the map as null rather than left out.
        val params = getParamForGetPreferenceDriversAssign(booking, countryCode, areaId, page)
        return safeApiCall {
            driverPreferencesService.getPreferenceDriversAssign(
                CustomRetrofitMap(params)
            )
        }
    }

    /**
     * Builds the include[] and only[] selectors shared by the three list fetches. Each call
     * creates a fresh map, so callers can add their own keys without affecting one another.
     */
    private fun getParamsForGetPreferenceDrivers(): HashMap<String, Any?> {
        val params: HashMap<String, Any?> = hashMapOf()

        params["include[]"] = arrayListOf(
            "driver.vehicles",
            "driver.current_vehicle",
            "driver.vehicles.vehicle_attributes_array"
        )
        params["only[]"] = arrayListOf(
            "id",
            "name",
            "rating",
            "driver_image_url",
            "fleet_partner_id",
            "fleet_partner_name",
            "approve_status",
            "preferences_info",
            "current_vehicle"
        )
        // The same field list is sent for nested vehicles and for their vehicle_attributes_array,
        // keyed by the bracket paths the server reads.
        params["only[][vehicles]"] = arrayListOf(
            "plate_number",
            "carge_length",
            "carge_height",
            "carge_width",
            "number_passenger_seat",
            "test_check_box",
            "test_check_box",
            "vehicle_color",
            "vehicle_brand_name"
        )
        params["only[][vehicles][][vehicle_attributes_array]"] = arrayListOf(
            "plate_number",
            "carge_length",
            "carge_height",
            "carge_width",
            "number_passenger_seat",
            "test_check_box",
            "test_check_box",
            "vehicle_color",
            "vehicle_brand_name"
        )

        return params
    }

    private fun getItemTypeFromTabIndex(tabIndex: Int): String {
        // Only index 1 maps to banned. Index 0 and any other value, such as 5 or -1, map to
        // favorite.
        return if (tabIndex == 1) {
            PreferenceDriverRequestModel.PREFERENCE_BANNED_TYPE
        } else {
            PreferenceDriverRequestModel.PREFERENCE_FAVORITE_TYPE
        }
    }

    /**
     * Adds company_id only when a customer is stored, it has more than one employs entry and a
     * current account exists, so a customer with exactly one employer sends no company_id. A
     * current account with no company or company id sends an empty string.
     */
    private fun addCompanyIdToParams(params: HashMap<String, Any?>) {
        val user = DSharedPref.UserData.customer ?: return
        if (user.employs != null && user.employs!!.size > 1) {
            val currentAccount = user.currentAccount
            if (currentAccount != null) {
                params["company_id"] = currentAccount.company?.id ?: ""
            }
        }
    }

    /**
     * Builds {"customer_drivers_attributes": [...]} with one object per model, in list order. An
     * empty list gives the same body as a null one.
     */
    private fun getParamForPreferenceDriver(preferenceDriverRequestModels: List<PreferenceDriverRequestModel>?): JsonObject {
        val jsonObject = JsonObject()

        try {
            val arrar = JsonArray()
            if (preferenceDriverRequestModels == null) {
                jsonObject.add("customer_drivers_attributes", arrar)
                return jsonObject
            }
            for (preferenceDriverRequestModel in preferenceDriverRequestModels) {
                val object1 = JsonObject()
                object1.addProperty("item_type", preferenceDriverRequestModel.item_type)
                object1.addProperty("driver_id", preferenceDriverRequestModel.driver_id)
                // A company id of "0" is treated like no company and left out.
                if (preferenceDriverRequestModel.company_id != null && preferenceDriverRequestModel.company_id != "0") {
                    object1.addProperty("company_id", preferenceDriverRequestModel.company_id)
                }
                if (preferenceDriverRequestModel._destroy) {
                    object1.addProperty("_destroy", true)
                }
                // Fleet partner entries carry fleet_partner_id, and removing one also sets
                // destroy_all. For example, fleet_partner_id 7 with _destroy true gives _destroy,
                // fleet_partner_id 7 and destroy_all true, while a plain driver with _destroy true
                // gets only _destroy.
                if (preferenceDriverRequestModel.fleet_partner_id > 0) {
                    object1.addProperty(
                        "fleet_partner_id",
                        preferenceDriverRequestModel.fleet_partner_id
                    )
                    if (preferenceDriverRequestModel._destroy) {
                        object1.addProperty("destroy_all", true)
                    }
                }
                arrar.add(object1)
            }
            jsonObject.add("customer_drivers_attributes", arrar)
        } catch (e: JSONException) {
            Logger.e("ExceptionLog", e)
        }
        return jsonObject
    }

    /**
     * Unlike the batch body, _destroy and company_id go on the top-level object next to a copy of
     * item_type. The single array element carries only item_type, driver_id and the fleet fields.
     */
    private fun getParamForPreferenceDriverV2(preferenceDriverModel: PreferenceDriverRequestModel): JsonObject {
        val jsonObject = JsonObject()
        try {
            val arrar = JsonArray()
            val object1 = JsonObject()
            object1.addProperty("item_type", preferenceDriverModel.item_type)
            object1.addProperty("driver_id", preferenceDriverModel.driver_id)
            if ((preferenceDriverModel.fleet_partner_id > 0)) {
                object1.addProperty("fleet_partner_id", preferenceDriverModel.fleet_partner_id)
                if (preferenceDriverModel._destroy) {
                    object1.addProperty("destroy_all", true)
                }
            }
            arrar.add(object1)
            jsonObject.add("customer_drivers_attributes", arrar)
            jsonObject.addProperty("item_type", preferenceDriverModel.item_type)
            if (preferenceDriverModel._destroy) {
                jsonObject.addProperty("_destroy", true)
            }
            if (preferenceDriverModel.company_id != null && preferenceDriverModel.company_id != "0") {
                jsonObject.addProperty("company_id", preferenceDriverModel.company_id)
            }
        } catch (e: JSONException) {
            Logger.e("ExceptionLog", e)
        }
        return jsonObject
    }

    private fun getParamForFavPreferenceDriverAmount(
        booking: Booking?,
        countryCode: String?,
        areaId: Int?
    ): HashMap<String, Any?> {
        val params: HashMap<String, Any?> = hashMapOf()
        val user = DSharedPref.UserData.customer

        // For a BP account whose customer has more than one employs entry, company_id is added
        // only when the current account, company and company id are all present.
        if (DSharedPref.UserData.isBpAccount &&
            user?.employs != null && user.employs!!.size > 1
        ) {
            user.currentAccount?.company?.id?.let { params["company_id"] = it }
        }

        params["include_fleet_driver"] = true
        params["item_type"] = "favorite"
        // Null area, country or vehicle type values are stored in the map as null rather than
        // omitted.
        params["area_id"] = areaId
        params["country_code"] = countryCode
        params["vehicle_type_id"] = booking?.vehicle_type?.id

        return params
    }

    /**
     * Builds the query for the assignable-driver page from the booking's POD/COD needs, extra
     * requirements and badges, plus the reimbursements selected in Hawk storage.
     */
    private fun getParamForGetPreferenceDriversAssign(
        booking: Booking?,
        countryCode: String?,
        areaId: Int?,
        page: Int?
    ): HashMap<String, Any?> {
        val params: HashMap<String, Any?> = hashMapOf()
        val user = DSharedPref.UserData.customer

        // Safe calls are used here, so a missing current account or company puts company_id as
        // null instead of throwing.
        if (DSharedPref.UserData.isBpAccount &&
            user?.employs != null && user.employs!!.size > 1
        ) {
            params["company_id"] = user.currentAccount?.company?.id
        }

        params["page"] = page
        params["include_fleet_driver"] = true
        params["is_need_pod_cod"] = RequestParamsVolleyTemplate.getPodCodBooking(booking)
        params["check_requirement_not_met"] = true
        params["check_favorite_driver"] = true
        params["include_recently_assigned_driver"] = true
        params["item_type"] = "favorite"
        params["area_id"] = areaId
        params["country_code"] = countryCode
        params["time_type"] = booking?.time_type
        params["vehicle_type_id"] = booking?.vehicle_type?.id

        // The == true comparison turns a null booking or a null location list into false. The
        // value is true if any stop needs POD (or COD on the next line).
        params["location_need_pod"] = booking?.locations?.any { it.need_pod } == true
        params["location_need_cod"] = booking?.locations?.any { it.need_cod } == true

        // True only when the app-wide cod_pod_type equals the NEW_GEN enum value.
        params["new_gen_pod"] = NewGenCpodEnum.NEW_GEN.value == MainApplication.cod_pod_type

        params["only[]"] = arrayListOf(
            "id",
            "name",
            "referral_code",
            "driver_image_url",
            "fleet_partner_id",
            "fleet_partner_name",
            "badges",
            "is_requirement_met",
            "is_favorite_driver",
            "driver_type"
        )

        params["only[][vehicles]"] = arrayListOf(
            "vehicle_attributes",
            "vehicle_type_name"
        )

        params["include[]"] = arrayListOf(
            "driver.vehicles",
            "driver.current_vehicle",
            "current_vehicle"
        )

        // Negative-position requirements are appended to a copy of the booking's requirement list
        val requirements = booking?.booking_extra_requirements?.toMutableList() ?: mutableListOf()
        booking?.booking_extra_requirements_negative_position?.let { requirements.addAll(it) }

        // Only requirements of type EXTRA_REQUIREMENT contribute ids. The key is omitted when none
        // match, so an empty array is never sent.
        val listExtraIds = ArrayList<Int>()
        for (extraRequirementModel in requirements) {
            if (extraRequirementModel.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT) {
                listExtraIds.add(extraRequirementModel.id)
            }
        }
        if (listExtraIds.isNotEmpty()) {
            params["extra_requirement_ids[]"] = listExtraIds
        }

        val listExtraRequirementLocationIds = ArrayList<Int>()
        // Gathers requirement ids from every stop of the booking, so an id shared by two stops is
        // collected twice.
        booking?.locations?.forEach { location ->
            val requirements = location.extra_requirement_locations
            if (!requirements.isNullOrEmpty()) {
                for (extraRequirementModel in requirements) {
                    listExtraRequirementLocationIds.add(extraRequirementModel.id)
                }
            }
        }
        // Remove duplicate location requirement ids
        val distinctRequirments = HashSet(listExtraRequirementLocationIds)
        // Refilling from the HashSet keeps one copy of each id, but the order now follows the
        // set's iteration rather than the stops. For example, [4, 9, 4] becomes two ids in set
        // order.
        listExtraRequirementLocationIds.clear()
        for (i in distinctRequirments) {
            listExtraRequirementLocationIds.add(i)
        }
        if (listExtraRequirementLocationIds.isNotEmpty()) {
            params["extra_requirement_location_ids"] = listExtraRequirementLocationIds
        }

        // Walks the same combined list built above, negative-position entries included. Only
        // vehicle or special badges with selected_amount above zero count, and they map to
        // VehicleTypeBadge or CompanyBadge. Both map keys are fixed, so with several qualifying
        // badges the map holds the type and id of the last one in list order.
        for (extraRequirementModel in requirements) {
            if ((extraRequirementModel.extraServiceType == ExtraRequirementModel.VEHICLE_BADGES || extraRequirementModel.extraServiceType == ExtraRequirementModel.SPECIAL_BADGES) && extraRequirementModel.selected_amount > 0) {
                try {
                    val badgeableRelationType =
                        when (extraRequirementModel.extraServiceType) {
                            ExtraRequirementModel.VEHICLE_BADGES -> {
                                "VehicleTypeBadge"
                            }
                            ExtraRequirementModel.SPECIAL_BADGES -> {
                                "CompanyBadge"
                            }
                            else -> {
                                ""
                            }
                        }
                    params["badges[][badgeable_relation_type]"] = badgeableRelationType
                    params["badges[][badgeable_relation_id]"] = extraRequirementModel.id
                } catch (e: JSONException) {
                    Logger.e("ExceptionLog", e)
                }
            }
        }

        // Reimbursement selections come from Hawk storage rather than from the booking. When the
        // stored list is non-empty the key is always set, even to an empty list if nothing is
        // selected. When the list is absent or empty, the key is omitted.
        val listReimbursement = Hawk.get<List<CustomReimbursementModel>>("HAWK_CUSTOM_REIMBURSEMENT_DATA")
        if (listReimbursement != null && listReimbursement.isNotEmpty()) {
            val listReimbursementId = ArrayList<Int>()
            for (customReimbursementModel in listReimbursement) {
                if (customReimbursementModel.isCustomReimbursementSelected) {
                    listReimbursementId.add(customReimbursementModel.id)
                }
            }
            params["reimbursement_ids[]"] = listReimbursementId
        }

        return params
    }

    /**
     * Orders drivers by a label: the fleet partner name for fleet drivers (fleet_partner_id > 0),
     * otherwise the driver's name, with null treated as empty. The list is sorted in place and the
     * same instance is returned. Null, empty and single-element lists come back untouched.
     */
    private fun sortDriver(drivers: ArrayList<Driver>?): ArrayList<Driver>? {
        if (drivers == null || drivers.size <= 1) {
            return drivers
        }
        drivers.sortWith { x, y ->
            val v1 = if (x.fleet_partner_id > 0) {
                // Fleet drivers must have a fleet_partner_name here, because it is unwrapped with
                // !!.
                x.fleet_partner_name!!
            } else {
                x.name ?: ""
            }
            val v2 = if (y.fleet_partner_id > 0) {
                y.fleet_partner_name!!
            } else {
                y.name ?: ""
            }
            // Case-insensitive comparison, so "beta" and "Alpha" end up as Alpha, beta.
            v1.compareTo(v2, true)
        }

        // Stable second pass: English names come before the others
        return drivers.apply {
            sortWith { x, y ->
                val v1 = if (x.fleet_partner_id > 0) {
                    x.fleet_partner_name!!
                } else {
                    x.name ?: ""
                }
                val v2 = if (y.fleet_partner_id > 0) {
                    y.fleet_partner_name!!
                } else {
                    y.name ?: ""
                }
                when {
                    Utils.isEnglish(v1) && Utils.isEnglish(v2) -> 0
                    Utils.isEnglish(v1) -> -1
                    Utils.isEnglish(v2) -> 1
                    else -> 0
                }
            }
        }
    }
}
