/*
 * Where a place of the places server's answer comes from (its "source"): Google's place search, or
 * the places server's own database of known places.
 */
package com.lanlatix.user.data.map_v2.model

enum class DMapSource(val value: String) {
    GOOGLE("google"),
    DB("db"),
}
