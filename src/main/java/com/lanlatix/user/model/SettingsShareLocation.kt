/*
 * Distinct HyperLinkModel subtype, parcelable, adding no properties or logic itself.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsShareLocation: HyperLinkModel()
