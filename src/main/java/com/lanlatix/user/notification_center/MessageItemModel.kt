/*
 * Holds one inbox message's text, image, tags, actions and read state.
 */
package com.lanlatix.user.notification_center

data class MessageItemModel(
    val id: String? = null,
    val title: String? = "",
    val message: String? = "",
    var tags: List<String>? = null,
    val image: String? = "",
    var action: List<MessageAction>? = null,
    var isRead: Boolean? = false,
    val createdAt: Long? = null,
) {
    /**
     * True when any action is typed "button"; default actions never count.
     */
    fun isExistButton(): Boolean = action?.firstOrNull { it.actionType == "button" } != null
}
