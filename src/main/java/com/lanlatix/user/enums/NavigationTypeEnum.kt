/*
 * What tapping a notification-center message does: open a deep link, a rich landing page, or a
 * screen of the app.
 */
package com.lanlatix.user.enums

enum class NavigationTypeEnum(val value: String) {
    DEEP_LINK("deep_link"),
    RICH_LANDING("rich_landing"),
    NAVIGATION("navigation"),
}
