/*
 * The answer to asking customer service to recover a booking that found no driver.
 */
package com.lanlatix.user.model

data class RequestRecoveryResponse(
    val success: Boolean = false,
    val message: String? = null,
)
