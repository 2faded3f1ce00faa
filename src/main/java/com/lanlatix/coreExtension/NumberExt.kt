/*
 * Number helpers of the coreExtension module. The server sends some timestamps in seconds and others
 * in milliseconds, so toMillis tells the two apart by size and hands back milliseconds either way;
 * dpToPx turns density-independent pixels into whole pixels with the context's display metrics.
 */
package com.lanlatix.coreExtension

import android.content.Context
import android.util.TypedValue

/**
 * Values below 10^11 are taken as seconds (10^11 s lies in the year 5138, 10^11 ms in 1973), so
 * 1700000000 gives 1700000000000 and a value already in milliseconds comes back unchanged.
 */
fun Long.toMillis(): Long = if (this in 1 until SECONDS_LIMIT) this * 1000 else this

/** The same conversion for callers that pass the value as an argument. */
@JvmName("toMillisOf")
fun toMillis(value: Long): Long = value.toMillis()

private const val SECONDS_LIMIT = 100_000_000_000L

fun Float.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics).toInt()
