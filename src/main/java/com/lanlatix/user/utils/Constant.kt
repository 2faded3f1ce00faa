/*
 * App-wide constants and the dp-to-pixel helper the list adapters and dialogs size their views with.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

object Constant {
    /** Hawk key of the flag that lets a business account add funds to its credit balance. */
    const val HAWK_ALLOW_ADD_FUNDS = "HAWK_ALLOW_ADD_FUNDS"

    /** Without a context the system display metrics give the density. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context?): Int {
        val metrics = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        return (dp * metrics.density).roundToInt()
    }
}
