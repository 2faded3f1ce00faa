/*
 * Carries two nullable arrival estimates that Gson reads from the eta and worst_case_eta keys;
 * Parcelize generates its Parcelable code.
 */
package com.lanlatix.user.data.tally.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EstimateTransitTimeAttribute(
    @SerializedName("eta")
    var eta: String? = null,
    @SerializedName("worst_case_eta")
    var worstCaseEta: String? = null,
) : Parcelable
