/*
 * Builds Firebase Analytics events for user actions across the app. Each track method packs its
 * own parameters into a Bundle and passes it, with a fixed event name, to eventFireBaseTracking.
 * That method adds the signed-in user's fields and logs the event through
 * MainApplication.firebaseAnalytics. trackEvent first turns a string map into such a Bundle, while
 * trackingTwilloErrorEvent builds the same user fields itself and logs directly. The object keeps
 * no state of its own: the user's identity is read from DSharedPref.UserData on every call, so
 * each event reflects whoever is signed in at that moment.
 */
package com.lanlatix.user.utils

import android.os.Bundle
import android.util.Log
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.model.Booking
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.extensions.getStringWithLimitLength

object FireBaseTrackerManager {

    /**
     * Every event passes through here. It takes the given bundle, or a new one when data is null,
     * and adds is_logined. For a business account it also adds company_id, and for anyone else
     * customer_id, before logging. The caller's bundle is changed in place, so any of these four
     * keys already set by a caller are overwritten.
     */
    fun eventFireBaseTracking(data: Bundle?, event: String) {
        val customer = DSharedPref.UserData.customer
        val bundle = data ?: Bundle()
        if (customer != null) {
            bundle.putBoolean("is_logined", true)
            if (DSharedPref.UserData.isBpAccount) {
                bundle.putBoolean("is_company", true)
                // For a business account, both the current account and its company must be
                // present; if either is null, a NullPointerException is thrown and the event is
                // never logged.
                bundle.putString("company_id", customer.currentAccount!!.company!!.id)
            } else {
                bundle.putBoolean("is_company", false)
                bundle.putString("customer_id", customer.id.toString())
            }
        } else {
            bundle.putBoolean("is_logined", false)
        }
        // Debug output under the testtracking tag, showing the event name and the final bundle,
        // including the added user fields.
        Log.d("testtracking", event + " \n" + bundle)
        // Because of the safe call, the event is dropped without notice while firebaseAnalytics is
        // null.
        MainApplication.firebaseAnalytics?.logEvent(event, bundle)
    }

    /**
     * Every map value is stored as a string, and a null value is still put under its key. A null
     * map sends the event with only the user fields.
     */
    fun trackEvent(event: String, data: Map<String, String?>?) {
        if (data != null) {
            val bundle = Bundle()
            for (key in data.keys) {
                bundle.putString(key, data[key])
            }
            eventFireBaseTracking(bundle, event)
        } else {
            eventFireBaseTracking(null, event)
        }
    }

    //region Favourite and Ban Driver
    fun trackAddRemoveFavoriteDriver(driverID: Int, isAdd: Boolean, fleetPartnerID: Int) {
        // Debug-only trace of the arguments; it has no effect on the logged event.
        Dlog.d("driverID $driverID isAdd $isAdd $fleetPartnerID")
        val bundle = Bundle()
        bundle.putInt("driver_id", driverID)
        bundle.putBoolean("is_add", isAdd)
        bundle.putInt("fleet_partner_id", fleetPartnerID)
        eventFireBaseTracking(bundle, "FavoriteDriver")
    }

    fun trackAddRemoveBanDriver(driverID: Int, isAdd: Boolean) {
        val bundle = Bundle()
        bundle.putInt("driver_id", driverID)
        bundle.putBoolean("is_add", isAdd)
        eventFireBaseTracking(bundle, "BanDriver")
    }
    //endregion

    //region Chat Tracking
    fun trackChatSendMessage(contentLength: Int, seassionTime: Int) {
        val bundle = Bundle()
        bundle.putInt("content_length", contentLength)
        bundle.putInt("session_time", seassionTime)
        eventFireBaseTracking(bundle, "Chat_Send_Message")
    }

    fun trackMediaUploadSelection(selection: String) {
        val bundle = Bundle()
        bundle.putString("selection", selection)
        eventFireBaseTracking(bundle, "Chat_Media_Upload_Selection")
    }

    fun trackChatOpenMediaFile(contentType: String, bookingId: String?) {
        val bundle = Bundle()
        bundle.putString("content_type", contentType)
        if (bookingId != null) {
            // A non-null bookingId must be a decimal integer string, or toInt throws
            // NumberFormatException before anything is logged; a null bookingId simply leaves
            // booking_id out.
            bundle.putInt("booking_id", bookingId.toInt())
        }
        eventFireBaseTracking(bundle, "Chat_Open_MediaFile")
    }

    fun trackTwillioBeLow44(bookingId: Int) {
        val bundle = Bundle()
        bundle.putInt("booking_id", bookingId)
        eventFireBaseTracking(bundle, "Chat_Twillio_Below44")
    }
    //endregion

    //region Driver Preferences
    fun trackSelectDriverPreferences(type: String) {
        val bundle = Bundle()
        bundle.putString("driver_preferences", type)
        eventFireBaseTracking(bundle, "Step2_DriverPreferences")
    }

    fun trackEditAssignDriverStep2() {
        eventFireBaseTracking(null, "Step2_View_AssignedDriverInfo_Edit")
    }

    fun trackSearchRefferalCodeDriver(referralCode: String) {
        val bundle = Bundle()
        bundle.putString("refferal_code", referralCode)
        eventFireBaseTracking(bundle, "AssignDriver_SearchBar_Search")
    }

    fun trackAssignDriver(driverID: Int, booking: Booking, available: Boolean) {
        val bundle = Bundle()
        bundle.putInt("driver_id", driverID)
        // time_type is copied straight from the booking, so it may be null.
        bundle.putString("time_type", booking.time_type)
        bundle.putBoolean("is_available", available)
        eventFireBaseTracking(bundle, "AssignDriver_Button_Assign")
    }

    fun trackAssignDriverWithSearchResult(
        referralCode: String,
        driverID: Int,
        booking: Booking,
        available: Boolean
    ) {
        val bundle = Bundle()
        bundle.putString("refferal_code", referralCode)
        bundle.putInt("driver_id", driverID)
        bundle.putString("time_type", booking.time_type)
        bundle.putBoolean("is_available", available)
        eventFireBaseTracking(bundle, "AssignDriver_Button_AssignWhenSearch")
    }

    fun trackConfirmAssignDriver(isAvailable: Boolean, driverId: Int) {
        val bundle = Bundle()
        bundle.putBoolean("is_available", isAvailable)
        bundle.putInt("driver_id", driverId)
        eventFireBaseTracking(bundle, "AssignDriver_Confirm_Assign")
    }

    fun trackChangeInfoAfterAssign(type: String) {
        val bundle = Bundle()
        bundle.putString("type", type)
        eventFireBaseTracking(bundle, "AssignDriver_ChangeAfterAssign")
    }

    fun trackGoBackChangeInfoAfterAssign() {
        eventFireBaseTracking(null, "AssignDriver_BackChangeAfterAssign")
    }

    fun trackProceedChangeInfoAfterAssign() {
        eventFireBaseTracking(null, "AssignDriver_ProceedChangeAfterAssign")
    }
    //endregion

    //region edit booking
    fun trackEditBooking(bookingId: Int, status: String) {
        val bundle = Bundle()
        bundle.putInt("booking_id", bookingId)
        bundle.putString("status", status)
        eventFireBaseTracking(bundle, "EditBooking")
    }

    fun trackCreateEditBooking(booking: Booking) {
        val bundle = Bundle()
        // The booking id is held as a string and parsed to Int here. A null id throws
        // NullPointerException and a non-numeric one throws NumberFormatException.
        bundle.putInt("booking_id", booking.id!!.toInt())
        bundle.putString("status", booking.status)
        bundle.putBoolean("is_major", booking.is_major)
        eventFireBaseTracking(bundle, "Create_EditBooking")
    }

    fun trackCreateBooking(
        justLogined: Boolean,
        bookAgain: Boolean,
        editBooking: Boolean,
        booking: Booking
    ) {
        val bundle = Bundle()
        // booking_type is always set, to either shopping or normal, depending on the booking's
        // is_shopping flag.
        if(booking.is_shopping) {
            bundle.putString("booking_type", "shopping")
        } else {
            bundle.putString("booking_type", "normal")
        }
        bundle.putBoolean("just_logined", justLogined)
        bundle.putBoolean("book_again", bookAgain)
        bundle.putBoolean("edit_booking", editBooking)
        // A missing quote is sent as 0 rather than left out.
        bundle.putInt("quote_id", booking.quote_id ?: 0)
        bundle.putString("time_type", booking.time_type)
        // driver_id is added only when a driver is assigned; its id is converted with toInt.
        booking.assignedDriver?.let {
            bundle.putInt("driver_id", it.id.toInt())
        }
        // a contact id of 0 means no contact at that location
        for (i in 0 until (booking.locations?.size ?: 0)) {
            // Each location gets its own key by index. For example, three locations with contact
            // ids 0, 12 and null yield contact_at_location_0 = -1, contact_at_location_1 = 12 and
            // contact_at_location_2 = the text null, because toString on a null value gives that
            // text.
            if (booking.locations?.get(i)?.contact_id == 0) {
                bundle.putString(
                    "contact_at_location_${i}",
                    "-1"
                )
            } else {
                bundle.putString(
                    "contact_at_location_${i}",
                    booking.locations?.get(i)?.contact_id.toString()
                )
            }
        }
        eventFireBaseTracking(bundle, "Create_Booking")
    }
    //endregion

    //region cancel booking and then go to edit screen
    fun trackCancelToEditBooking(booking: Booking) {
        val bundle = Bundle()
        bundle.putInt("quote_id", booking.quote_id ?: 0)
        bundle.putString("time_type", booking.time_type)
        // Here driver_id comes from the booking's string field and is added only when that string
        // is non-empty. A non-numeric value makes toInt throw NumberFormatException.
        if (!booking.driver_id.isNullOrEmpty()) {
            bundle.putInt("driver_id", booking.driver_id?.toInt() ?: -1)
        }
        // Uses the same per-location contact encoding as trackCreateBooking, where a contact id of
        // 0 is sent as -1.
        for (i in 0 until (booking.locations?.size ?: 0)) {
            if (booking.locations?.get(i)?.contact_id == 0) {
                bundle.putString(
                    "contact_at_location_${i}",
                    "-1"
                )
            } else {
                bundle.putString(
                    "contact_at_location_${i}",
                    booking.locations?.get(i)?.contact_id.toString()
                )
            }
        }
        eventFireBaseTracking(bundle, "Cancel_To_Edit")
    }
    //endregion

    //region My locations
    fun trackMyLocationViewLoad(trackingName: String) {
        val bundle = Bundle()
        bundle.putString("went_from", trackingName)
        eventFireBaseTracking(bundle, "MyLocation_ViewLoad")
    }

    fun trackMyLocationsCount(locationCount: Int, companyId: Int?) {
        val bundle = Bundle()
        bundle.putInt("location_count", locationCount)
        // company_id is sent only when the caller supplies one.
        companyId?.let {
            bundle.putInt("company_id", it)
        }
        eventFireBaseTracking(bundle, "MyLocation_Count")
    }

    fun trackMyLocationsSearchCount(searchText: String?, locationCount: Int, companyId: Int?) {
        val bundle = Bundle()
        // A null searchText is stored as a null string value under search_text, not left out.
        bundle.putString("search_text", searchText)
        bundle.putInt("location_count", locationCount)
        companyId?.let {
            bundle.putInt("company_id", it)
        }
        eventFireBaseTracking(bundle, "MyLocation_Search_Count")
    }

    fun trackMyLocationsNewLocation(isAddWhenEmpty: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("_is_add_when_empty", isAddWhenEmpty)
        eventFireBaseTracking(bundle, "MyLocation_NewLocation")
    }

    fun trackMyLocationsCreatedLocation(location: MyLocation?) {
        val bundle = Bundle()
        // location and its id must both be non-null, or a NullPointerException is thrown before
        // anything is logged. After this check, the smart cast lets the following lines read
        // location without safe calls.
        bundle.putInt("location_id", location?.id!!)
        bundle.putString("location_name", location.locationName)
        bundle.putString("name", location.name)
        bundle.putString("phone", location.phone)
        bundle.putString("address", location.address)
        // Coordinates go in as doubles under the keys exactly as written. addressDetail is sent
        // under the key note.
        bundle.putDouble("laititude", location.latitude)
        bundle.putDouble("longitude", location.longitude)
        bundle.putString("note", location.addressDetail)
        eventFireBaseTracking(bundle, "MyLocation_CreatedLocation")
    }

    fun trackMyLocationSelectLocation(isSearching: Boolean, isCopying: Boolean, locationId: Int) {
        // Debug-only trace of the selection flags and id.
        Dlog.d("isSearching $isSearching isCopying $isCopying locationId $locationId")
        val bundle = Bundle()
        bundle.putBoolean("is_searching", isSearching)
        bundle.putBoolean("is_copying", isCopying)
        bundle.putInt("location_id", locationId)
        eventFireBaseTracking(bundle, "MyLocation_SelectLocation")
    }

    fun trackMyLocationEditLocation(locationId: Int) {
        val bundle = Bundle()
        bundle.putInt("location_id", locationId)
        eventFireBaseTracking(bundle, "MyLocation_EditLocation")
    }

    fun trackMyLocationUpdatedLocation(locationId: Int) {
        val bundle = Bundle()
        bundle.putInt("location_id", locationId)
        eventFireBaseTracking(bundle, "MyLocation_UpdatedLocation")
    }

    fun trackMyLocationHitCopyRightBar() {
        eventFireBaseTracking(null, "MyLocation_HitCopyRightBar")
    }

    /**
     * Sends the three counts exactly as given; nothing here checks them against each other.
     */
    fun trackMyLocationHitCopy(itemCount: Int, reminderCount: Int, restrictedCount: Int) {
        val bundle = Bundle()
        bundle.putInt("item_count", itemCount)
        bundle.putInt("reminder_count", reminderCount)
        bundle.putInt("restricted_count", restrictedCount)
        eventFireBaseTracking(bundle, "MyLocation_HitCopy")
    }

    fun trackCopiedMyLocation(toCompanyId: Int) {
        val bundle = Bundle()
        bundle.putInt("to_company_id", toCompanyId)
        eventFireBaseTracking(bundle, "MyLocation_Copied")
    }

    fun trackMyLocationCheckCheckSingleBox(isSearching: Boolean, locationId: Int?, isOn: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("is_searching", isSearching)
        // locationId must be non-null, or a NullPointerException is thrown before the event is
        // sent.
        bundle.putInt("location_id", locationId!!)
        bundle.putBoolean("is_on", isOn)
        eventFireBaseTracking(bundle, "MyLocation_CheckSingleBox")
    }

    fun trackMyLocationCheckAll(isOn: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("is_on", isOn)
        eventFireBaseTracking(bundle, "MyLocation_CheckAll")
    }

    fun trackMyLocationDeleteLocation(locationId: Int) {
        val bundle = Bundle()
        bundle.putInt("location_id", locationId)
        eventFireBaseTracking(bundle, "MyLocation_DeleteLocation")
    }

    fun trackMyLocationOpenPhoneContacts() {
        eventFireBaseTracking(null, "MyLocation_OpenPhoneContact")
    }
    //endregion

    //region Login
    fun trackSocialLogin(socialProvider: String?, isHideEmail: Boolean = false) {
        val bundle = Bundle()
        // A null provider is stored as a null string value. isHideEmail defaults to false for
        // callers that omit it.
        bundle.putString("provider", socialProvider)
        bundle.putBoolean("is_hide_email", isHideEmail)
        eventFireBaseTracking(bundle, "Social_Login")
    }
    //endregion

    //region Service type/Vehicle tracking
    fun trackSelectServiceType(serviceTypeId: Int) {
        val bundle = Bundle()
        bundle.putInt("service_type_id", serviceTypeId)
        eventFireBaseTracking(bundle, "Step1_Select_Service")
    }

    fun trackSelectVehicleType(vehicleTypeId: Int) {
        val bundle = Bundle()
        bundle.putInt("vehicle_type_id", vehicleTypeId)
        eventFireBaseTracking(bundle, "Step1_Select_Vehicle")
    }
    //endregion

    //region Shopping
    fun trackShoppingListViewLoaded() {
        eventFireBaseTracking(null, "Shopping_Step2_ViewLoaded")
    }

    fun trackConfirmShoppingViewLoaded() {
        eventFireBaseTracking(null, "Shopping_Step3_ViewLoaded")
    }
    //endregion

    //region error tracking
    fun trackErrorTokenTwilloExpired(tokenTime: String) {
        // The current time goes in as a string of epoch milliseconds, next to the caller's token
        // time string, which is passed through unchanged.
        val current = System.currentTimeMillis()
        val bundle = Bundle()
        bundle.putString("current_time", current.toString())
        bundle.putString("token_expired_time", tokenTime)
        eventFireBaseTracking(bundle, "Limit_Token_Twillo_expired")
    }

    /**
     * JvmOverloads generates Java overloads, so Java callers can leave out description and
     * isShowPopup and get their Kotlin defaults.
     */
    @JvmOverloads
    fun trackingTwilloErrorEvent(
        bookingId: String,
        error: String,
        description: String? = null,
        isShowPopup: Boolean = false
    ) {
        val data = Bundle()
        // The error text passes through getStringWithLimitLength with a limit of 100 before it is
        // stored.
        data.putString("error_content", error.getStringWithLimitLength(100))
        // description is added only when it is neither null nor empty.
        if (!description.isNullOrEmpty()) data.putString("description", description)
        // Unlike most events here, booking_id is stored as a string.
        data.putString("booking_id", bookingId)
        // This repeats the user enrichment from eventFireBaseTracking, including the
        // NullPointerException for a business account without a company. The difference is that
        // this method logs directly, so it writes no testtracking debug line.
        val customer = DSharedPref.UserData.customer
        if (customer != null) {
            data.putBoolean("is_logined", true)
            if (DSharedPref.UserData.isBpAccount) {
                data.putBoolean("is_company", true)
                data.putString("company_id", customer.currentAccount!!.company!!.id)
            } else {
                data.putBoolean("is_company", false)
                data.putString("customer_id", customer.id.toString())
            }
        } else {
            data.putBoolean("is_logined", false)
        }

        // isShowPopup only picks which of two event names the same data is logged under.
        if (isShowPopup) {
            MainApplication.firebaseAnalytics?.logEvent(
                "Twillo_Show_Error_Popup_Tracking", data
            )
        } else {
            MainApplication.firebaseAnalytics?.logEvent("Twillo_Error_Tracking", data)
        }
    }

    fun trackErrorAccessToken(accessToken: String, action: String) {
        // Only tokens shorter than five characters are reported. For example, an empty token or
        // abcd is logged, while a five-character token sends nothing.
        if (accessToken.isEmpty() || accessToken.length < 5) {
            val bundle = Bundle()
            bundle.putString("access_token", accessToken)
            bundle.putString("action", action)
            eventFireBaseTracking(bundle, "Tracking_Error_Access_Token")
        }
    }

    //endregion

    //region share track
    fun trackUserClickShareTracking(booking: Booking) {
        val bundle = Bundle()
        // booking_id is passed as the booking's string id, with no parsing, so a null id is stored
        // as null.
        bundle.putString("booking_id", booking.id)
        bundle.putString("booking_status", booking.status)
        eventFireBaseTracking(bundle, "Booking_Detail_Track")
    }
    /**
     * Sends the same two fields as trackUserClickShareTracking, but under a different event name.
     */
    fun trackUserClickShareTrackingWithLiveStracking(booking: Booking) {
        val bundle = Bundle()
        bundle.putString("booking_id", booking.id)
        bundle.putString("booking_status", booking.status)
        eventFireBaseTracking(bundle, "share_tracking_ftl")
    }
    //endregion


    //region sign-up
    fun trackSignUpError(
        email: String,
        phone: String,
        countryCode: String,
        errorCode: String,
        errorMessage: String
    ) {
        val bundle = Bundle()
        // All five sign-up values are sent exactly as given, with no trimming or limit.
        bundle.putString("email", email)
        bundle.putString("phone_number", phone)
        bundle.putString("country_code", countryCode)
        bundle.putString("error_code", errorCode)
        bundle.putString("error_message", errorMessage)
        eventFireBaseTracking(bundle, "Sign_Up_Error")
    }
//endregion

    fun trackReceiveSilentUninstallEventFromAppsflyer() {
        // Goes through trackEvent with a null map, so the event carries only the user fields.
        trackEvent("Receive_Appsflyer_Uninstall_Measurement_Event", null)
    }

    /**
     * tracking when a location in the recently used list is selected
     *
     */
    fun trackSelectRecentlyUsedLocation() {
        // Like the events next to it, this passes a null map, so the logged bundle holds only the
        // login and account fields.
        trackEvent("SelectLocation_RecentlyUsed", null)
    }

    /**
     * tracking when user click on show more button of recently used list to see all
     *
     */
    fun trackShowMoreRecentlyUsedPress() {
        // Carries no parameters of its own; only the user fields added by eventFireBaseTracking
        // are sent.
        trackEvent("SelectLocation_ShowMoreRecentlyUsedPress", null)
    }
}
