/*
 * The explanation text of a price adjustment of a booking (surge demand, special adjustment),
 * shown from the question icon of its price row.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class AdjustmentDynamicText : HyperLinkModel()
