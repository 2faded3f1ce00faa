/*
 * Describes one service type with its vehicle types, icons, settings, popups and booking button
 * labels, and is parcelable for passing between Android components.
 */
package com.lanlatix.user.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * With Gson, the snake_case property names match JSON keys as written, and only the two
 * SerializedName fields map snake_case keys onto camelCase names.
 */
@Parcelize
data class ServiceTypeModel(
    var vehicle_types: List<VehicleTypeModel>? = null,
    var id: Int = 0,
    var area_id: Int = 0,
    var name: String? = null,
    var isSelected: Boolean = false,
    var is_default: Boolean = false,
    var is_coming: Boolean = false,
    var is_package: Boolean = false,
    var active_icon_url: String? = null,
    var inactive_icon_url: String? = null,
    var top_view_icon_url: String? = null,
    var settings: ServiceSettingsModel? = null,
    // pop up
    var popups: List<PopupEyeModel>? = null,
    var booking_button_list: Array<String>? = null,
    @SerializedName("top_view_icon_size")
    var topViewIconSize: Int? = null,
    @SerializedName("top_view_icon_url_customize")
    var topViewIconUrlCustomize: String? = null
) : Parcelable
