/*
 * Parcelable HyperLinkModel subtype; it defines no additional fields or methods.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsNonBpSurge : HyperLinkModel()
