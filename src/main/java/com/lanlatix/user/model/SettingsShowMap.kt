/*
 * HyperLinkModel subtype marked parcelable, declaring no members of its own.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsShowMap: HyperLinkModel()
