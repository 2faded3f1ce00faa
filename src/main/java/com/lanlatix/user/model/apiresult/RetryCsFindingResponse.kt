/*
 * The answer to asking customer service to look for a driver again.
 */
package com.lanlatix.user.model.apiresult

data class RetryCsFindingResponse(
    val success: Boolean = false,
    val message: String? = null,
)
