/*
 * The sheets the location search shows when a chosen place fails a check: outside the service area
 * or the country (OutSideServiceAreaBottomSheetDialog), too far for the vehicle
 * (DistanceErrorBottomSheet), outside the full-day zone (OutSideFullDayRadiusBottomSheetDialog, with
 * the page explaining the zones) and too long a trip for an immediate pickup
 * (ChangeTimeTypeBottomSheet). Each is the app's LanlatixBottomSheetDialog with its texts and
 * buttons; a button reports to the listener given and closes the sheet.
 */
package com.lanlatix.user.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanlatix.user.R
import com.lanlatix.user.bottomsheet.LanlatixBottomSheetDialog

class OutSideServiceAreaBottomSheetDialog(
    context: Context,
    isNextServicePackage: Boolean,
    isOutOfCountry: Boolean,
    isExtendServices: Boolean,
    countryCode: String,
    hideBtnSelectAnotherService: Boolean,
    onButtonClickListener: OnButtonClickListener,
) : LanlatixBottomSheetDialog() {
    interface OnButtonClickListener {
        fun onAcceptClick()
        fun onBackClick()
    }

    init {
        title = context.getString(R.string.txt_out_of_market_title)
        message = context.getString(
            when {
                isOutOfCountry -> R.string.txt_out_of_country
                isNextServicePackage || isExtendServices -> R.string.txt_next_service_package
                else -> R.string.txt_error_osa
            },
        )
        // Outside the country no fee makes the stop possible: only going back is offered.
        if (!isOutOfCountry) {
            positiveButtonText = context.getString(if (hideBtnSelectAnotherService) R.string.btn_accept else R.string.btn_select_another_service)
            onPositiveButtonClick = { it.dismiss(); onButtonClickListener.onAcceptClick() }
        }
        negativeButtonText = context.getString(R.string.btn_back)
        onNegativeButtonClick = { it.dismiss(); onButtonClickListener.onBackClick() }
        isCancelable = true
    }
}

class DistanceErrorBottomSheet(
    context: Context,
    isSelectOnMapBtnVisible: Boolean,
    onButtonClickListener: OnButtonClickListener,
) : LanlatixBottomSheetDialog() {
    interface OnButtonClickListener {
        fun onSelectOnMapClick()
        fun onBackClick()
    }

    init {
        title = context.getString(R.string.txt_distance_error_title)
        message = context.getString(R.string.txt_distance_error_message)
        if (isSelectOnMapBtnVisible) {
            positiveButtonText = context.getString(R.string.btn_select_on_map)
            onPositiveButtonClick = { it.dismiss(); onButtonClickListener.onSelectOnMapClick() }
        }
        negativeButtonText = context.getString(R.string.btn_back)
        onNegativeButtonClick = { it.dismiss(); onButtonClickListener.onBackClick() }
        isCancelable = true
    }
}

class OutSideFullDayRadiusBottomSheetDialog(context: Context, blogLink: String) : LanlatixBottomSheetDialog() {
    init {
        title = context.getString(R.string.txt_select_location_full_day)
        message = context.getString(R.string.txt_full_day_megazone_error_message)
        positiveButtonText = context.getString(R.string.btn_learn_more)
        onPositiveButtonClick = { it.dismiss(); it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(blogLink))) }
        negativeButtonText = context.getString(R.string.btn_ok)
        isCancelable = true
    }
}

class ChangeTimeTypeBottomSheet(context: Context, onButtonClickListener: OnButtonClickListener) : LanlatixBottomSheetDialog() {
    interface OnButtonClickListener {
        fun onChangeAddress()
        fun onChangeToSchedule()
    }

    init {
        message = context.getString(R.string.txt_change_time_type_message)
        positiveButtonText = context.getString(R.string.btn_change_to_schedule)
        onPositiveButtonClick = { it.dismiss(); onButtonClickListener.onChangeToSchedule() }
        negativeButtonText = context.getString(R.string.btn_change_address)
        onNegativeButtonClick = { it.dismiss(); onButtonClickListener.onChangeAddress() }
        isCancelable = true
    }
}
