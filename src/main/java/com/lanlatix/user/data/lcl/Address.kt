/*
 * Mutable Parcelable holder pairing an address string with a port id and LocationLCL.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    var address: String? = null,
    var portId: String? = null,
    var location: LocationLCL? = null
) : Parcelable
