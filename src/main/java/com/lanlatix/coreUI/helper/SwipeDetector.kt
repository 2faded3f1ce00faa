/*
 * Turns touches on one view into horizontal swipes or clicks: a touch that travels more than
 * MIN_DISTANCE dp sideways is a swipe (its direction decides LEFT_TO_RIGHT or RIGHT_TO_LEFT), one
 * that barely moves is a click, and the listener hears each.
 */
package com.lanlatix.coreUI.helper

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class SwipeDetector(private val view: View) : View.OnTouchListener {

    enum class SwipeTypeEnum { LEFT_TO_RIGHT, RIGHT_TO_LEFT, CLICK }

    interface OnSwipeEvent {
        fun swipeEventDetected(v: View?, swipeType: SwipeTypeEnum?)
    }

    private var listener: OnSwipeEvent? = null
    private var downX = 0f
    private var downY = 0f

    fun setOnSwipeListener(listener: OnSwipeEvent): SwipeDetector {
        this.listener = listener
        view.setOnTouchListener(this)
        return this
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                return true
            }
            MotionEvent.ACTION_UP -> {
                val minDistance = MIN_DISTANCE * v.resources.displayMetrics.density
                val deltaX = event.x - downX
                val deltaY = event.y - downY
                val type = when {
                    abs(deltaX) > minDistance && abs(deltaX) > abs(deltaY) ->
                        if (deltaX > 0) SwipeTypeEnum.LEFT_TO_RIGHT else SwipeTypeEnum.RIGHT_TO_LEFT
                    abs(deltaX) < minDistance && abs(deltaY) < minDistance -> SwipeTypeEnum.CLICK
                    else -> return false
                }
                listener?.swipeEventDetected(v, type)
                return true
            }
        }
        return false
    }

    private companion object {
        const val MIN_DISTANCE = 30
    }
}
