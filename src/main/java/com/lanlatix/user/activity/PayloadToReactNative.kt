/*
 * Pairs a payload with a type string, and defines the type strings that tag messages sent from
 * native code to React Native. Examples are the push-notification booking types that
 * SendEventToRNActivity passes to HandleReactNativeModule.
 */
package com.lanlatix.user.activity

/**
 * As a data class, equality and hashing compare both payload and type.
 */
data class PayloadToReactNative<T>(
	val payload: T,
	val type: String
) {
	/**
	 * These are compile-time constants, so their values are inlined where they are used. Each
	 * value is sent as-is, so editing one changes the type string the JS side receives, not just a
	 * name.
	 */
	companion object {
		const val TYPE_SET_USER_INFO = "COMMON/SET_USER_INFO"
		const val TYPE_SET_PORTAL_SETTINGS = "SETTINGS/SET_PORTAL_SETTINGS"
		const val TYPE_SWITCH_ACCOUNT = "COMMON/SWITCH_ACCOUNT"
		const val TYPE_FORCE_RELOAD_FRONT_PAGE = "COMMON/FORCE_RELOAD_FRONT_PAGE"
		const val TYPE_SIGN_OUT = "COMMON/LOG_OUT"
		const val TYPE_UPDATE_SERVER_CONFIG = "PORTAL/UPDATE_SERVER_CONFIG"
		const val TYPE_PUSH_NOTIFICATION_EVENT_LCL_BOOKING = "NATIVE/PUSH_NOTIFICATION_EVENT_LCL_BOOKING"
		const val TYPE_PUSH_NOTIFICATION_EVENT_FTL_BOOKING = "NATIVE/PUSH_NOTIFICATION_EVENT_FTL_BOOKING"
		const val TYPE_GO_TO_REIMBURSEMENT_SCREEN = "NATIVE/GO_TO_REIMBURSEMENT_FTL"
		const val TYPE_GO_TO_FRONT_PAGE = "NATIVE/GO_TO_FRONT_PAGE"
		const val TYPE_SEND_ADDRESS_FROM_NATIVE = "VEHICLE/SEND_ADDRESS_FROM_NATIVE"
		/**
		 * The three chat types share one prefix and differ only in their last segment.
		 */
		const val TYPE_UPDATE_CHAT_UNREAD = "VEHICLE/UPDATE_CHAT_UNREAD/NUMBER_OF_UNREAD"
		const val TYPE_UPDATE_CHAT_DRIVER = "VEHICLE/UPDATE_CHAT_UNREAD/DRIVER"
		const val TYPE_UPDATE_CHAT_ALL = "VEHICLE/UPDATE_CHAT_UNREAD/ALL"
		const val TYPE_MINOR_CHANGE = "GENERAL/MY_BOOKINGS/CUSTOMER_CHANGE_MINOR_FTL_BOOKING"
		const val TYPE_CANCEL_FTL_BOOKING = "GENERAL/MY_BOOKINGS/CUSTOMER_CANCEL_FTL_BOOKING"
		const val TYPE_DESTINATION = "MARITIME/ON_RECEIVE_DESTINATION"
		const val TYPE_PICKUP = "MARITIME/ON_RECEIVE_PICK_UP"
		const val TYPE_UPDATE_BADGE_NUMBER = "GENERAL/FRESHCHAT/GET_BADGE_NUMBER"
		const val TYPE_REIMBURSEMENT_DRIVER_FEE_RECEIVED = "BOOKING/REIMBURSEMENT_DRIVER_FEE_RECEIVED"
		const val EDIT_ADDRESS_FIELD_ON_MY_LOCATION = "GENERAL/EDIT_ADDRESS_FIELD_ON_MY_LOCATION_FROM_NATIVE"
		const val CONFIRM_REIMBURSEMENTS_FTL = "GENERAL/MY_BOOKINGS/CONFIRM_REIMBURSEMENTS_FTL"
		/**
		 * Unlike the others, this value has no slash-separated prefix.
		 */
		const val ADDING_BOOKING_OUTSIDE_MEGA_ZONE = "ADDING_BOOKING_OUTSIDE_MEGA_ZONE"
		const val TYPE_CLEAR_SEARCH_DATA_MY_BOOKING = "GENERAL/myBookings/clearKeyFilter"
		const val TYPE_CLEAR_DATE_RANGE_FILTER_MY_BOOKING = "GENERAL/myBookings/setDateRangeFilter"
	}
}
