/*
 * Where one category of the notification center stands: its first page is loading, or what the
 * server gave (or nothing, on a failure) is on screen.
 */
package com.lanlatix.user.notification_center

sealed class NotificationCenterViewState {
    object Loading : NotificationCenterViewState()
    object Loaded : NotificationCenterViewState()
}
