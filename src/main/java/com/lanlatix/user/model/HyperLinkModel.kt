/*
 * A server-driven text that may link out: the text to show and the address its link opens. The
 * dynamic texts of the settings (and the booking's price adjustments) are HyperLinkModels or one
 * of its named subtypes.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class HyperLinkModel(
    var text: String? = null,
    var link: String? = null,
) : Parcelable
