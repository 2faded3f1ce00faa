/*
 * Holds a notification category's key, name, sort position and default checked state.
 */
package com.lanlatix.user.notification_center

data class CategoryResponse(
    val id: String?,
    val categoryKey: String,
    val name: String,
    val position: Int,
    val isCheckedByDefault: Boolean
)
