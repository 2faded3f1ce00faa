/*
 * One letter of the country picker's index, and the list position of the first country with it.
 */
package com.lanlatix.user.model

data class AlphabetLetterModel(
    val alphabet: String = "",
    val position: Int = 0,
)
