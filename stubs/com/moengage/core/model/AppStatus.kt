/*
 * Stand-in for MoEngage's app status (the MoEngage SDK is not served by the registry): whether this
 * start is the app's first after installing or after an update.
 */
package com.moengage.core.model

enum class AppStatus {
    INSTALL,
    UPDATE
}
