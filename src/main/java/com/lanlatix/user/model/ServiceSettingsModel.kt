/*
 * Holds optional, null-by-default string details for a service, which can be written to an Android
 * Parcel.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceSettingsModel(
    var standard_fare: String? = null,
    var size: String? = null,
    var weight: String? = null,
    var vehicle_type: String? = null,
    var title: String? = null
) : Parcelable
