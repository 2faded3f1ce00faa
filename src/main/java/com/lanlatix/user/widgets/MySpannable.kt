/*
 * A tappable span of text in the given colour, underlined or not; the owner says what a tap does
 * by overriding onClick. Without a context the text keeps its own colour.
 */
package com.lanlatix.user.widgets

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat

abstract class MySpannable(
    private val context: Context?,
    private val isUnderline: Boolean,
    private val colorRes: Int
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        context?.let { ds.color = ContextCompat.getColor(it, colorRes) }
        ds.isUnderlineText = isUnderline
    }
}
