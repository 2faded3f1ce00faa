/*
 * Parcelable HyperLinkModel subtype that adds no state or methods itself.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsShowMoreText: HyperLinkModel()
