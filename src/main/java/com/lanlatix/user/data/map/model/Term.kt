/*
 * Pairs a prediction term's text with its offset, both nullable.
 */
package com.lanlatix.user.data.map.model

data class Term (
    val offset : Int?,
    val value : String?
)
