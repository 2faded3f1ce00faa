/*
 * Holds one address component that Gson reads from long_name and short_name JSON keys, and is
 * parcelable.
 */
package com.lanlatix.user.data.map_v2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressComponentModel(
    @SerializedName("long_name") var longName: String? = null,
    @SerializedName("short_name")var shortName: String? = null,
    var types: List<String>? = null
): Parcelable
