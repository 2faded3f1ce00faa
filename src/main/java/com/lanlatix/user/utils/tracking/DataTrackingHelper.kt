/*
 * Reports app events to two analytics back ends at once, AppsFlyer and Firebase. Each helper
 * builds the same values twice, as an AppsFlyer map and as a Firebase Bundle, and passes both with
 * the event name to trackEvent. Most keys match in both payloads, but trackNextStepEvent uses
 * different names on each side, for example af_price against booking1_value. AppsFlyer delivery
 * goes through AppFlyerHelper.trackAppsFlyerEvent, so it follows that helper's
 * queue-while-disabled rule, while Firebase receives the event right away.
 */
package com.lanlatix.user.utils.tracking

import android.content.Context
import android.os.Bundle
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ServiceArea
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.roundTo
import com.orhanobut.hawk.Hawk

object DataTrackingHelper {
    /**
     * Calls trackAppsFlyerEvent rather than AppFlyerHelper.trackEvent, so customer_id and
     * company_id are added only where a helper here puts them in itself. Either parameter set may
     * be null.
     */
    fun trackEvent(
        context: Context,
        event: String,
        appFlyerParameters: MutableMap<String, Any>? = null,
        fbAnalyticsParams: Bundle? = null
    ) {
        AppFlyerHelper.trackAppsFlyerEvent(context, event, appFlyerParameters)
        FireBaseTrackerManager.eventFireBaseTracking(fbAnalyticsParams, event)
    }

    fun trackUserSignIn(context: Context, callSignInFlag: Int) {

        // Only flags 0 and 1 map to an event; any other flag records nothing. trackUserSignUp
        // follows the same rule.
        val key = when (callSignInFlag) {
            0 -> "SignIn"
            1 -> "SignInAfterBooking"
            else -> null
        }
        key?.let { trackEvent(context, it) }
    }

    fun trackUserSignUp(context: Context, callSignInFlag: Int) {
        val key = when (callSignInFlag) {
            0 -> "SignUpFromLeftMenu"
            1 -> "SignUpAfterBooking"
            else -> null
        }
        key?.let { trackEvent(context, it) }
    }

    fun trackUserSignOut(context: Context) {
        trackEvent(context, "SignOut")
        // Sign-out is also reported to MoengageHelper, besides the two analytics back ends.
        MoengageHelper.trackLogout(context)
    }

    /**
     * Receiving and clicking a push notification send the same two keys under different event
     * names.
     */
    fun trackUserReceiveNotification(context: Context, deviceId: String, notiId: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["device_id"] = deviceId
        dataTrackAppFlyer["notification_id"] = notiId

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("device_id", deviceId)
        dataTrackingFB.putString("notification_id", notiId)
        trackEvent(
            context,
            "ReceivePushNotification",
            dataTrackAppFlyer,
            dataTrackingFB
        )
    }

    fun trackUserClickNotification(context: Context, deviceId: String, notiId: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["device_id"] = deviceId
        dataTrackAppFlyer["notification_id"] = notiId

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("device_id", deviceId)
        dataTrackingFB.putString("notification_id", notiId)
        trackEvent(
            context,
            "ClickPushNotification",
            dataTrackAppFlyer,
            dataTrackingFB
        )
    }

    fun trackRateDriverDialogShowUp(context: Context, timeType: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["BookingType"] = timeType

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("BookingType", timeType)
        trackEvent(
            context,
            "RatingDriverShowsUp",
            dataTrackAppFlyer,
            dataTrackingFB
        )
    }

    fun trackUserSubmitRateDriver(context: Context, timeType: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["BookingType"] = timeType

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("BookingType", timeType)
        trackEvent(
            context,
            "RatingDriverSubmit",
            dataTrackAppFlyer,
            dataTrackingFB
        )

    }

    /**
     * The caller supplies the event name; this helper only attaches the time type, booking status
     * and button name.
     */
    fun trackClosureEvent(context: Context, event: String, timeType: String, buttonName: String, bookingStatus: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["time_type"] = timeType
        dataTrackAppFlyer["booking_status"] = bookingStatus
        dataTrackAppFlyer["button_name"] = buttonName


        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("time_type", timeType)
        dataTrackingFB.putString("booking_status", bookingStatus)
        dataTrackingFB.putString("button_name", buttonName)
        trackEvent(
            context,
            event,
            dataTrackAppFlyer,
            dataTrackingFB
        )
    }

    fun trackUserBookAgain(context: Context, deviceId: String, bookingId: String, bookingStatus: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["device_id"] = deviceId
        dataTrackAppFlyer["booking_id"] = bookingId
        dataTrackAppFlyer["status"] = bookingStatus

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("device_id", deviceId)
        dataTrackingFB.putString("booking_id", bookingId)
        dataTrackingFB.putString("status", bookingStatus)
        trackEvent(
            context,
            "BookAgain",
            dataTrackAppFlyer,
            dataTrackingFB
        )
    }

    fun trackUserSelectLocation(context: Context, isPickup: Boolean) {
        val key = if (isPickup) "PickupPress" else "DropoffPress"
        trackEvent(context, key)
    }

    fun trackUserAddDropoff(context: Context) {
        trackEvent(context, "AddDropoffPress")
    }

    fun trackStep2ShowUp(context: Context) {
        trackEvent(context, "Booking2_ServiceShowsUp")
    }

    fun trackUserSearchDriverByReferralCode(context: Context, referralCode: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["referral_id"] = referralCode

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("referral_id", referralCode)
        trackEvent(context, "SearchDriverByReferralID_Click", dataTrackAppFlyer, dataTrackingFB)
    }

    fun trackGoToStep3FromStep2(context: Context) {
        trackEvent(context, "Booking2_ServicePress")
    }

    fun trackStep3ShowUp(context: Context) {
        trackEvent(context, "Booking3_ConfirmShowsUp")
    }

    fun trackUserCreateBooking(context: Context, timeType: String, isLogin: Boolean) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["BookingType"] = timeType

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("BookingType", timeType)

        // The event name records whether the user was signed in when pressing confirm; the booking
        // type is sent either way.
        val event = if (isLogin)
            "Booking3_ConfirmPress"
        else
            "Booking3_ConfirmPressBeforeSignedIn"
        trackEvent(context, event, dataTrackAppFlyer, dataTrackingFB)
    }

    fun trackSignInDialogShowUpAtStep3(context: Context) {
        trackEvent(context, "PopupSignInPress")
    }

    fun trackConfirmCreateBookingFailedAtStep3(context: Context, timeType: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["BookingType"] = timeType

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("BookingType", timeType)
        trackEvent(context, "Booking3_ConfirmPressFailed", dataTrackAppFlyer, dataTrackingFB)
    }

    fun trackDriverAcceptedBooking(context: Context, timeType: String) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["BookingType"] = timeType

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("BookingType", timeType)
        trackEvent(context, "DriverFound", dataTrackAppFlyer, dataTrackingFB)
    }

    fun trackCancelBookingLocating(context: Context, timeType: String, isLocating: Boolean) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["BookingType"] = timeType

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("BookingType", timeType)

        // Locating picks the before-accept event name, and otherwise the after-accept name is
        // used.
        val key = if (isLocating)
            "CancelBookingPressBeforeDriverAccept"
        else
            "CancelBookingPressAfterDriverAccept"
        trackEvent(context, key, dataTrackAppFlyer, dataTrackingFB)
    }

    /**
     * Sends one booking-funnel snapshot for the given step. The price is first converted with
     * convertToUSD, and the location, vehicle, service, area and customer details are then copied
     * into both payloads.
     */
    fun trackNextStepEvent(
        context: Context, event: String,
        booking: Booking, priceValue: Double,
        distance: Double, countryCode: String, step: Int
    ) {

        // The service area is read from Hawk storage under this key; when nothing is stored, both
        // area fields are sent as empty strings.
        val area = Hawk.get<ServiceArea>("HAWK_LOGO_LOCATING")
        val customer = DSharedPref.UserData.customer
        var customerType = customer?.customer_type ?: ""
        val valueInUsd = convertToUSD(priceValue, countryCode)
        var companyId: String? = null

        // Company id is only reported for business accounts with more than one employer
        if (DSharedPref.UserData.isBpAccount) {
            // A null employs list counts as 1, so no company id is attached. For example, two
            // employers set companyId to the current company's id and change customerType to "BP",
            // while one employer leaves the customer's own type and an empty company_id.
            val employsCount = customer!!.employs?.size ?: 1
            if (employsCount > 1) {
                companyId = customer.currentAccount!!.company!!.id
                customerType = "BP"
            }
        }
        // The step picks the Firebase key for the price: step 2 stores it as booking2_value. Any
        // other step uses the else branch's name.
        val valueParamName = when (step) {
            1 -> "booking1_value"
            2 -> "booking2_value"
            3 -> "booking3_value"
            else -> ""
        }

        val dataTrackAppFlyer = hashMapOf<String, Any>()
        dataTrackAppFlyer["af_price"] = valueInUsd
        dataTrackAppFlyer["af_currency"] = "USD"
        dataTrackAppFlyer["distance"] = distance
        // -1 marks a missing locations list, so drop_count becomes an empty string rather than a
        // number; three locations give "3".
        val numberDropOff = booking.locations?.size ?: -1
        dataTrackAppFlyer["drop_count"] =
            if (numberDropOff >= 0) numberDropOff.toString() else ""
        // Calling toString on a null-safe chain yields the text "null" when vehicle_type is
        // missing, unlike the name fields, which fall back to an empty string. The same applies to
        // service_type_id.
        dataTrackAppFlyer["af_content_id"] =
            booking.vehicle_type?.id.toString()
        dataTrackAppFlyer["af_content_type"] =
            booking.vehicle_type?.name ?: ""
        dataTrackAppFlyer["service_type_id"] =
            booking.service_type?.id.toString()
        dataTrackAppFlyer["service_type"] =
            booking.service_type?.name ?: ""
        dataTrackAppFlyer["time_type"] = booking.time_type ?: ""
        dataTrackAppFlyer["load_type"] = "Full Load"
        dataTrackAppFlyer["service_area_id"] = area?.id?.toString() ?: ""
        dataTrackAppFlyer["service_area"] = area?.name ?: ""
        dataTrackAppFlyer["af_country"] = countryCode
        dataTrackAppFlyer["customer_type"] = customerType
        dataTrackAppFlyer["customer_id"] = customer?.id?.toString() ?: ""
        dataTrackAppFlyer["company_id"] = companyId ?: ""


        val dataTrackingFB = Bundle()
        // For Firebase the USD price goes under the step-specific key picked above, and the
        // currency key is named currency instead of af_currency.
        dataTrackingFB.putDouble(valueParamName, valueInUsd)
        dataTrackingFB.putString("currency", "USD")
        dataTrackingFB.putDouble("distance", distance)
        dataTrackingFB.putString(
            "drop_count",
            if (numberDropOff >= 0) numberDropOff.toString() else ""
        )
        dataTrackingFB.putString(
            "vehicle_type_id",
            booking.vehicle_type?.id.toString()
        )
        dataTrackingFB.putString(
            "vehicle_type",
            booking.vehicle_type?.name ?: ""
        )
        dataTrackingFB.putString(
            "service_type_id",
            booking.service_type?.id.toString()
        )
        dataTrackingFB.putString(
            "service_type",
            booking.service_type?.name ?: ""
        )
        // Unlike the AppsFlyer map, which sends an empty string, the Bundle stores a null
        // time_type as null.
        dataTrackingFB.putString("time_type", booking.time_type)
        dataTrackingFB.putString("load_type", "Full Load")
        dataTrackingFB.putString("service_area_id", area?.id?.toString() ?: "")
        dataTrackingFB.putString("service_area", area?.name ?: "")
        dataTrackingFB.putString("country", countryCode)
        dataTrackingFB.putString("customer_type", customerType)
        dataTrackingFB.putString("customer_id", customer?.id?.toString() ?: "")
        dataTrackingFB.putString("company_id", companyId ?: "")

        trackEvent(context, event, dataTrackAppFlyer, dataTrackingFB)
    }

    /**
     * The country code is lowercased first, so "VN" and "vn" match the same branch. For example,
     * 46000 with "VN" becomes 46000 / 23000 = 2.0 before roundTo with 1 is applied. An unlisted
     * code returns the price unchanged, and callers still label it USD.
     */
    fun convertToUSD(priceValue: Double, countryCode: String): Double {
        return when (countryCode.lowercase()) {
            "vn" -> (priceValue / 23000).roundTo(1)
            "ph" -> (priceValue / 50).roundTo(1)
            "id" -> (priceValue / 14000).roundTo(1)
            "th" -> (priceValue / 31).roundTo(1)
            else -> priceValue
        }
    }

    fun trackOpenLoginOtp(context: Context, isOpenAfterInstalled: Boolean = false) {
        // The event name tells apart an OTP login screen opened after an install from one opened
        // otherwise.
        val event =
            if (isOpenAfterInstalled) "network_effect_open_login_otp_after_installed"
            else "network_effect_open_login_otp"

        trackEvent(context, event)
    }

    /**
     * Device details are read from DSharedPref.Device, and the device type is always "Android".
     */
    fun trackAppInstalledByDeferredDeeplink(context: Context) {
        val dataTrackAppFlyer = HashMap<String, Any>()
        dataTrackAppFlyer["os_version"] = DSharedPref.Device.androidOS
        dataTrackAppFlyer["device_name"] = DSharedPref.Device.deviceName
        dataTrackAppFlyer["device_type"] = "Android"

        val dataTrackingFB = Bundle()
        dataTrackingFB.putString("os_version", DSharedPref.Device.androidOS)
        dataTrackingFB.putString("device_name", DSharedPref.Device.deviceName)
        dataTrackingFB.putString("device_type","Android")

        trackEvent(context, "network_effect_app_installed", dataTrackAppFlyer, dataTrackingFB)
    }

    fun trackLoginByOtp(context: Context) {
        trackEvent(context, "network_effect_login_otp_success")
    }

    /**
     * The partial account's upgrade to a full one, with the server's message when it failed. No
     * context reaches this call, so the event goes to Firebase alone.
     */
    fun trackUpgradeAccount(isSuccess: Boolean, message: String = "") {
        val dataTrackingFB = Bundle()
        dataTrackingFB.putBoolean("is_success", isSuccess)
        if (message.isNotEmpty()) dataTrackingFB.putString("message", message)
        FireBaseTrackerManager.eventFireBaseTracking(dataTrackingFB, "UpgradeAccount")
    }
}
