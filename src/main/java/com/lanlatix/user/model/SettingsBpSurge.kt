/*
 * Parcelable HyperLinkModel subtype with no properties or logic of its own.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsBpSurge : HyperLinkModel()
