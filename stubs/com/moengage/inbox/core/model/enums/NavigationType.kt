/*
 * Stand-in for MoEngage's navigation kinds (the MoEngage SDK is not served by the registry).
 */
package com.moengage.inbox.core.model.enums

enum class NavigationType {
    DEEP_LINK,
    RICH_LANDING,
    SCREEN_NAME
}
