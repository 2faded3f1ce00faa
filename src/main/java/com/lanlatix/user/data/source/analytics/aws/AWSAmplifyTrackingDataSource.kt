/*
 * Sends analytics events for payment, booking-step and authorization flows to Amplify Analytics.
 * Each public tracking method builds an AnalyticsEvent.Builder with a fixed event name and its own
 * string properties, then passes the builder to recordEvent. recordEvent adds the signed-in user's
 * and company's identifiers, read from DSharedPref, before building and recording the event. Long
 * free-text values such as errors, request bodies and payment details are spread over numbered
 * properties instead of one. The two private getParams helpers turn tally figures into
 * whole-number fees, distance and duration, so step events share one format.
 */
package com.lanlatix.user.data.source.analytics.aws

import android.content.Context

import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.request.TallyInfoRequestBody
import com.lanlatix.user.online_payment.model.PresignedData
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.extensions.isIdValid
import com.lanlatix.user.utils.extensions.splitStringByLength

import java.util.concurrent.TimeUnit

import kotlin.math.ceil

/**
 * Holds no state of its own: every call reads the user and company from DSharedPref when the event
 * is recorded, so each event reflects whichever account is stored at that moment.
 */
class AWSAmplifyTrackingDataSource : AWSAmplifyDataSource {
    /**
     * Shared final step for every event, and the only place build() is called, which is why
     * callers hand over a builder rather than a finished event. user_id is added only when
     * isIdValid accepts the id, and company_id only when the stored value is non-null and
     * non-empty, so either property may be absent from any event.
     */
    private fun recordEvent(builder: AnalyticsEvent.Builder) {
        val userId = DSharedPref.UserData.customer?.id
        val companyId = DSharedPref.UserData.currentCompanyId

        if (isIdValid(userId)) {
            builder.addProperty("user_id", userId.toString())
        }

        if (!companyId.isNullOrEmpty()) {
            builder.addProperty("company_id", companyId)
        }

        Amplify.Analytics.recordEvent(builder.build())
    }

    override fun trackCallOnlinePaymentPresignedSuccess(bookingId: String) {
        val builder = AnalyticsEvent.builder()
            .name("debug_dlvr_call_presign_success")
            .addProperty("booking_id", bookingId)

        recordEvent(builder)
    }

    override fun trackCallOnlinePaymentPresignedTimeout(bookingId: String) {
        val builder = AnalyticsEvent.builder()
            .name("debug_dlvr_call_presign_timeout")
            .addProperty("booking_id", bookingId)

        recordEvent(builder)
    }

    override fun trackFirebaseOnlinePaymentPresignDataChanged(
        paymentType: String,
        bookingId: String,
        presignedData: PresignedData?,
        screen: String
    ) {
        // A null presignedData, or a null host or headers, still produces the text "null", because
        // Kotlin's toString on a nullable receiver returns it. Both properties are therefore
        // always sent.
        val host = presignedData?.host.toString()
        var headers = presignedData?.headers.toString()
        if (headers.length > 1000) {
            headers = headers.substring(0, 1000)
        }

        val builder = AnalyticsEvent.builder()
            .name("firebase_online_payment_presign_data_changed")
            .addProperty("payment_type", paymentType)
            .addProperty("booking_id", bookingId)
            .addProperty("host", host)
            .addProperty("headers", headers)
            .addProperty("screen", screen)

        // Long values are split into 100-character chunks sent as key_1, key_2, ...
        presignedData?.requestBody?.forEach {
            // Each requestBody entry is split on its own. When splitting yields one piece, the
            // original value stays under its plain key. Otherwise, for example, a 230-character
            // value becomes key_1, key_2 and key_3, numbered from 1.
            val listStrings = it.value.splitStringByLength(100)
            if (listStrings.size == 1) {
                builder.addProperty(it.key, it.value)
            } else {
                listStrings.forEachIndexed { index, value ->
                    builder.addProperty("${it.key}_${index + 1}", value)
                }
            }
        }

        recordEvent(builder)
    }

    override fun trackFirebaseOnlinePaymentStatusChanged(
        paymentType: String,
        bookingId: String,
        status: String,
        screen: String
    ) {
        val builder = AnalyticsEvent.builder()
            .name("firebase_online_payment_status_changed")
            .addProperty("payment_type", paymentType)
            .addProperty("booking_id", bookingId)
            .addProperty("status", status)
            .addProperty("screen", screen)

        recordEvent(builder)
    }

    override fun trackButtonOnlinePayDisplaying(
        btnText: String,
        paymentType: String,
        bookingId: String
    ) {
        val builder = AnalyticsEvent.builder()
            .name("debug_dlvr_button_pay_displaying")
            .addProperty("payment_type", paymentType)
            .addProperty("booking_id", bookingId)
            .addProperty("button_text", btnText)

        recordEvent(builder)
    }

    override fun trackGetPaymentSuccessData(
        bookingId: String,
        isPaymentUnpaid: Boolean,
        paymentInfo: PaymentDetailResponse?
    ) {
        val builder = AnalyticsEvent.builder()
            .name("debug_dlvr_call_api_get_payment_success")
            .addProperty("booking_id", bookingId)
            .addProperty("is_payment_unpaid", isPaymentUnpaid.toString())

        // The value is the toString of PaymentDetailResponse. When paymentInfo is null, no
        // payment_info property is sent at all, unlike host and headers above.
        paymentInfo?.let {
            val listStrings = "$it".splitStringByLength(100)
            if (listStrings.size == 1) {
                builder.addProperty("payment_info", "$it")
            } else {
                listStrings.forEachIndexed { index, value ->
                    builder.addProperty("payment_info_${index + 1}", value)
                }
            }
        }
        recordEvent(builder)
    }

    override fun trackFirebaseOnlinePaymentCreateVAFailed(bookingId: String, error: String) {
        val builder = AnalyticsEvent.builder()
            .name("firebase_online_payment_create_va_failed")
            .addProperty("booking_id", bookingId)

        // Uses the same chunking rule as the request body. A 40-character error stays under
        // "error", while a 150-character one is sent as error_1 and error_2 with no plain "error"
        // key, so anyone reading this event must check both forms.
        val listStrings = error.splitStringByLength(100)
        if (listStrings.size == 1) {
            builder.addProperty("error", error)
        } else {
            listStrings.forEachIndexed { index, value ->
                builder.addProperty("error_${index + 1}", value)
            }
        }

        recordEvent(builder)
    }

    override fun trackFirebaseOnlinePaymentCreateVASuccess(bookingId: String) {
        val builder = AnalyticsEvent.builder()
            .name("firebase_online_payment_create_va_success")
            .addProperty("booking_id", bookingId)

        recordEvent(builder)
    }

    override fun trackCallApiGetPaymentError(bookingId: String, error: String) {
        val builder = AnalyticsEvent.builder()
            .name("debug_dlvr_call_api_get_payment_error")
            .addProperty("booking_id", bookingId)

        // Long messages arrive as error_1, error_2 and so on, exactly as in
        // trackFirebaseOnlinePaymentCreateVAFailed.
        val listStrings = error.splitStringByLength(100)
        if (listStrings.size == 1) {
            builder.addProperty("error", error)
        } else {
            listStrings.forEachIndexed { index, value ->
                builder.addProperty("error_${index + 1}", value)
            }
        }

        recordEvent(builder)
    }

    override fun trackPassBookingToDetailError(error: String) {
        val builder = AnalyticsEvent.builder()
            .name("debug_dlvr_pass_booking_to_detail_error")

        // This event has no booking id, so the error chunks and the user and company identifiers
        // are its only properties.
        val listStrings = error.splitStringByLength(100)
        if (listStrings.size == 1) {
            builder.addProperty("error", error)
        } else {
            listStrings.forEachIndexed { index, value ->
                builder.addProperty("error_${index + 1}", value)
            }
        }

        recordEvent(builder)
    }

    override fun trackUnknownErrorOnStep3(
        customerId: String,
        functionCalled: String,
        error: String
    ) {
        val builder = AnalyticsEvent.builder()
            .name("unknown_error_on_step3")
            .addProperty("customer_id", customerId)
            .addProperty("function", functionCalled)

        // Error chunking matches the other error events, so a long failure on step 3 arrives as
        // numbered error properties beside customer_id and function.
        val listStrings = error.splitStringByLength(100)
        if (listStrings.size == 1) {
            builder.addProperty("error", error)
        } else {
            listStrings.forEachIndexed { index, value ->
                builder.addProperty("error_${index + 1}", value)
            }
        }

        recordEvent(builder)
    }

    override fun trackStep1ToStep2Success(
        context: Context,
        tallyResponse: TallyResponse?
    ) {
        // Both step-transition events share getParamsForTally and differ only by name. When
        // tallyResponse is null, the event carries just its name plus the user and company
        // identifiers.
        recordEvent(getParamsForTally("step_1_to_step_2_success", tallyResponse))
    }

    override fun trackStep2ToStep3Success(
        context: Context,
        tallyResponse: TallyResponse?
    ) {
        recordEvent(getParamsForTally("step_2_to_step_3_success", tallyResponse))
    }

    override fun trackTallyInfo(tallyInfoRequestBody: TallyInfoRequestBody?) {
        recordEvent(getParamsForTallyInfo("tally_info", tallyInfoRequestBody))
    }

    /**
     * Each figure is added only when it is non-null. Distance is rounded up, so 12.1 becomes "13".
     * Duration treats transitTime as seconds and converts it to whole minutes, dropping the
     * remainder, so 150 becomes "2".
     */
    private fun getParamsForTally(
        event: String,
        result: TallyResponse?
    ): AnalyticsEvent.Builder {
        val builder = AnalyticsEvent.builder().name(event)
        result?.subTotal?.let { builder.addProperty("total_fees", it.toInt().toString()) }
        result?.totalDistance?.let { builder.addProperty("distance", ceil(it).toInt().toString()) }
        result?.transitTime?.let {
            builder.addProperty(
                "duration",
                TimeUnit.SECONDS.toMinutes(it.toLong()).toInt().toString()
            )
        }

        return builder
    }

    /**
     * Applies the same fee, distance and duration conversions as getParamsForTally, then adds
     * booking and pricing fields. A null body yields an event holding only its name.
     */
    private fun getParamsForTallyInfo(
        event: String,
        tallyInfoRequestBody: TallyInfoRequestBody?
    ): AnalyticsEvent.Builder {
        val builder = AnalyticsEvent.builder().name(event)
        tallyInfoRequestBody?.let { result ->
            result.subTotal?.let { builder.addProperty("total_fees", it.toInt().toString()) }
            result.totalDistance?.let {
                builder.addProperty(
                    "distance",
                    ceil(it).toInt().toString()
                )
            }
            result.transitTime?.let {
                builder.addProperty(
                    "duration",
                    TimeUnit.SECONDS.toMinutes(it.toLong()).toInt().toString()
                )
            }
            // String templates turn a null field into the text "null", so booking_step and every
            // pricing property from sf_pod onward are always present, even when unset.
            builder.addProperty("booking_step", "${result.bookingStep}")
            // A null vehicleTypeId counts as 0, so the property is left out for null, zero or
            // negative ids; for example, 5 is sent as "5" and 0 is omitted.
            if ((result.vehicleTypeId ?: 0) > 0) {
                builder.addProperty("vehicle_type_id", "${result.vehicleTypeId}")
            }
            builder.addProperty("time_type", "${result.timeType ?: "null"}")
            // Non-positive times are reported as "null" just like missing ones, so a pickupTime of
            // 0 and an absent pickupTime look the same in the event.
            builder.addProperty(
                "quick_choice_schedule_time",
                "${result.quickChoiceScheduleTime?.takeIf { it > 0 } ?: "null"}"
            )
            builder.addProperty("quick_choice_time_type", "${result.quickChoiceTimeType ?: "null"}")
            builder.addProperty("pickup_time", "${result.pickupTime?.takeIf { it > 0 } ?: "null"}")
            builder.addProperty("sf_pod", "${result.sfPod}")
            builder.addProperty("em_pod", "${result.emPod}")
            builder.addProperty("surge_ai", "${result.surgeAI}")
            builder.addProperty("surge", "${result.surge}")
            builder.addProperty("special_adjustment", "${result.specialAdjustment}")
            builder.addProperty("distance_fee", "${result.distanceFee}")
            builder.addProperty("added_location_fee", "${result.wayPointFees}")
        }
        return builder
    }

    override fun trackUnauthorizedErrorOnStep3() {
        // The second component of the decodeJwt result is read as a JSON object of claims. If
        // decoding returns null, the safe calls and toString turn every claim property into the
        // text "null". A claim missing from a decoded payload goes through the opt getters, which
        // return a default instead of throwing.
        val jwtParsed = CommonFunctionUtils.decodeJwt(DSharedPref.UserData.accessToken)
        val builder = AnalyticsEvent.builder()
            .name("unauthorized_error_on_step3")
            .addProperty("company_id_from_jwt", jwtParsed?.second?.optInt("company_id").toString())
            .addProperty("customer_id_from_jwt", jwtParsed?.second?.optInt("customer_id").toString())
            .addProperty("iat", jwtParsed?.second?.optLong("iat").toString())
            .addProperty("exp", jwtParsed?.second?.optLong("exp").toString())
            .addProperty("jti", jwtParsed?.second?.optString("jti").toString())
        recordEvent(builder)
    }

    override fun trackUnauthorizedErrorWhenShowSwitchAccountPopup(
        errorCode: Int,
        errorMessage: String?
    ) {
        // errorCode goes through the Int overload of addProperty, so it is recorded as a number,
        // while a null errorMessage becomes the text "null".
        val builder = AnalyticsEvent.builder()
            .name("unauthorized_error_when_show_switch_account_popup")
            .addProperty("error_code", errorCode)
            .addProperty("error_message", errorMessage.toString())

        recordEvent(builder)
    }

    override fun trackCreateNewBooking(bookingId: String?) {
        // A null bookingId is sent as the text "null" rather than leaving the property out, so the
        // property is always present.
        val builder = AnalyticsEvent.builder()
            .name("create_new_booking")
            .addProperty("booking_id", bookingId.toString())

        recordEvent(builder)
    }
}

/*
 * Declares the string keys and event names used when analytics events are recorded, as top-level
 * constants so every caller shares one spelling. The public attribute keys name the fields of an
 * event's attributes, and the public event names identify booking-flow events. The private names
 * are visible only inside this file.
 */
const val HOST = "host"
const val USER_ID = "user_id"
const val CUSTOMER_ID = "customer_id"
const val SCREEN = "screen"
const val FUNCTION = "function"
const val STATUS = "status"
const val COMPANY_ID = "company_id"
/**
 * BOOKING_ID and ATTR_BOOKING_ID hold the same string, so both constants produce one and the same
 * key, and writing both into one set of attributes leaves only one entry.
 */
const val BOOKING_ID = "booking_id"
const val IS_PAYMENT_UNPAID = "is_payment_unpaid"
const val ATTR_BOOKING_ID = "booking_id"
const val ATTR_VEHICLE_TYPE_ID = "vehicle_type_id"
const val ATTR_BOOKING_STEP = "booking_step"
const val ATTR_BOOKING_LOCATION = "booking_location"
const val ATTR_SURGE = "surge"
const val ATTR_QUANTITY = "quantity"
const val ATTR_ADDED_LOCATION_FEE = "added_location_fee"
const val ATTR_DISTANCE = "distance"
const val ATTR_DURATION = "duration"
const val ATTR_EM_POD = "em_pod"
const val ATTR_SF_POD = "sf_pod"
const val ATTR_DISTANCE_FEE = "distance_fee"
const val ATTR_SURGE_AI = "surge_ai"
const val ATTR_TOTAL_FEES = "total_fees"
const val ATTR_TIME_TYPE = "time_type"
const val ATTR_PICKUP_TIME = "pickup_time"
/**
 * The key string is singular even though the constant name is plural, so match the string, not the
 * name, when reading recorded data.
 */
const val ATTR_GPS_COORDINATES = "gps_coordinate"
const val ERROR = "error"
const val ATTR_EXTRA_SERVICE_ID = "extra_service_id"
const val ATTR_SPECIAL_ADJUSTMENT = "special_adjustment"
const val ATTR_AMOUNT = "amount"
const val ATTR_REIMBURSEMENT_ID = "reimbursement_id"
const val PAYMENT_TYPE = "payment_type"
const val ATTR_DISCOUNT_CODE = "discount_code"
const val ATTR_DISCOUNT_VALUE = "discount_value"
const val ATTR_DISCOUNT_CODE_VALIDATION = "discount_code_validation"
const val ATTR_QUICK_CHOICE_TIME_TYPE = "quick_choice_time_type"
const val ATTR_QUICK_CHOICE_SCHEDULE_TIME = "quick_choice_schedule_time"
const val BUTTON_TEXT = "button_text"
const val HEADERS = "headers"
const val PAYMENT_INFO = "payment_info"

/**
 * These event names are public and pair with the attribute keys above. Changing a value changes
 * the name under which that event is recorded.
 */
const val STEP_1_TO_STEP_2_SUCCESS_EVENT = "step_1_to_step_2_success"
const val STEP_2_TO_STEP_3_SUCCESS_EVENT = "step_2_to_step_3_success"
const val EVENT_TALLY_INFO = "tally_info"
const val EVENT_CREATE_NEW_BOOKING = "create_new_booking"
const val EVENT_SET_LOCATION = "set_location"
const val EVENT_EXTRA_SERVICE_SELECTED = "extra_services_selected"
const val EVENT_REIMBURSEMENT_SELECTED = "reimbursement_selected"
const val EVENT_APPLY_DISCOUNT_CODE = "apply_discount_code"

/**
 * These names are private to this file, so only code declared here can use them.
 */
private const val DEBUG_DLVR_BUTTON_PAY_DISPLAYING = "debug_dlvr_button_pay_displaying"

private const val FIREBASE_ONLINE_PAYMENT_CREATE_VA_SUCCESS = "firebase_online_payment_create_va_success"
private const val FIREBASE_ONLINE_PAYMENT_CREATE_VA_FAILED = "firebase_online_payment_create_va_failed"
private const val FIREBASE_ONLINE_PAYMENT_PRESIGN_DATA_CHANGED = "firebase_online_payment_presign_data_changed"
private const val FIREBASE_ONLINE_PAYMENT_STATUS_CHANGED = "firebase_online_payment_status_changed"
private const val DEBUG_DLVR_CALL_API_GET_PAYMENT_SUCCESS = "debug_dlvr_call_api_get_payment_success"
private const val DEBUG_DLVR_CALL_API_GET_PAYMENT_ERROR = "debug_dlvr_call_api_get_payment_error"
private const val DEBUG_DLVR_CALL_PRESIGN_SUCCESS = "debug_dlvr_call_presign_success"
private const val DEBUG_DLVR_CALL_PRESIGN_TIMEOUT = "debug_dlvr_call_presign_timeout"
private const val DEBUG_DLVR_PASS_BOOKING_TO_DETAIL_ERROR = "debug_dlvr_pass_booking_to_detail_error"
/**
 * These three values carry no debug_dlvr_ prefix, unlike their constant names and the entries
 * above them.
 */
private const val DEBUG_DLVR_UNAUTHORIZED_ERROR_WHEN_SHOW_SWITCH_ACCOUNT_POPUP = "unauthorized_error_when_show_switch_account_popup"
private const val DEBUG_DLVR_UNKNOWN_ERROR_ON_STEP3 = "unknown_error_on_step3"
private const val DEBUG_DLVR_UNAUTHORIZED_ERROR_ON_STEP3 = "unauthorized_error_on_step3"
