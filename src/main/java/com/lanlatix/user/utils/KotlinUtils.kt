/*
 * Android helpers for screen and string work: a soft-keyboard check that compares the root view's
 * height with the visible window frame, using the dp-to-px conversion below, plus phone-number
 * cleanup and rounding.
 */
package com.lanlatix.user.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import java.util.Locale

fun Activity.isKeyboardOpen(): Boolean {
    val r = Rect()
    val activityRoot = getRootView()
    val screenHeight = activityRoot.rootView.height
    activityRoot.getWindowVisibleDisplayFrame(r)
    // When the keyboard is shown the visible frame shrinks, so a gap larger than 100 dp counts as
    // an open keyboard.
    val heightDiff = screenHeight - r.height()
    val defaultKeyboardHeightDP = 100
    val estimatedKeyboardHeight = convertDpToPx(defaultKeyboardHeightDP.toFloat())
    return heightDiff > estimatedKeyboardHeight
}

fun Activity.getRootView(): View = findViewById(android.R.id.content)

fun Context.convertDpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp, resources.displayMetrics
    )
}

fun removeSymbol(strPhoneNumber: String?): String? {
    if (strPhoneNumber == null) {
        return strPhoneNumber
    }
    var result = ""
    for (c in strPhoneNumber) {
        // Only '+' and digits are kept, so "+62 (812) 3-4" becomes "+6281234".
        if (c in "+0123456789")
            result += c
    }
    return result
}

fun Double.roundTo(n : Int) : Double {
    return "%.${n}f".format(Locale.ENGLISH, this).toDouble()
}

fun removeDialCode(dialCode: String, input: String): String {
    val sb = StringBuilder(input)
    // The first match is removed wherever it sits, then repeated copies at the start are removed;
    // for example, "62" and "6262812" give "812".
    val index = sb.indexOf(dialCode)
    if (index != -1) {
        sb.delete(index, index + dialCode.length)
        while (sb.startsWith(dialCode)) {
            sb.delete(0, dialCode.length)
        }
    }
    return sb.toString()
}
