/*
 * The settings of an extra requirement's info popup ("eye" icon): whether it shows and its icon.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopupEyeSettings(
    var show_popup: Boolean = false,
    var icon_url: String? = null,
) : Parcelable
