/*
 * Holds two optional links read from the JSON keys non_bp and bp, parcelled through Parcelize.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TcLinkModel(
    @SerializedName("non_bp") val nonBpTcLink: String? = null,
    @SerializedName("bp") val bpTcLink: String? = null,
) : Parcelable
