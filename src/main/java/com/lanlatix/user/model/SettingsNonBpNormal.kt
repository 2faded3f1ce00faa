/*
 * HyperLinkModel subtype, parcelable, that adds no members of its own.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsNonBpNormal : HyperLinkModel()
