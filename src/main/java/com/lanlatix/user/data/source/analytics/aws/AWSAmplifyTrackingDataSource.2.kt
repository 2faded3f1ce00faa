/*
 * Declares the string keys and event names used when analytics events are recorded, as top-level
 * constants so every caller shares one spelling. The public attribute keys name the fields of an
 * event's attributes, and the public event names identify booking-flow events. The private names
 * are visible only inside this file.
 */
package com.lanlatix.user.data.source.analytics.aws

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
