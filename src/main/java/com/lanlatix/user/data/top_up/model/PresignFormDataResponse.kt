/*
 * Immutable pair of a host string and an isFrame flag.
 */
package com.lanlatix.user.data.top_up.model

data class PresignFormDataResponse(
    val isFrame: Boolean,
    val host: String
)
