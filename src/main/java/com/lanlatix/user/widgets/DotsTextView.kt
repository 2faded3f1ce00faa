/*
 * A label of a fee row (a title on the left, its amount on the right) that can fill the space
 * after its text with a dotted leader, so the eye runs from the title to the amount. The fee rows
 * turn the leader on with setApplyDots; it follows the last line of the text and the text colour.
 */
package com.lanlatix.user.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DotsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var applyDots = false

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density * 1.5f
        val gap = resources.displayMetrics.density * 3f
        pathEffect = DashPathEffect(floatArrayOf(strokeWidth, gap), 0f)
    }

    fun setApplyDots(apply: Boolean) {
        applyDots = apply
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textLayout = layout ?: return
        if (!applyDots || textLayout.lineCount == 0) return
        val last = textLayout.lineCount - 1
        // The leader starts a little after the last line's text and stops at the padding.
        val start = compoundPaddingLeft + textLayout.getLineRight(last) + dotPaint.strokeWidth * 2
        val end = (width - compoundPaddingRight).toFloat()
        if (start >= end) return
        val y = (extendedPaddingTop + textLayout.getLineBaseline(last)).toFloat()
        dotPaint.color = currentTextColor
        canvas.drawLine(start, y, end, y, dotPaint)
    }
}
