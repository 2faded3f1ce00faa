/*
 * Converts density-independent pixels to whole pixels for the device's screen density.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.util.TypedValue

object DeviceDimensionsHelper {
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
