/*
 * What MediaService reports on the EventBus when an upload or download ends: the chat row's
 * temporary message id, whether it worked, and the file's local name.
 */
package com.lanlatix.user.chat

data class MediaResponse(
    val messageId: String?,
    val isSuccess: Boolean,
    val fileName: String?,
)
