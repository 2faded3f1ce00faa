/*
 * Parcelable HyperLinkModel subtype that declares no properties or behaviour itself.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsBpNormal : HyperLinkModel()
