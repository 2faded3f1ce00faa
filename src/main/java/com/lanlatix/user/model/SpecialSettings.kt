/*
 * The special settings of a service area section, as a list of server-driven texts.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialSettings(
    val texts: List<HyperLinkModel>? = null,
) : Parcelable
