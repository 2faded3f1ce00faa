/*
 * Describes a cache rule as a policy type plus an expiry span, with companion constants giving
 * common spans in milliseconds.
 */
package com.lanlatix.user.data.cache

data class CachePolicy(val type: CachePolicyType = CachePolicyType.ALWAYS, val expires: Long = 0L) {
    companion object {
        const val MINUTES_5: Long = 5 * 60 * 1000
        const val MINUTES_10: Long = 10 * 60 * 1000
        const val MINUTES_30: Long = 30 * 60 * 1000
        const val HOUR_1: Long = 60 * 60 * 1000
    }
}
