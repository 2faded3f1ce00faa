/*
 * Parcelable HyperLinkModel subtype that declares nothing beyond its parent type.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsReturnDiscount: HyperLinkModel()
