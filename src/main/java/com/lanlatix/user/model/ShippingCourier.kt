/*
 * Parcelable shipping record holding three required strings: carrier name, reference and tracking
 * URL.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShippingCourier(
    val carrier_name: String,
    val carrier_reference: String,
    val tracking_url: String
) : Parcelable
