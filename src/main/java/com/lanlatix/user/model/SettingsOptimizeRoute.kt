/*
 * Separate parcelable type over HyperLinkModel, with no members of its own.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsOptimizeRoute: HyperLinkModel()
