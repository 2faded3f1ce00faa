/*
 * Builds the request parameters for booking detail, rebooking, step-3 preparation, service-area,
 * settings and booking-list calls, plus a CustomerRN snapshot of the signed-in user. Most builders
 * return a fresh HashMap whose list values sit under keys ending in "[]", such as "include[]" and
 * "only[]". The booking-list builders instead return a JSONObject. Several builders read the
 * current customer, company id and access token from UserData at call time, so their output
 * follows whichever account is active then. The object keeps no state of its own.
 */
package com.lanlatix.user.networking

import android.content.Context
import android.text.TextUtils
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.CompanyRN
import com.lanlatix.user.model.CustomerRN
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.storage.DSharedPref.UserData
import com.lanlatix.user.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

object RequestParamUtils {
    /**
     * The include list always has 28 entries: the 26 fixed names, then the two recipient location
     * fields. A follow token adds "locations.tally_info", giving 29, and also sets "follow_token".
     */
    fun getParamsForGetFullInfoBooking(followToken: String? = null): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val includes = arrayListOf<String>()
        includes.add("vehicle_type")
        includes.add("service_type")
        includes.add("fleet_partner")
        includes.add("driver.vehicles")
        includes.add("vehicle")
        includes.add("discount_code")
        includes.add("discount_code_info")
        includes.add("locations")
        includes.add("locations.contact")
        includes.add("booking_attachments")
        includes.add("reimbursements")
        includes.add("customer_cancel_log")
        includes.add("settlements")
        includes.add("require_signatures")
        includes.add("tally_enabled")
        includes.add("original_estimate_values")
        includes.add("current_estimate_values")
        includes.add("current_estimate_status")
        includes.add("vehicle_type_threshold_early_delay_status")
        includes.add("last_drop_off_arrived_at")
        includes.add("tally_info")
        includes.add("sub_account_tag")
        includes.add("confirm_reimbursements")
        includes.add("extra_requirements")
        includes.add("badges")
        includes.add("customer.show_phone_number_to_driver")

        // A null token leaves out both the extra include and the "follow_token" key, rather than
        // sending an empty value.
        followToken?.let {
            includes.add("locations.tally_info")
            params["follow_token"] = it
        }
        includes.add("locations.recipient_id")
        includes.add("locations.recipient_avatar")
        // The ArrayList goes in as one value, so the whole list is stored under the single
        // "include[]" key.
        params["include[]"] = includes
        return params
    }

    /**
     * The related resources fetched here are fewer than for the full booking detail, and
     * "book_again" is always true.
     */
    fun getParamsForBookingAgain(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val includes = arrayListOf<String>()
        includes.add("vehicle_type")
        includes.add("service_type")
        includes.add("extra_requirements")
        includes.add("locations")
        includes.add("badges")
        includes.add("reimbursements")
        params["include[]"] = includes
        params["book_again"] = true
        return params
    }

    /**
     * Only the stops are requested; the optional follow token is passed the same way as for the
     * full booking detail.
     */
    fun getParamsForBookingDetailLocations(followToken: String? = null): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val includes = arrayListOf<String>()
        includes.add("locations")
        params["include[]"] = includes
        followToken?.let {
            params["follow_token"] = it
        }
        return params
    }

    /**
     * The vehicle type, time type and surcharge flag are always sent. "company_id" is sent only
     * when the customer has more than one entry in employs and the current account is a business
     * account. For example, two employs entries on a business account add the company id as a
     * string.
     */
    fun getParamsForPrepareStep3(vehicleTypeId: Int, timeType: String, hasSurcharge: Boolean, only: List<String>? = null): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["vehicle_type_id"] = vehicleTypeId
        params["time_type"] = timeType
        params["is_surcharge"]  = hasSurcharge
        val customer = UserData.customer
        if (customer?.employs != null) {
            if (customer.employs!!.size > 1 && customer.currentAccount?.accountType == AccountModel.BUSINESS_ACCOUNT) {
                params["company_id"] = customer.currentAccount?.company?.id.toString()
            }
        }
        // A null or empty list leaves out "only[]"; otherwise its items are copied into a new
        // ArrayList.
        if (!only.isNullOrEmpty()) {
            val onlyArray = arrayListOf<String>()
            only.forEach { onlyArray.add(it) }
            params["only[]"] = onlyArray
        }
        return params
    }

    /**
     * Limits the service-area response to seven named fields.
     */
    fun getParamsForServiceArea(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val only = arrayListOf<String>()
        only.add("bp_badge_url")
        only.add("sme_badge_url")
        only.add("settings")
        only.add("ceb_enabled_feature")
        only.add("booking_step_1_background_image_url")
        only.add("id")
        only.add("name")

        params["only[]"] = only
        return params
    }

    /**
     * Reuses the private list builder with no time type or start time. It then adds one company id
     * as a string under "company_ids[]", using the same two-employs, business-account rule as step
     * 3.
     */
    fun paramsForGetHistoryBookingMergedCargo(scope: String?, pageSize: Int): HashMap<String, Any> {
        val params = paramsForGetUpcommingSheduleBookingMergedCargo(scope, null, null, pageSize)
        val customer = UserData.customer
        if (customer?.employs != null) {
            if (customer.employs!!.size > 1 && customer.currentAccount?.accountType == AccountModel.BUSINESS_ACCOUNT) {
                params["company_ids[]"] = customer.currentAccount?.company?.id.toString()
            }
        }
        return params
    }

    /**
     * Sort order depends on scope: "upcoming" or "unrated" gives ascending "pickup_time", and any
     * other scope, for example "past", gives descending "updated_at". Page size is sent as a
     * string. Empty or null fromTime and timeType are omitted.
     */
    private fun paramsForGetUpcommingSheduleBookingMergedCargo(scope: String?, timeType: String?, fromTime: String?, pageSize: Int): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        try {
            params["scope"] = scope.toString()
            params["per_page"] = pageSize.toString()
            if (!TextUtils.isEmpty(fromTime)) {
                params["from_time"] = fromTime.toString()
            }
            if (!TextUtils.isEmpty(timeType)) {
                params["time_type"] = timeType.toString()
            }
            if (scope == "upcoming" || scope == "unrated") {
                params["sort_dir"] = "asc"
                params["sort_by"] = "pickup_time"
            } else {
                params["sort_dir"] = "desc"
                params["sort_by"] = "updated_at"
            }
            // Here "include" holds a Gson JsonArray with "service_type", unlike the ArrayList
            // values the other map builders use.
            val array = JsonArray()
            array.add("service_type")
            params["include"] = array
        } catch (e: JSONException) {
            Logger.e("ExceptionLog", e)
        }
        return params
    }

    /**
     * Applies the same scope, paging and sort rules as the map builder, but writes into an
     * org.json JSONObject. It also puts the single string "payment" under "include[]".
     */
    private fun paramsForGetUpcomingBooking(scope: String?, timeType: String?, fromTime: String?, pageSize: Int): JSONObject {
        val params = JSONObject()
        val paramsHashMap = HashMap<String, Any>()
        try {
            params.put("scope", scope.toString())
            params.put("per_page", pageSize.toString())
            if (!TextUtils.isEmpty(fromTime)) params.put("from_time", fromTime.toString())
            if (!TextUtils.isEmpty(timeType)) params.put("time_type", timeType.toString())
            if (scope == "upcoming" || scope == "unrated") {
                params.put("sort_dir", "asc")
                params.put("sort_by", "pickup_time")
            } else {
                params.put("sort_dir", "desc")
                params.put("sort_by", "updated_at")
            }
            params.put("include[]", "payment")
        } catch (e: JSONException) {
            Logger.e("ExceptionLog", e)
        }
        return params
    }

    /**
     * Asks for four settings keys. "company_id" is added only when UserData has a current company
     * id.
     */
    fun getSettingsForStep3(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val only = arrayListOf(
            "booking_previous_require_signatures", "cash_back_reward",
            "allow_post_payment", "enable_new_pricing_service"
        )
        params["only[]"] = only
        val currentCompanyId = UserData.currentCompanyId
        currentCompanyId?.let {
            params["company_id"] = it
        }
        return params
    }

    /**
     * Same as the step-3 settings call, but limited to "allow_post_payment".
     */
    fun getSettingsForCreditBalance(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val only = arrayListOf(
            "allow_post_payment"
        )
        params["only[]"] = only
        val currentCompanyId = UserData.currentCompanyId
        currentCompanyId?.let {
            params["company_id"] = it
        }
        return params
    }

    /**
     * The access token fills both constructor arguments. With no stored customer, the result
     * carries only the token. Otherwise profile fields are copied over. The country code is
     * uppercased with Locale.ROOT so the device language cannot change the letters: for example,
     * an empty pickup code and a customer code of "vn" give "VN".
     */
    fun getCustomerForRN(): CustomerRN {
        val customerRN = CustomerRN(UserData.accessToken, UserData.accessToken)
        val customer = UserData.customer
        if (customer != null) {
            customerRN.id = customer.id
            customerRN.name = customer.name
            customerRN.businessName = customer.business_name
            customerRN.firstName = customer.first_name
            customerRN.lastName = customer.last_name
            customerRN.email = customer.email
            customerRN.phone = customer.phone
            customerRN.customerType = customer.customer_type
            customerRN.referralCode = customer.referral_code
            customerRN.employs = customer.employs
            customerRN.photoUrl = customer.avatar_square
            // Company details are set only when both the current account and its company are
            // present; the company id is converted with toInt.
            val companyModel = customer.currentAccount
            if (companyModel != null) {
                val c = companyModel.company
                if (c != null) {
                    customerRN.company = CompanyRN(
                        c.id?.toInt(), c.company_type_id,
                        c.name, c.phone, c.photo_url, companyModel.invited_email
                    )
                }
            }
            // The pickup country takes precedence over the customer's own country when set
            customerRN.countryCode =
                (if (MainApplication.pickup_country_code.length == 0) customer.country_code else MainApplication.pickup_country_code)?.uppercase(
                    Locale.ROOT
                )
            customerRN.setHasBookings(customer.hasBookings)
        }
        return customerRN
    }

    /** The same as getCustomerForRN(), for the callers that read it as a property. */
    val customerForRN: CustomerRN
        @JvmName("customerForRN") get() = getCustomerForRN()

    /**
     * Keeps the country picked on the sign-in screen as the fallback country code of every
     * request (VolleyApiClient and the sign-in parameters read it when the app has none).
     */
    fun persistSelectedCountryCode(context: Context, countryCode: String?) {
        if (!countryCode.isNullOrEmpty()) DSharedPref.backupCountryCode = countryCode
    }

    /** Adds the phone to the sign-in suggestions, so the next sign-in offers it. */
    fun preFillPhoneInBackground(context: Context, phone: String) {
        if (phone.isNotEmpty()) DSharedPref.addToLoginCacheList(phone)
    }

    /**
     * Round-trips through Gson text so that the JSONObject keys match Gson's serialized field
     * names for CustomerRN.
     */
    fun paramForUserCargoBooking(): JSONObject {
        val gson = Gson()
        val customerRN = getCustomerForRN()
        val json = gson.toJson(customerRN)
        return JSONObject(json)
    }

    /**
     * Starts from the JSONObject list builder and adds "company_ids[]" under the same two-employs,
     * business-account rule.
     */
    fun paramsForGetHistoryBooking(scope: String?, pageSize: Int, isInbound: Boolean = false): JSONObject {
        val params = paramsForGetUpcomingBooking(scope, null, null, pageSize)
        val customer = UserData.customer
        if (customer?.employs != null) {
            if (customer.employs!!.size > 1 && customer.currentAccount?.accountType == AccountModel.BUSINESS_ACCOUNT) {
                params.put("company_ids[]", customer.currentAccount?.company!!.id.toString())
            }
        }
        // Only the "upcoming" scope gets a direction: isInbound true sends "inbound", and the
        // default false sends "outbound".
        if (scope == "upcoming") {
            params.put("booking_type", if (isInbound) "inbound" else "outbound")
        }
        return params
    }
}
