package com.lanlatix.user.utils.tracking

/**
 * Constants for AWS Pinpoint analytics tracking
 */
@Suppress("ktlint:standard:property-naming")
object TrackingKeys {
    // Event names
    const val CUSTOMER_SIGNUP_EVENT = "Customer Signup"
    /**
     * This is an attribute key, although it sits in the event-name group. It holds only the label;
     * nothing here fixes the format of the value sent under it.
     */
    const val CUSTOMER_SIGNUP_REGISTRATION_DATE_ATTR = "Registration Date"
    const val SELECT_NOTIFICATIONS = "Select Notifications"
    /**
     * "User Sign Up" and CUSTOMER_SIGNUP_EVENT's "Customer Signup" are different strings, so they
     * count as separate events.
     */
    const val USER_SIGN_UP_EVENT = "User Sign Up"
    const val USER_LOGIN_EVENT = "User Login"
    const val STEP_1_TO_STEP_2_SUCCESS_EVENT = "Step 1 to Step 2 Success"
    const val STEP_2_TO_STEP_3_SUCCESS_EVENT = "Step 2 to Step 3 Success"
    const val SELECT_SEND_CARGO_TAB_ON_STEP_1 = "Select Send Cargo Tab On Step 1"
    const val SELECT_SERVICE_EXPLANATION_POPUP_EVENT = "Select Service Explanation Popup On Step 1"
    const val SELECT_ON_URL_ON_EXPLANATION_POPUP_EVENT = "Select On URL On Explanation Popup On Step 1"
    const val INPUT_PICKUP_ON_STEP_1 = "Input Pickup On Step 1"
    const val INPUT_DESTINATION_ON_STEP_1 = "Input Destination On Step 1"
    const val CLICK_CANCEL_ON_BATCH_MANAGEMENT_EVENT = "Click Cancel on Batch Management"
    const val CLICK_CANCEL_ON_BOOKING_DETAIL_EVENT = "Click Cancel on Booking Detail"
    const val SELECT_DELETE_ACCOUNT_EVENT = "Select Delete Account"
    const val SELECT_DELETE_ACCOUNT_REASON_EVENT = "Select Delete Reason"
    const val USER_SWITCH_ACCOUNT_EVENT = "Switch Account"
    /**
     * A bare key, "Source", with no event name in its text.
     */
    const val SOURCE = "Source"

    // Location search source values
    const val VALUE_LOCATION_SEARCH_DB = "Location search - DB"
    /**
     * The two search-source values differ only after the dash, "DB" against "Google", and must
     * match exactly, case included.
     */
    const val VALUE_LOCATION_SEARCH_GOOGLE = "Location search - Google"

    // Pre-Booking Setup Events
    const val EVENT_GET_GOOGLE_LOCATIONS_RESULTS = "Get Google Locations Results"
    const val EVENT_CONTACT_CS_ON_SELECT_LOCATION = "Contact CS On Select Location"
    const val EVENT_SELECT_LOCATION_FIELD = "Select Location Field"
    const val EVENT_OPEN_MAP_SCREEN = "Open Map Screen"
    /**
     * "Set Location" is a different event name from the "set_location" that
     * PinpointHelper.trackSetLocation sends, so the two are counted apart.
     */
    const val EVENT_SET_LOCATION = "Set Location"
    const val EVENT_SELECT_PICKUP_TIME = "Select Pickup Time"
    const val SCHEDULE_TIME_TYPE_SELECTED_EVENT = "Schedule Time Type Selected"
    /**
     * The value, "Quick Choices Selected", does not repeat the constant's "Time Type" wording, so
     * search data by the value, not by the constant name.
     */
    const val QUICK_CHOICE_TIME_TYPE_SELECTED_EVENT = "Quick Choices Selected"
    const val IMMEDIATE_TIME_TYPE_SELECTED_EVENT = "Immediate Time Type Selected"
    const val FULL_DAY_TIME_TYPE_SELECTED_EVENT = "Full Day Time Type Selected"
    const val EVENT_TALLY_INFO = "Tally Info"
    const val ASSIGN_DRIVER_SELECTED_EVENT = "Assign Driver Selected"
    const val FAVORITE_DRIVERS_SELECTED_EVENT = "Favorite Drivers Selected"
    const val VEHICLE_TYPE_SELECTED_EVENT = "Vehicle Type Selected"
    const val VEHICLE_SUBTYPE_SELECTED_EVENT = "Vehicle Sub-Type Selected"
    /**
     * This name and the next are title case, so they differ from PinpointHelper's
     * "extra_services_selected" and "reimbursement_selected".
     */
    const val EXTRA_SERVICE_SELECTED_EVENT = "Extra Services Selected"
    const val REIMBURSEMENT_SELECTED_EVENT = "Reimbursement Selected"
    /**
     * Lowercase after the first word, unlike most names here; the casing is part of the name that
     * is sent.
     */
    const val PAYMENT_METHOD_SELECTED_EVENT = "Payment method selected"
    const val NOTE_TO_DRIVER_USED_EVENT = "Note To Driver Used"
    const val JOB_NUMBER_USED_EVENT = "Job Number Used"
    const val COD_ATTR = "COD"
    const val POD_ATTR = "POD"
    /**
     * EMPOD has no space, while EM_POD_SELECTED_EVENT sends "EM POD Selected" with one.
     */
    const val EMPOD_ATTR = "EMPOD"
    const val EM_POD_SELECTED_EVENT = "EM POD Selected"
    const val SF_POD_SELECTED_EVENT = "SF POD Selected"
    const val BOOKER_ATTACHMENTS_USED_EVENT = "Booker Attachments Used"
    const val ADD_DROP_SELECTED_EVENT = "Add Drop Selected"
    /**
     * Differs from PinpointHelper's "apply_discount_code" event name and from the snake_case
     * discount keys it sends.
     */
    const val EVENT_APPLY_DISCOUNT_CODE = "Apply Discount Code"
    const val EVENT_ADD_TIP_BUTTON_CLICKED = "Add Tip Button Clicked"
    const val EVENT_CONFIRM_ADD_TIP_CLICKED = "Confirm Add Tip Clicked"
    const val EVENT_ADD_TIP_POPUP_CLOSED = "Add Tip Popup Closed"
    const val EVENT_CLEAR_LOCATION = "Clear Location"
    /**
     * Also lowercase after the first word.
     */
    const val PAY_FOR_BOOKING_BUTTON_CLICK_EVENT = "Pay for booking button click"

    // Batching events
    const val EVENT_SELECT_DUPLICATE_BOOKING_DETAILS = "Select Duplicate On Booking Details"
    const val EVENT_SELECT_DUPLICATE_LIVE_TRACKING = "Select Duplicate On Live Tracking"
    const val EVENT_SELECT_DRIVER_PREFERENCES = "Select Driver Preferences"
    /**
     * These two values differ only in their last words, "live tracking" and "booking detail".
     */
    const val RECIPIENT_USES_SHARE_TRACKING_IN_LIVE_TRACKING = "Recipient uses Share Tracking in live tracking"
    const val RECIPIENT_USES_SHARE_TRACKING_IN_BOOKING_DETAIL = "Recipient uses Share Tracking in booking detail"

    // Payment events
    const val PAYMENT_BOOKING_DETAILS_BUTTON_CLICK_EVENT = "Payment - Booking Details button click"
    /**
     * Payment and wallet names use sentence case, for example "VA number copy", and must be
     * written with that exact casing.
     */
    const val SHARE_VA_PAYMENT_INFO_BUTTON_CLICK_EVENT = "Share VA payment info button click"
    const val VA_NUMBER_COPY_EVENT = "VA number copy"
    const val SHOW_PAYMENT_INSTRUCTIONS_BUTTON_CLICK_EVENT = "Show Payment Instructions button click"
    const val PAYMENT_INSTRUCTIONS_TABLE_EXPANDED_EVENT = "Payment Instructions table expanded"
    const val PAYMENT_INSTRUCTIONS_ROW_EXPANDED_EVENT = "Payment Instructions row expanded"

    // Wallet events
    const val WALLET_FEATURE_OPENED_EVENT = "Wallet feature opened"
    const val WALLET_ONLINE_TOP_UP_SCREEN_OPENED_EVENT = "Wallet - Online top up screen opened"
    const val WALLET_TOP_UP_VIA_ONLINE_PAYMENT_FAILED_EVENT = "Wallet - Top up via online payment failed"
    const val WALLET_BANK_DEPOSIT_POP_UP_OPENED_EVENT = "Wallet - Bank deposit pop up opened"
    const val ONLINE_PAYMENT_PAGE_CLOSED_EVENT = "Online Payment page closed"

    // Booking Detail Event Value
    const val BOOKING_DETAIL_CS_HELP = "Customer choose CS Help"
    /**
     * The booking-detail texts are values, each phrased as a full sentence, not event names.
     */
    const val BOOKING_DETAIL_CANCEL_SINGLE = "Customer cancels single booking"
    const val BOOKING_DETAIL_ONE_MORE_TRY = "Customer chooses One More Try"
    const val BOOKING_DETAIL_RETRY_WITH_LATER_TIME = "Customer chooses Retry With Later Time"
    const val BOOKING_DETAIL_CANCEL_BATCH = "Customer cancels batch booking"

    // Common attr
    const val NA = "N/A"
    const val ATTR_UNREAD_MESSAGES = "Unread Messages"
    const val ATTR_SURGE = "Surge"
    const val ATTR_DISTANCE_FEE = "Distance Fee"
    const val ATTR_ADDED_LOCATION_FEE = "Added Location Fee"
    const val ATTR_SURGE_AI = "Surge AI"
    const val ATTR_SPECIAL_ADJUSTMENT = "Special Adjustment"
    const val ATTR_PRICE = "Price"
    const val ATTR_TIME_TYPE = "Time Type"
    /**
     * "TIME" is all capitals and is a separate key from ATTR_TIME_TYPE, ATTR_SCHEDULE_TIME and
     * ATTR_PICKUP_TIME.
     */
    const val ATTR_TIME = "TIME"
    const val ATTR_BOOKING_STATUS = "Booking Status"
    const val ATTR_BOOKING_STEP = "Booking Step"
    const val ATTR_TOTAL_FEES = "Total Fees"
    const val ATTR_TAB_NAME = "Tab name"
    const val ATTR_DISTANCE = "Distance"
    const val ATTR_DURATION = "Duration"
    const val ATTR_SCHEDULE_TIME = "Schedule Time"
    const val ATTR_PICKUP_TIME = "Pickup Time"
    const val ATTR_QUICK_CHOICE_ID = "Quick Choice ID"
    const val ATTR_NOTIFICATION_TITLE = "Notification Title"
    const val ATTR_BUTTON_CONTENT = "Button content"
    /**
     * These three discount keys are title case with spaces. PinpointHelper writes discount_code,
     * discount_code_validation and discount_value instead, so the two sets never merge.
     */
    const val ATTR_DISCOUNT_CODE_VALIDATION = "Discount Code Validation"
    const val ATTR_DISCOUNT_CODE = "Discount Code"
    const val ATTR_DISCOUNT_VALUE = "Discount Value"
    /**
     * Four constants send the same key, "Amount": this one, TOP_UP_AMOUNT_ATTR,
     * REIMBURSEMENT_SELECTED_AMOUNT_ATTR and EXTRA_SERVICE_SELECTED_AMOUNT_ATTR. Editing one
     * splits it from the rest.
     */
    const val ATTR_AMOUNT = "Amount"
    /**
     * The ATR ending appears only in the constant names; the sent values read "Is driver accepted"
     * and so on.
     */
    const val IS_DRIVER_ACCEPTED_ATR = "Is driver accepted"
    const val IS_FLEET_ACCEPTED_ATR = "Is fleet accepted"
    /**
     * The slash is part of the key text.
     */
    const val IS_DRIVER_FLEET_ACCEPTED_ATR = "Is driver/fleet accepted"
    const val NOTIF_ENABLE_ATTR = "Notif Enable"

    // ATTR
    const val AT_STEP_ATTR = "At Step"
    /**
     * Has the same text, "At Step", as SWITCH_ACCOUNT_AT_STEP_ATTR, so both arrive as one key.
     */
    const val BANK_NAME_ATTR = "Bank name"

    // Switch Account
    const val SWITCH_ACCOUNT_FROM_ATTR = "From Account"
    const val SWITCH_ACCOUNT_TO_ATTR = "To Account"
    const val SWITCH_ACCOUNT_AT_STEP_ATTR = "At Step"
    /**
     * These two values equal USER_LOGIN_AT_STEP_LEFT_MENU_VALUE and
     * USER_LOGIN_AT_STEP_FTL_STEP_3_VALUE character for character.
     */
    const val SWITCH_ACCOUNT_AT_STEP_LEFT_MENU_VALUE = "left menu (mobile)"
    const val SWITCH_ACCOUNT_AT_STEP_FTL_STEP_3_VALUE = "FTL step 3"

    // Other VARs
    const val APP_INSTALLED_BY_DEFERRED_DEEP_LINK = "App install by deferred deep linking"
    const val ACCOUNT_TYPE_ATTR = "Account Type"
    /**
     * The account-type values are "BP" and "Non BP", with a space and no hyphen.
     */
    const val ACCOUNT_TYPE_BP_VALUE = "BP"
    const val ACCOUNT_TYPE_NON_BP_VALUE = "Non BP"
    const val IS_ROOTED_DEVICE_ATTR = "Is Rooted Device"
    const val ANDROID_DEVICE_ID_ATTR = "Android Device Id"
    const val ANDROID_DEVICE_NAME_ATTR = "Android Device Name"
    const val ANDROID_VERSION_ATTR = "Android Version"
    const val ANDROID_SCREEN_DENSITY_ATTR = "Screen Density"
    const val ANDROID_SCREEN_WIDTH_ATTR = "Screen Width"
    const val ANDROID_SCREEN_HEIGHT_ATTR = "Screen Height"
    const val BIOMETRICS_ATTR = "Android Biometrics"
    /**
     * The three biometrics values share no common prefix, so a filter must list each one in full.
     */
    const val BIOMETRICS_SUPPORTED_BUT_HAS_NOT_ENROLLED_VALUE = "Supported but has not enrolled"
    const val BIOMETRICS_UNSUPPORTED_VALUE = "Unsupported"
    const val BIOMETRICS_READY_VALUE = "Ready"
    const val CUSTOMER_EMAIL_ATTR = "Customer Email"
    const val CUSTOMER_PHONE_ATTR = "Customer Phone"
    const val CUSTOMER_TYPE_ATTR = "Customer Type"
    /**
     * "Company ID" and "Customer ID" are title case, while PinpointHelper adds company_id and
     * user_id, which are separate keys.
     */
    const val COMPANY_ID_ATTR = "Company ID"
    const val CUSTOMER_ID_ATTR = "Customer ID"
    const val TYPE_ATTR = "Type"
    const val PAYMENT_METHOD_ATTR = "Payment Method"
    /**
     * "Country" is also the value of REIMBURSEMENT_SELECTED_COUNTRY_ATTR and
     * EXTRA_SERVICE_SELECTED_COUNTRY_ATTR.
     */
    const val COUNTRY_ATTR = "Country"
    const val LATEST_BOOKING_ASSIGNED_DRIVER_ATTR = "Latest Booking Assigned Driver"
    const val LANGUAGE_ATTR = "Language"
    const val TOP_UP_AMOUNT_ATTR = "Amount"
    const val TOP_UP_CURRENCY_ATTR = "Currency"
    const val IS_AFTER_DEVINA_TIMEOUT_ATR = "Is after Devina timeout"
    /**
     * Sent exactly as "Is Logined"; any change to the text starts a new key.
     */
    const val IS_LOGINED_ATTR = "Is Logined"
    const val SCREEN_ATTR = "Screen"
    const val CASHBACK_CREDIT_AMOUNT_ATTR = "Cashback Credit Amount"
    const val CREDIT_AMOUNT_ATTR = "Credit Amount"
    const val TRANSACTION_ID_ATTR = "Transaction ID"
    const val REASON_ATTR = "Reason"

    // attr
    const val ATTR_FROM_BOOKING_ID = "From Booking ID"
    const val COUNTRY_CODE_ATTR = "Country Code"

    /**
     * Three location texts differ: "my location" in lowercase here, "Current location", and "My
     * location (saved location)". Each is matched exactly.
     */
    const val VALUE_BOOKING_LOCATION_MY_LOCATION = "my location"
    const val VALUE_CURRENT_LOCATION = "Current location"
    const val VALUE_MY_LOCATION = "My location (saved location)"
    const val VALUE_RECENTLY_USED = "Recently used"
    const val VALUE_LCL = "LCL"
    const val VALUE_PTL = "PTL"
    const val VALUE_FTL = "FTL"
    const val VALUE_CONTACTS = "Contacts"
    const val VALUE_CHOOSE_FROM_MAP = "Choose from map"
    const val VALUE_DOCUMENT_RETURN = "document return"

    // Values
    const val USER_LOGIN_AT_STEP_LEFT_MENU_VALUE = "left menu (mobile)"
    /**
     * Only the left menu, my bookings and my locations values end in "(mobile)"; favorite drivers
     * and FTL step 3 have no suffix.
     */
    const val USER_LOGIN_AT_STEP_MY_BOOKINGS_VALUE = "my bookings (mobile)"
    const val USER_LOGIN_AT_STEP_FTL_STEP_3_VALUE = "FTL step 3"
    const val USER_LOGIN_AT_STEP_FAVORITE_ASSIGN_DRIVERS_VALUE = "favorite drivers"
    const val USER_LOGIN_AT_STEP_MY_LOCATION_VALUE = "my locations (mobile)"
    /**
     * These Select constants are named as events even though they sit in the values group.
     */
    const val EVENT_SELECT_MY_LOCATION = "Select My Location"
    const val EVENT_SELECT_VIEW_PROFILE = "Select View Profile"
    const val EVENT_SELECT_HOME_NEW_BOOKING = "Select Home/New Booking"
    const val EVENT_SELECT_WALLET = "Select Wallet"
    const val EVENT_SELECT_MY_BOOKINGS = "Select My Bookings"
    const val EVENT_SELECT_ABOUT = "Select About"
    const val EVENT_SELECT_SETTINGS = "Select Settings"
    const val EVENT_SELECT_HAMBURGER_ICON = "Select Hamburger Icon"
    const val MY_BOOKING_VALUE = "My Booking"
    const val CREATE_BOOKING_VALUE = "Create Booking"
    const val PAYMENT_METHOD_VALUE = "Payment method"
    const val VA_PAYMENT_VALUE = "VA payment"
    const val OTP_VALUE = "OTP"
    const val EDIT_PROFILE_VALUE = "Edit Profile"
    const val BOOKING_DETAIL_VALUE = "Booking Detail"
    const val VA_PAID_SUCCESS_VALUE = "VA paid success"

    const val CHANGE_PHONE_NUMBER_IN_OTP_SCREEN = "Change Phone Number In OTP Screen"
    const val PARTIAL_TO_FULL_ACCOUNT = "Partial To Full Account"
    const val HAVE_DRIVER_APP_ON_THE_SAME_DEVICE_EVENT = "Have Driver App On The Same Device"
    const val ALLOW_POST_PAYMENT = "Allow Post Payment"

    // REIMBURSEMENT_SELECTED_EVENT
    const val REIMBURSEMENT_SELECTED_REIMBURSEMENT_ID_ATTR = "Reimbursement ID"
    /**
     * The reimbursement keys "Amount", "Country" and "Quantity" are shared with the extra-service
     * keys below, so both events report them under the same names.
     */
    const val REIMBURSEMENT_SELECTED_REIMBURSEMENT_NAME_ATTR = "Reimbursement Name"
    const val REIMBURSEMENT_SELECTED_COUNTRY_ATTR = "Country"
    const val REIMBURSEMENT_SELECTED_AMOUNT_ATTR = "Amount"
    const val REIMBURSEMENT_SELECTED_QUANTITY_ATTR = "Quantity"

    // EXTRA_SERVICE_SELECTED_EVENT
    const val EXTRA_SERVICE_SELECTED_EXTRA_SERVICE_ID_ATTR = "Extra Service ID"
    /**
     * Only the id and name keys, "Extra Service ID" and "Extra Service Name", set these apart from
     * the reimbursement set.
     */
    const val EXTRA_SERVICE_SELECTED_EXTRA_SERVICE_NAME_ATTR = "Extra Service Name"
    const val EXTRA_SERVICE_SELECTED_COUNTRY_ATTR = "Country"
    const val EXTRA_SERVICE_SELECTED_AMOUNT_ATTR = "Amount"
    const val EXTRA_SERVICE_SELECTED_QUANTITY_ATTR = "Quantity"

    // Vehicle Types
    const val VEHICLE_SUBVEHICLE_SELECTED_ID_ATTR = "ID"
    /**
     * "ID" and "Name" are generic texts, so the sent keys carry no vehicle wording.
     */
    const val VEHICLE_SUBVEHICLE_SELECTED_NAME_ATTR = "Name"

    // User Attributes
    const val ATTRIBUTE_PRODUCT = "Product"
    const val ATTRIBUTE_BOOKING_LOCATION = "Booking location"
    /**
     * "GPS coordinate" and "Booking location" differ from PinpointHelper's gps_coordinate and
     * booking_location keys. Note that the constant name says COORDINATION while the value says
     * coordinate.
     */
    const val ATTRIBUTE_GPS_COORDINATION = "GPS coordinate"
    const val ATTRIBUTE_LOCATION_SOURCE = "Location source"
    const val ATTRIBUTE_OUTSIDE_SERVICE_AREA = "Outside service area"
    const val ATTRIBUTE_SEARCH_VALUE = "Search value"

    /**
     * "Notifications" is plural here, but "Notification" is singular in the CTA event name.
     */
    const val NOTIFICATIONS_TAB_CLICKED = "Notifications - Tab Clicked"
    const val NOTIFICATIONS_CTA_BUTTON_CLICKED = "Notification - CTA Button Clicked"

    /**
     * A nested object whose values partly repeat outer ones: TIME_TYPE equals ATTR_TIME_TYPE and
     * CUSTOMER_ID equals CUSTOMER_ID_ATTR.
     */
    object Attributes {
        const val BOOKING_ID = "Booking ID"
        const val SERVICE_TYPE_ID = "Service Type ID"
        const val SERVICE_TYPE_NAME = "Service Type Name"
        const val TIME_TYPE = "Time Type"
        const val BATCH_ID = "Batch ID"
        const val VEHICLE_TYPE_ID = "Vehicle Type ID"
        const val VEHICLE_TYPE_NAME = "Vehicle Type Name"
        const val FIRST_NAME = "First Name"
        const val LAST_NAME = "Last Name"
        /**
         * "Phone Number" is a separate key from CUSTOMER_PHONE_ATTR's "Customer Phone".
         */
        const val PHONE_NUMBER = "Phone Number"
        const val CUSTOMER_ID = "Customer ID"
    }
}
