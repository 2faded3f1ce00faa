/*
 * Builds the JSON request body for a distance-fee quote from a Booking and sends it through
 * PricingService. getDistanceFee turns locations, extra requirements and badges into arrays with
 * RequestParamsVolleyTemplate. It reads the customer and feature flags from DSharedPref and fills
 * an org.json JSONObject. It then reparses that object into a Gson JsonObject for the service
 * call, which safeApiCall from BaseRepository wraps into a ResultWrapper. The booking is not
 * read-only: full_day_selected_amount may be written back as 1.
 */
package com.lanlatix.user.data.pricing

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CompanyModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.TimestampUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The only state it holds is the injected PricingService; every other input comes from the
 * arguments or DSharedPref.
 */
class PricingRepositoryImp(
    private val pricingService: PricingService
) : BaseRepository(), PricingRepository {

    override suspend fun getDistanceFee(
        context: Context?,
        isSendUseCredit: Boolean,
        mBooking: Booking?,
        discountCode: String?,
        extraRequirements: List<ExtraRequirementModel>?
    ): ResultWrapper<ResponseBody> {
        var locations: JSONArray? = null
        // Starting from an empty array rather than null means a null extraRequirements still sends
        // an empty booking_extra_requirements_attributes.
        var requirements: JSONArray? = JSONArray()
        locations = RequestParamsVolleyTemplate.paramsFromData(
            mBooking?.locations,
            null,
            null,
            mBooking?.time_type
        )
        // The given requirements are merged with the booking's negative-position requirements, so
        // both appear in one array.
        if (extraRequirements != null) {
            val extraRequirementModels: MutableList<ExtraRequirementModel> = java.util.ArrayList()
            extraRequirementModels.addAll(extraRequirements)
            if (mBooking?.booking_extra_requirements_negative_position != null) extraRequirementModels.addAll(
                mBooking.booking_extra_requirements_negative_position!!
            )
            requirements = RequestParamsVolleyTemplate.paramsFromData(
                null,
                extraRequirementModels,
                null,
                mBooking?.time_type
            )
        }
        // For "now" bookings pickup_time is sent as an empty string; otherwise it is the ISO 8601
        // form of pickup_time, or of the current time when pickup_time is null.
        var pickupTime = ""
        if (mBooking?.time_type != "now") pickupTime =
            TimestampUtils.getISO8601StringForDate(
                TimestampUtils.getDate(
                    mBooking?.pickup_time
                        ?: System.currentTimeMillis()
                ),
                context
            )

        val params = JSONObject()
        var fillError: Exception? = null
        try {
            params.put("include[]", "badges")
            params.put("include[]", "distance_fee_details")
            // If the booking or its vehicle type is null, this throws and the catch below ends
            // filling; the request is then not sent and an error result is returned.
            params.put("vehicle_type_id", mBooking?.vehicle_type!!.id)
            params.put("locations_attributes", locations)
            params.put("discount_code", discountCode)
            params.put("pickup_time", pickupTime)
            params.put("time_type", mBooking.time_type)
            // Full-day bookings need at least one day: a null or 0 amount becomes 1 (0 gives 1, 3
            // stays 3), and the change is stored on the booking itself.
            if (mBooking.time_type == "full_day") {
                if (mBooking.full_day_selected_amount != null) {
                    if (mBooking.full_day_selected_amount == 0) {
                        mBooking.full_day_selected_amount = 1
                    }
                } else mBooking.full_day_selected_amount = 1
            }
            params.put("full_day_selected_amount", mBooking.full_day_selected_amount)
            params.put("booking_extra_requirements_attributes", requirements)
            params.put("round_trip_discount", mBooking.round_trip_discount)
            params.put("enable_quote", true)
            if (isSendUseCredit) params.put("use_credit", mBooking.useCredit)
            // Only a quote_id of exactly 0 is skipped; with org.json, putting null removes the
            // key, so a null quote_id also ends up absent.
            if (mBooking.quote_id == null || mBooking.quote_id != 0) params.put(
                "quote_id",
                mBooking.quote_id
            )
            val quick_choice_id: Int = mBooking.quick_choice_id
            val display_quick_choice_id: Int = mBooking.display_quick_choice_id
            // Both quick-choice ids must differ from the -1 sentinel; if either is -1, neither is
            // sent.
            if (quick_choice_id != -1 && display_quick_choice_id != -1) {
                params.put("quick_choice_id", quick_choice_id)
                params.put("display_quick_choice_id", display_quick_choice_id)
            }
            params.put("service_type_id", mBooking.service_type!!.id)
            params.put("note", mBooking.note)
            params.put("marked_as_favorite", mBooking.marked_as_favorite)
            val customer: Customer? = DSharedPref.UserData.customer
            // company_id is sent only when the customer has more than one employs entry, taken
            // from the current account's company.
            if (customer != null && customer.employs != null && customer.employs!!.size > 1) {
                val account: AccountModel = customer.currentAccount!!
                val company: CompanyModel = account.company!!
                params.put("company_id", company.id)
                if (mBooking.isBookingEdited) {
                    if (mBooking.booking_extra_requirements != null) {
                        // Flags for toll, parking and waiting time fees, in that order
                        val teExtraWatch = booleanArrayOf(false, false, false)
                        // Each flag turns true if any requirement carries that key; blank keys are
                        // ignored and repeated keys change nothing.
                        for (extraRequirementModel in mBooking.booking_extra_requirements.orEmpty()) {
                            if (!TextUtils.isEmpty(extraRequirementModel.key)) {
                                if (extraRequirementModel.key == ExtraRequirementModel.TOLL_FEES) {
                                    teExtraWatch[0] = true
                                } else if (extraRequirementModel.key == ExtraRequirementModel.PARKING_FEES) {
                                    teExtraWatch[1] = true
                                } else if (extraRequirementModel.key == ExtraRequirementModel.WAITING_TIME_FEES) {
                                    teExtraWatch[2] = true
                                }
                            }
                        }
                        params.put("allow_tolls_fees", teExtraWatch[0])
                        params.put("allow_parking_fees", teExtraWatch[1])
                        params.put("allow_waiting_time_fees", teExtraWatch[2])
                    }
                }
            }
            // Edited bookings add is_ceb, the job order number and badges, which are built from
            // the same extraRequirements passed in the badge slot.
            if (mBooking.isBookingEdited) {
                params.put("is_ceb", true)
                params.put("note", mBooking.note)
                params.put("job_order_number", mBooking.job_order_number)
                params.put(
                    "booking_badges_attributes",
                    RequestParamsVolleyTemplate.paramsFromData(
                        null,
                        null,
                        extraRequirements,
                        mBooking.time_type
                    )
                )
            }
            // Document-return tracking is sent only when at least one location needs COD or POD
            // and documentReturn is present and not isNull.
            var have_cod_pod = false
            for (locationBooking in mBooking.locations!!) {
                if (locationBooking.need_cod || locationBooking.need_pod) {
                    have_cod_pod = true
                    break
                }
            }
            if (have_cod_pod && mBooking.documentReturn != null && !mBooking.documentReturn!!.isNull()) {
                params.put("booking_tracking_attributes", mBooking.documentReturn!!.toJSON())
            }
            // This array replaces any earlier "include" value when it is put at the end, and it
            // gains "reimbursements" only when reimbursement params are sent.
            val include = JSONArray()
            include.put("settlements")
            include.put("show_special_settings")
            include.put("payment")
            if (mBooking.batch_id != null && mBooking.batch_id!!.length != 0) {
                params.put("batch_id", mBooking.batch_id)
            }
            // Reimbursements apply when enabled in preferences or for long_haul bookings, and only
            // if the booking holds at least one custom model and the built array is non-empty.
            if ((DSharedPref.isEnableReimbursement || mBooking.time_type == "long_haul") && mBooking.customReimbursementModels != null && mBooking.customReimbursementModels!!.size > 0) {
                val custom_reimbursements_params = LanlatixApiWrapper.getCustomReimbursementParam(
                    mBooking
                )
                if (custom_reimbursements_params.length() > 0) {
                    params.put("booking_reimbursements_attributes", custom_reimbursements_params)
                    include.put("reimbursements")
                }
            }
            params.put("include", include)
            // Payment attributes are serialized with Gson and rewrapped as a JSONObject. They are
            // omitted when the payment type is empty or isBpAccount is set.
            if (mBooking.paymentAttributes != null && mBooking.paymentAttributes!!.paymentType != null && mBooking.paymentAttributes!!.paymentType!!.length > 0 && !DSharedPref.UserData.isBpAccount) {
                params.put(
                    "payment_attributes",
                    JSONObject(Gson().toJson(mBooking.paymentAttributes))
                )
            }
            // booking_id is added only for an existing booking with a non-empty id.
            if (mBooking.id != null && mBooking.id!!.length > 0) {
                params.put("booking_id", mBooking.id)
            }
        } catch (e: Exception) {
            Log.d("test123", e.message.toString())
            fillError = e
        }
        // The service expects a Gson JsonObject, so the finished org.json object is converted by
        // serializing it to a string and parsing it back.
        val jsonParser = JsonParser()
        val gsonObject = jsonParser.parse(params.toString()) as JsonObject
        return safeApiCall {
            fillError?.let { throw it }
            pricingService.getDistanceFee(gsonObject)
        }
    }
}
