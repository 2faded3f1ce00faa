/*
 * An ImageView that draws a thin border around its bounds, over the picture: the event image of the
 * common dialog shows a bitmap or drawable inside such a frame.
 */
package com.lanlatix.coreUI

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BorderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
        strokeWidth = resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the rectangle, so it is inset by half its width to stay visible.
        val half = borderPaint.strokeWidth / 2
        canvas.drawRect(half, half, width - half, height - half, borderPaint)
    }
}
