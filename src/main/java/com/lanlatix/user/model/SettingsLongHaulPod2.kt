/*
 * Parcelable subtype of HyperLinkModel, declaring no extra state or behaviour.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsLongHaulPod2 : HyperLinkModel()
