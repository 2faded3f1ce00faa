/*
 * Holds top-up limits, preset amounts and administrative fee rules, read from JSON by the Gson
 * field names and Parcelable for passing between screens.
 */
package com.lanlatix.user.data.top_up.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The presets run from 50,000 to 1,000,000, all inside the default 50,000 minimum and 1,500,000
 * maximum; adminFeeValue defaults to 0.0 with the PERCENT type.
 */
@Parcelize
data class TopUpSettings(
    @SerializedName("enable_topup_payment_gateway")
    val enableTopupPaymentGateway: Boolean = true,

    @SerializedName("topup_pre_value")
    val topUpPreValue: List<Int>? = arrayListOf(
        50000,
        100000,
        200000,
        300000,
        500000,
        1_000_000
    ),

    @SerializedName("min_topup_value")
    val minTopUpValue: Int = 50000,

    @SerializedName("max_topup_value")
    val maxTopUpValue: Int? = 1_500_000,

    @SerializedName("apply_adminstrative_fee_in_topup")
    val applyAdminFeeInTopUp: Boolean = true,

    @SerializedName("adminstrative_fee_type")
    val adminFeeType: String? = AdminFeeType.PERCENT.value,

    @SerializedName("adminstrative_fee_value")
    val adminFeeValue: Double = 0.0,

    @SerializedName("charge_adminstrative_from_ewallet")
    val chargeAdminFromWallet: Boolean = false,

    @SerializedName("explain_topup_and_adminstrative_fee_link")
    val explainTopUpAndAdminFeeLink: String? = "https://www.google.com"
) : Parcelable
