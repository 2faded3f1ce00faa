/*
 * How a top-up's administrative fee is given: as a percentage of the amount.
 */
package com.lanlatix.user.data.top_up.model

enum class AdminFeeType(val value: String) {
    PERCENT("percent")
}
