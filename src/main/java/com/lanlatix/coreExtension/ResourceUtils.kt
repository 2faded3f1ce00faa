/*
 * Pixel sizes for code that has no Context at hand: both helpers read the system display metrics,
 * which hold the device density.
 */
package com.lanlatix.coreExtension

import android.content.res.Resources
import kotlin.math.roundToInt

object ResourceUtils {
    @JvmStatic
    fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun getDpToPx(dp: Int): Int = getPx(dp)
}
