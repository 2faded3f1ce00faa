/*
 * Parcelable subtype of HyperLinkModel; it introduces no fields or behaviour.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsShareLocations : HyperLinkModel()
