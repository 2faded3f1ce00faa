/*
 * Separate parcelable HyperLinkModel subtype with no properties or logic added.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class ShareLocationsText: HyperLinkModel()
