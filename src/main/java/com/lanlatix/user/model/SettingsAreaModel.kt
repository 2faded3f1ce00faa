/*
 * Parcelable area settings read from JSON: a nullable signature flag defaulting to false, plus
 * optional special settings.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettingsAreaModel(

    @SerializedName("booking_ptl_require_signatures")
    val bookingPtlRequireSignatures: Boolean? = false,

    @SerializedName("special_settings")
    val specialSettings: SpecialSettings? = null
) : Parcelable
