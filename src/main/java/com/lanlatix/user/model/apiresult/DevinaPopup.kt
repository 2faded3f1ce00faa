/*
 * Parcelable Gson model of a popup; its popup_type string is matched against the companion
 * constants, and two derived flags decide whether to show it and whether extent_pickup_time
 * applies.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DevinaPopup(
    @SerializedName("current_stage")
    var currentStage: Int? = null,
    @SerializedName("popup_type")
    var popupType: String? = null,
    @SerializedName("extent_pickup_time")
    var extentPickupTime: Int? = null
) : Parcelable {

    /**
     * Known popup_type values; any other non-empty string still counts as showable.
     */
    companion object {
        const val TYPE_NOT_SHOW = "not_show"
        const val TYPE_NORMAL = "normal"
        const val TYPE_EXTEND_TIME = "extend_time"
        const val TYPE_CUSTOMER_CANCEL_NORMAL = "customer_cancel_normal"
        const val TYPE_CUSTOMER_CANCEL_EXTEND_TIME = "customer_cancel_extend_time"
        const val TYPE_CS_CANCEL_NORMAL = "cs_cancel_normal"
        const val TYPE_CS_CANCEL_EXTEND_TIME = "cs_cancel_extend_time"
    }

    /**
     * Null, empty or "not_show" hide it; "normal" shows it.
     */
    val isNeedToShow: Boolean
        get() = !popupType.isNullOrEmpty() && popupType != TYPE_NOT_SHOW

    /**
     * Null or 0 gives false; 5 gives true.
     */
    val isExtendTime: Boolean
        get() = (extentPickupTime ?: 0) > 0
}
