/*
 * The body of an error answer of the server, of which the app shows the message.
 */
package com.lanlatix.user.model

data class ErrorHelper(
    val message: String? = null,
)
