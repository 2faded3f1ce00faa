/*
 * Parcelable drop-off check result; both fields stay null when not set.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckLocationLCLDropOffRes(
    val isInside: Boolean? = null,
    val cityId: Int? = null
)
    : Parcelable
