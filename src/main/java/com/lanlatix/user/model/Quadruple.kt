/*
 * Four values travelling together, as Pair and Triple do for two and three.
 */
package com.lanlatix.user.model

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
