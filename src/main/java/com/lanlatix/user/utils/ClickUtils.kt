/*
 * Press feedback for plain views: while a finger is down on one of the views it is drawn at
 * PRESSED_ALPHA, and it returns to full opacity when the touch ends. The touch listener never
 * consumes the event, so the views' click listeners still run.
 */
package com.lanlatix.user.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ClickUtils {
    private const val PRESSED_ALPHA = 0.6f

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun applyPressedViewAlpha(vararg views: View?) {
        views.filterNotNull().forEach { view ->
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
                }
                false
            }
        }
    }
}
