/*
 * The two lines of an autocomplete prediction: the place's name and the rest of its address.
 */
package com.lanlatix.user.data.map.model

data class StructuredFormatting(
    val main_text: String?,
    val secondary_text: String?
)
