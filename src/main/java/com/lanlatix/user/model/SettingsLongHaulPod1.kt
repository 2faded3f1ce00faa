/*
 * Distinct parcelable HyperLinkModel subtype; it adds no fields or methods.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsLongHaulPod1: HyperLinkModel()
