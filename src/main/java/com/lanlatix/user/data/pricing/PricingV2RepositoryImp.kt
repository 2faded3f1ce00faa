/*
 * Builds request bodies for the distance-fee pricing endpoints and sends them through
 * PricingV2Service inside safeApiCall. The booking path collects fields from a Booking, the stored
 * customer data and the extra requirements into an org.json JSONObject. It then re-parses that
 * object into a Gson JsonObject, which is the form the service takes. The tally paths either
 * serialize a whole TallyModel with Gson or build a smaller long-haul body through
 * getParamsForTallyLongHaul. Both getDistanceFeeV2 overloads write back into their input: the
 * booking's full-day amount and the tally model's pickup time.
 */
package com.lanlatix.user.data.pricing

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.model.apiresult.BaseResponse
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

class PricingV2RepositoryImp(private val pricingService: PricingV2Service) : BaseRepository(),
    PricingV2Repository {

    /**
     * Builds the quote body from the booking and returns the raw response body. Fields are only
     * added when their conditions hold, so the server sees a different key set for new, edited,
     * full-day and long-haul bookings.
     */
    override suspend fun getDistanceFeeV2(
        context: Context?,
        isSendUseCredit: Boolean,
        mBooking: Booking?,
        discountCode: String?,
        extraRequirements: List<ExtraRequirementModel>?,
    ): ResultWrapper<ResponseBody> {
        val params =
            RequestParamsVolleyTemplate.paramsFromData(
                mBooking?.locations,
                null,
                null,
                mBooking?.time_type
            )

        // Stays an empty array when extraRequirements is null, so
        // booking_extra_requirements_attributes is still sent. In that case the negative-position
        // requirements are dropped too.
        var mExtraRequirements = JSONArray()

        if (extraRequirements != null) {
            val mExtraList = ArrayList<ExtraRequirementModel>()
            mExtraList.addAll(extraRequirements)

            // Negative-position requirements are appended after the caller's list and are
            // serialized together with it.
            if (mBooking?.booking_extra_requirements_negative_position != null)
                mExtraList.addAll(mBooking.booking_extra_requirements_negative_position!!)

            mExtraRequirements =
                RequestParamsVolleyTemplate.paramsFromData(
                    null,
                    mExtraList,
                    null,
                    mBooking?.time_type
                )
        }

        // Stays empty for "now" bookings. Any other time_type, including null, gets an ISO 8601
        // time from the booking's pickup_time, or from the current time when that is null.
        var pickupTime = ""

        if (mBooking?.time_type != "now") {
            val date = TimestampUtils.getDate(mBooking?.pickup_time ?: System.currentTimeMillis())
            pickupTime = TimestampUtils.getISO8601StringForDate(date, context)
        }

        val rawJs = JSONObject()
        try {
            rawJs.put("include[]", "badges")
            rawJs.put("include[]", "distance_fee_details")
            // A null booking or vehicle type throws here. The catch below logs the error and skips
            // every later field, so the request still goes out with only the keys put so far.
            rawJs.put("vehicle_type_id", mBooking?.vehicle_type!!.id)
            rawJs.put("locations_attributes", params)
            rawJs.put("discount_code", discountCode)
            rawJs.put("pickup_time", pickupTime)
            rawJs.put("time_type", mBooking?.time_type)
            // A full-day booking with a null or zero amount is set to 1 on the booking itself. For
            // example, 0 becomes 1 and is both sent and kept on mBooking; 3 stays 3.
            if (mBooking?.time_type == "full_day") {
                if (mBooking?.full_day_selected_amount != null) {
                    if (mBooking?.full_day_selected_amount == 0) {
                        mBooking?.full_day_selected_amount = 1
                    }
                } else {
                    mBooking?.full_day_selected_amount = 1
                }
            }
            rawJs.put("full_day_selected_amount", mBooking?.full_day_selected_amount)

            rawJs.put("booking_extra_requirements_attributes", mExtraRequirements)

            // Adding round trip discount param
            rawJs.put("round_trip_discount", mBooking?.round_trip_discount)

            //enable quote
            rawJs.put("enable_quote", true)

            if (isSendUseCredit) {
                rawJs.put("use_credit", mBooking?.useCredit)
            }

            // A quote_id of 0 is treated as no quote and is left out.
            if (mBooking?.quote_id != 0) {
                rawJs.put("quote_id", mBooking?.quote_id)
            }

            // Adding quick choice
            val quickChoiceId = mBooking?.quick_choice_id
            val displayQuickChoiceId = mBooking?.display_quick_choice_id

            // The quick choice pair is sent only when neither id is -1, so a single valid id is
            // never sent alone.
            if (quickChoiceId != -1 && displayQuickChoiceId != -1) {
                rawJs.put("quick_choice_id", quickChoiceId)
                rawJs.put("display_quick_choice_id", displayQuickChoiceId)
            }

            rawJs.put("service_type_id", mBooking?.service_type!!.id)
            rawJs.put("note", mBooking?.note)
            rawJs.put("marked_as_favorite", mBooking!!.marked_as_favorite)

            val customer = DSharedPref.UserData.customer
            // company_id is added only when the customer has more than one employs entry. In that
            // case the three allow flags are also sent for edited bookings.
            if (customer?.employs != null && customer.employs!!.size > 1) {
                val currentAccount = customer.currentAccount
                val company = currentAccount!!.company
                rawJs.put("company_id", company!!.id)

                if (mBooking.isBookingEdited && mBooking.booking_extra_requirements != null) {
                    // The indices are toll, parking and waiting time, matching the three puts
                    // below. If the requirements hold only a PARKING_FEES key, the result is
                    // false, true, false.
                    val needToAddValue = booleanArrayOf(false, false, false)

                    for (mExtraRequirementModel in mBooking.booking_extra_requirements!!) {
                        if (!TextUtils.isEmpty(mExtraRequirementModel.key)) {
                            val key = mExtraRequirementModel.key

                            if (key == ExtraRequirementModel.TOLL_FEES) {
                                needToAddValue[0] = true
                            } else if (key == ExtraRequirementModel.PARKING_FEES) {
                                needToAddValue[1] = true
                            } else if (key == ExtraRequirementModel.WAITING_TIME_FEES) {
                                needToAddValue[2] = true
                            }

                        }
                    }
                    rawJs.put("allow_tolls_fees", needToAddValue[0])
                    rawJs.put("allow_parking_fees", needToAddValue[1])
                    rawJs.put("allow_waiting_time_fees", needToAddValue[2])
                }
            }
            // Edited bookings get is_ceb and job_order_number. They also get badges built from the
            // caller's extraRequirements, passed in the third slot of paramsFromData rather than
            // the second.
            if (mBooking.isBookingEdited) {
                rawJs.put("is_ceb", true)
                rawJs.put("note", mBooking.note)
                rawJs.put("job_order_number", mBooking.job_order_number)
                rawJs.put(
                    "booking_badges_attributes",
                    RequestParamsVolleyTemplate.paramsFromData(
                        null,
                        null,
                        extraRequirements,
                        mBooking.time_type
                    )
                )
            }

            //adding COD data
            var needCODPOD = false
            var mLocations = mBooking?.locations
            // A null location list throws here and ends the body early through the catch.
            for (location in mLocations!!) {
                if (location.need_cod || location.need_pod) {
                    needCODPOD = true
                    break
                }
            }
            // Return-document tracking is attached only if at least one location needs COD or POD,
            // and documentReturn exists and is not marked null.
            if (needCODPOD && mBooking.documentReturn != null && !mBooking.documentReturn!!.isNull) {
                rawJs.put("booking_tracking_attributes", mBooking.documentReturn!!.toJSON())
            }

            // This include list is separate from the include[] keys above. It may gain
            // "reimbursements" before it is stored under "include".
            var includes = JSONArray()
            includes.put("settlements")
            includes.put("show_special_settings")
            includes.put("payment")

            if (mBooking.batch_id != null && mBooking.batch_id!!.isNotEmpty()) {
                rawJs.put("batch_id", mBooking.batch_id)
            }

            // Reimbursements are sent when the stored flag is on or the booking is long_haul. The
            // booking must have custom models and the built param must be non-empty.
            if (DSharedPref.isEnableReimbursement || mBooking.time_type == "long_haul") {
                if (mBooking?.customReimbursementModels != null && mBooking!!.customReimbursementModels!!.size > 0) {
                    val customReimbursementParam = LanlatixApiWrapper.getCustomReimbursementParam(
                        mBooking!!
                    )
                    if (customReimbursementParam.length() > 0) {
                        rawJs.put(
                            "booking_reimbursements_attributes",
                            customReimbursementParam
                        )
                        includes.put("reimbursements")
                    }
                }
            }

            rawJs.put("include", includes)

            // Payment attributes go through a Gson string into org.json. They are skipped for BP
            // accounts and when paymentType is null or empty.
            if (mBooking.paymentAttributes != null && mBooking.paymentAttributes!!.paymentType != null && mBooking.paymentAttributes!!.paymentType!!.isNotEmpty() && !DSharedPref.UserData.isBpAccount) {
                rawJs.put(
                    "payment_attributes",
                    JSONObject(Gson().toJson(mBooking.paymentAttributes))
                )
            }

            if (mBooking?.id != null && mBooking?.id!!.isNotEmpty()) {
                rawJs.put("booking_id", mBooking.id)
            }
        } catch (e: Exception) {
            // Any failure above only logs, and the request is still sent with the partial body.
            Log.d("test123", e.message.toString())
        }

        // Re-parsing converts the org.json text into the Gson JsonObject the service expects. This
        // runs outside safeApiCall.
        val jsonParser = JsonParser()
        val jsonObj = jsonParser.parse(rawJs.toString()) as JsonObject

        return safeApiCall {
            pricingService.getDistanceFeeV2(jsonObj)
        }
    }

    /**
     * Tally quote: a missing or empty pickupTime is filled with the current time and stored back
     * on tallyModel before the model is serialized. Parsing happens inside the safeApiCall block.
     */
    override suspend fun getDistanceFeeV2(
        context: Context?,
        tallyModel: TallyModel
    ): ResultWrapper<BaseResponse<TallyResponse>> {
        var pickupTime = tallyModel.pickupTime
        if (pickupTime.isNullOrEmpty()) {
            val date = TimestampUtils.getDate(System.currentTimeMillis())
            pickupTime = TimestampUtils.getISO8601StringForDate(date, context)
            tallyModel.pickupTime = pickupTime
        }


        var strData = Gson().toJson(tallyModel)



        return safeApiCall {
            val jsonObj = JsonParser().parse(strData.toString()) as JsonObject
            return@safeApiCall pricingService.getTallyDistanceFeeV2(jsonObj)
        }
    }

    /**
     * Builds the long-haul tally body with flow set to "tally". Unlike the booking path,
     * company_id is added when the customer has at least one employs entry.
     */
    fun getParamsForTallyLongHaul(tallyModel: TallyModel): JSONObject {
        val params =
            RequestParamsVolleyTemplate.paramsFromData(
                tallyModel.locationsAttributes,
                null,
                null,
                tallyModel.timeType
            )


        val args = JSONObject()

        try {
            args.put("flow", "tally")
            args.put("vehicle_type_id", tallyModel.vehicleTypeId)
            args.put("time_type", tallyModel.timeType)
            args.put("full_day_selected_amount", tallyModel.fullDaySelectedAmount)
            args.put("pickup_time", tallyModel.pickupTime)
            args.put("round_trip_discount", tallyModel.roundTripDiscount)
            args.put("quick_choice_id", tallyModel.quickChoiceId)
            args.put("locations_attributes", params)
            args.put("locations_are_changed", tallyModel.locationsAreChanged)

            // eta_locations_id is left out when it is null, zero or negative.
            if (tallyModel.etaLocationsId != null && tallyModel.etaLocationsId!! > 0) {
                args.put("eta_locations_id", tallyModel.etaLocationsId)
            }

            val customer = DSharedPref.UserData.customer
            if (customer != null && customer.employs != null && customer.employs!!.isNotEmpty()) {
                // Add the company of the current account
                args.put("company_id", customer.currentAccount?.company?.id)
            }
        } catch (error: Exception) {

        }
        // Exceptions inside the try are swallowed, so the returned object may be missing later
        // keys.
        return args
    }


    /**
     * Sends the getParamsForTallyLongHaul body to the same tally endpoint the TallyModel overload
     * uses.
     */
    override suspend fun getLongHaulDistanceFeeV2(tallyModel: TallyModel): ResultWrapper<BaseResponse<TallyResponse>> {
        var params = getParamsForTallyLongHaul(tallyModel)
        var strData = params.toString()
        return safeApiCall {
            val jsonObj = JsonParser().parse(strData.toString()) as JsonObject
            return@safeApiCall pricingService.getTallyDistanceFeeV2(jsonObj)
        }
    }
}
