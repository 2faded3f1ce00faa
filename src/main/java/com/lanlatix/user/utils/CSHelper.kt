/*
 * Shows customer-support contact choices. showCSPopup narrows the app-wide service numbers to the
 * current area or country and shows them in a bottom sheet that dials only once CALL_PHONE is
 * granted. getPopupContact lists driver, fleet-partner and support entries for one booking in a
 * dialog whose chat action opens MessageActivity. Both read shared state from MainApplication or
 * StaticVariables.
 */
package com.lanlatix.user.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.lanlatix.user.R
import com.lanlatix.user.activity.PermissionHandleActivity
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.chat.MessageActivity
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.fragment.ContactCsBottomSheetDialog
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ServicePhoneNumberModel
import io.sentry.android.core.SentryLogcatAdapter

fun showCSPopup(fragment: Fragment? = null, activity: AppCompatActivity? = null) {
    // The fragment takes precedence; with neither a fragment nor an activity there is no context
    // and nothing is shown.
    val ctx: Context = fragment?.requireContext() ?: activity ?: return

    val service_phone_numbers = MainApplication.service_phone_numbers
    if (service_phone_numbers.isNullOrEmpty()) {
        return
    }
    val onButtonClickListener = object : ContactCsBottomSheetDialog.OnButtonClickListener {
        override fun onBackClick() {}

        override fun onChatClick() {
            ScreenUtils.openHotlineSelection(ctx)
        }

        override fun onCallClick(phoneNumber: String?) {
            if (phoneNumber.isNullOrEmpty()) {
                SentryLogcatAdapter.e("CSHelper", "onCallClick: phone number = $phoneNumber")
                return
            }
            // Without the permission a request is started and this tap ends without placing a
            // call.
            if (!PermissionHandleActivity.hasPermission(ctx, Manifest.permission.CALL_PHONE)) {
                PermissionHandleActivity.startRequestPermission(
                    ctx, Manifest.permission.CALL_PHONE, 12, true)
                return
            }
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$phoneNumber")

            // Dialing is still gated on the platform permission check right before ACTION_CALL
            // starts.
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                ctx.startActivity(intent)
            }
        }
    }
    val bottomSheetDialog = ContactCsBottomSheetDialog(ctx, onButtonClickListener)

    var model: ServicePhoneNumberModel? = null
    var list: MutableList<ServicePhoneNumberModel?>? = null
    var areaID = MainApplication.areaID

    // Only NewBookingNewFragment supplies its own country and area, and it closes its open
    // location panels first. An empty fragment country falls back to the app-wide one.
    val currentCountryCode = if (fragment is NewBookingNewFragment) {
        fragment.closeAllOpenLocation()
        val fragmentCountryCode = fragment.countryCode
        areaID = fragment.areaId
        fragmentCountryCode
    } else {
        null
    }
    val country_code = if (currentCountryCode.isNullOrEmpty()) MainApplication.country_code else currentCountryCode

    // A given fragment hosts the sheet in its child manager; otherwise the activity's manager is
    // used.
    val childFragmentManager = fragment?.childFragmentManager ?: activity?.supportFragmentManager ?: return

    // An area match wins and is shown alone (the last one if several match); otherwise the
    // country's entries, matched case-insensitively; otherwise every number. For example, with
    // {area 1, "vn"} and {area 2, "th"}, area 2 shows only the second, area 9 with "VN" only the
    // first, and "id" both.
    if (!country_code.isNullOrEmpty()) {
        //get sdt hotline form country code
        list = ArrayList()
        for (serviceNumberModel in service_phone_numbers) {
            if (serviceNumberModel.area_id == areaID) {
                model = serviceNumberModel
            }
            if (serviceNumberModel.country_code.equals(country_code, ignoreCase = true)) {
                list?.add(serviceNumberModel)
            }
        }
        if (model != null) {
            list = ArrayList()
            list.add(model)
            bottomSheetDialog.init(list, country_code)
            bottomSheetDialog.show(childFragmentManager, "ContactCsBottomSheetDialog")
        } else if (list.size > 0) {
            bottomSheetDialog.init(list, country_code)
            bottomSheetDialog.show(childFragmentManager, "ContactCsBottomSheetDialog")
        } else {
            //show all
            bottomSheetDialog.init(service_phone_numbers, country_code)
            bottomSheetDialog.show(childFragmentManager, "ContactCsBottomSheetDialog")
        }
    } else {
        //show all
        bottomSheetDialog.init(service_phone_numbers, "")
        bottomSheetDialog.show(childFragmentManager, "ContactCsBottomSheetDialog")
    }
}

const val FLEET_CHANNEL = "fleet_channel"
const val DRIVER_CHANNEL = "driver_channel"
const val CS_CHANNEL = "cs_channel"
/**
 * Entries go in a fixed order: driver, fleet partner, then support, each only when its condition
 * holds, so the list may be empty. The result of showCallUsDialog, possibly null, is returned.
 */
fun getPopupContact(booking: Booking?, activity: Activity?, unreadMessage: HashMap<String, Long>?): CommonDialog? {
    val service_phone_numbers: MutableList<ServicePhoneNumberModel> = ArrayList()
    if (booking?.driver != null) {
        val model =
            ServicePhoneNumberModel(
                false,
                booking.country_code,
                0,
                booking.driver?.phone,
                activity?.getString(R.string.btn_call_driver)
            )

        // A count is copied only when the map holds that channel's key; otherwise the model keeps
        // its default.
        if (unreadMessage != null && unreadMessage.containsKey(DRIVER_CHANNEL)) {
            val unreadMessageCount = unreadMessage[DRIVER_CHANNEL] ?: 0L
            model.unreadMessage = unreadMessageCount
        }
        service_phone_numbers.add(model)
    }


    if (booking?.fleet_partner != null ) {
        // Listed when flagged beta or when no driver is assigned.
        if (booking.fleet_partner?.isBeta == true || booking.driver == null) {
                val model =
                    ServicePhoneNumberModel(
                        false,
                        booking.country_code,
                        0,
                        booking.fleet_partner?.phone,
                        activity?.getString(R.string.btn_call_fleet_partner)
                    )
               // True only when isBeta is explicitly false; a null isBeta leaves
               // hideChatWithDriver false.
               model.hideChatWithDriver = booking.fleet_partner?.isBeta == false
            if (unreadMessage != null && unreadMessage.containsKey(FLEET_CHANNEL)) {
                val unreadMessageCount = unreadMessage[FLEET_CHANNEL] ?: 0L
                model.unreadMessage = unreadMessageCount
            }

            service_phone_numbers.add(model)
        }
    }

    if (StaticVariables.enableCsIcon) {
        val isBpAccount = StaticVariables.isBpAccount()
        // Business accounts get the business support number and others the customer one; either
        // may be null.
        val csPhone =
            if (isBpAccount) booking?.business_service_phone_number else booking?.customer_service_phone_number
       // Unlike the other entries, this one is built with true first and a lower-cased country
       // code.
       val model =
            ServicePhoneNumberModel(
                true, booking?.country_code?.lowercase(), 0, csPhone,
                activity?.getString(R.string.btn_call_lanlatix_support),
            )
        model.hideCallWithDriver = StaticVariables.enableCallButton
        model.hideChatWithDriver = StaticVariables.enableChatButton
        service_phone_numbers.add(model)
    }

    val dialog = CommonDialog.showCallUsDialog(
        activity,
        service_phone_numbers,
        CommonDialog.CallCSType.NORMAL,
        booking?.country_code,
        booking,
        null,
        null
    ) { isChatWithFleetPartner ->
        val bundle = Bundle()
        // The booking id is the chat channel; with no driver the driver id is empty.
        bundle.putString("BUNDLE_CHAT_CHANNEL_ID", booking?.id)
        bundle.putString(
            "BUNDLE_CHAT_DRIVER_ID",
            if (booking?.driver != null) booking.driver?.id else ""
        )
        bundle.putParcelable("BUNDLE_DRIVER", booking?.driver)
        bundle.putBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER", isChatWithFleetPartner)
        val intent = Intent(activity, MessageActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MessageActivity on the stack instead of
        // stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    // Redraws the dialog's list after it has been shown with these entries.
    dialog?.recyclerView?.adapter?.notifyDataSetChanged()
    return dialog

}
