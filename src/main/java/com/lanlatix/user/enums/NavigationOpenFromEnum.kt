/*
 * How a booking screen was reached from outside the app.
 */
package com.lanlatix.user.enums

enum class NavigationOpenFromEnum(val value: String) {
    DEEP_LINK("deep_link"),
}
