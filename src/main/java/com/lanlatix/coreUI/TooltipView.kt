/*
 * A speech-bubble tooltip pointing at an anchor view. TooltipView.on(activity, parent, anchor) starts
 * a chain of setters (text, colours, padding, margins, arrow, corner, animation, listeners) and show()
 * adds the bubble to the activity's window: below or above the anchor with its arrow on the anchor's
 * centre, kept inside the parent view's width less the margins. It hides on a tap (clickToHide) or
 * after a delay (autoHide), fading through its animation, and tells the listeners.
 */
package com.lanlatix.coreUI

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Instances come only from on(). Each setter changes the bubble or a field and returns this same
 * instance, so a chain of setters ends with show().
 */
class TooltipView private constructor(
    private val activity: Activity,
    private val parent: View,
    private val anchor: View
) {
    /**
     * BOTTOM puts the bubble below the anchor with its arrow pointing up, and TOP puts it above
     * with the arrow pointing down, because show sets arrowUp from this.
     */
    enum class Position { TOP, BOTTOM }

    interface ListenerDisplay {
        fun onDisplay(view: View)
    }

    interface ListenerHide {
        fun onHide(view: View)
    }

    /** Fades the bubble in on show and out on hide over the given duration in ms. */
    class FadeTooltipAnimation(private val duration: Long) {
        constructor(duration: Int) : this(duration.toLong())

        fun animateEnter(view: View, end: () -> Unit) {
            // Alpha is reset first, so the fade always starts from fully transparent.
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(duration).withEndAction(end).start()
        }

        fun animateExit(view: View, end: () -> Unit) {
            // The end action is where hide removes the bubble, so the bubble stays in the window
            // until the fade-out finishes.
            view.animate().alpha(0f).setDuration(duration).withEndAction(end).start()
        }
    }

    private val bubble = Bubble()
    private var position = Position.BOTTOM
    /**
     * The order is left, top, right and bottom. Left and right bound the horizontal position, top
     * is the gap below the anchor and bottom is the gap above it.
     */
    private val margin = IntArray(4)
    private var clickToHide = true
    private var autoHide = false
    private var autoHideDelay = 0L
    /**
     * A duration of 0 makes show and hide take effect at once, but the end actions and listeners
     * still run.
     */
    private var animation = FadeTooltipAnimation(0L)
    private var displayListener: ListenerDisplay? = null
    private var hideListener: ListenerHide? = null

    fun padding(left: Int, top: Int, right: Int, bottom: Int) = apply {
        bubble.padding = intArrayOf(left, top, right, bottom)
    }

    fun border(color: Int, width: Float) = apply {
        bubble.borderPaint.color = color
        bubble.borderPaint.strokeWidth = width
    }

    fun corner(radius: Int) = apply { bubble.corner = radius.toFloat() }
    fun position(position: Position) = apply { this.position = position }
    fun text(text: String?) = apply { bubble.text = text }
    fun textSize(unit: Int, size: Float) = apply { bubble.setTextSize(unit, size) }
    /**
     * The shadow is 4 dp of elevation, so density 2 gives 8 px.
     */
    fun withShadow(shadow: Boolean) = apply { bubble.elevation = if (shadow) 4 * activity.resources.displayMetrics.density else 0f }
    fun margin(left: Int, top: Int, right: Int, bottom: Int) = apply {
        // The values are copied into the existing array, and place reads them when the bubble is
        // shown.
        intArrayOf(left, top, right, bottom).copyInto(margin)
    }
    fun arrowHeight(height: Int) = apply { bubble.arrowHeight = height.toFloat() }
    fun textColor(color: Int) = apply { bubble.setTextColor(color) }
    fun textTypeFace(typeface: Typeface?) = apply { bubble.typeface = typeface }
    fun clickToHide(hide: Boolean) = apply { clickToHide = hide }
    fun autoHide(hide: Boolean, delay: Long) = apply {
        autoHide = hide
        autoHideDelay = delay
    }
    fun autoHide(hide: Boolean, delay: Int) = autoHide(hide, delay.toLong())
    fun color(color: Int) = apply { bubble.fillPaint.color = color }
    fun animation(animation: FadeTooltipAnimation) = apply { this.animation = animation }
    fun onDisplay(listener: ListenerDisplay) = apply { displayListener = listener }
    fun onHide(listener: ListenerHide) = apply { hideListener = listener }

    fun show(): TooltipView {
        val root = activity.window.decorView as ViewGroup
        // This must be set before applyPadding, which reserves the arrow's height on the arrow's
        // side.
        bubble.arrowUp = position == Position.BOTTOM
        bubble.applyPadding()
        // The bubble is added invisible so it gets measured and laid out first. The posted block
        // runs after that layout, so place can read the bubble's real width and height.
        bubble.visibility = View.INVISIBLE
        root.addView(bubble, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        if (clickToHide) bubble.setOnClickListener { hide() }
        bubble.post {
            place(root)
            bubble.visibility = View.VISIBLE
            animation.animateEnter(bubble) { displayListener?.onDisplay(bubble) }
            // The delay counts from the moment the bubble becomes visible. If a tap has already
            // removed the bubble, the delayed hide returns at once.
            if (autoHide) bubble.postDelayed({ hide() }, autoHideDelay)
        }
        return this
    }

    fun hide() {
        // Once the bubble has been removed, later calls do nothing.
        if (bubble.parent == null) return
        animation.animateExit(bubble) {
            (bubble.parent as? ViewGroup)?.removeView(bubble)
            hideListener?.onHide(bubble)
        }
    }

    /** Places the bubble against the anchor, in the coordinates of the window's root view. */
    private fun place(root: View) {
        val rootPos = IntArray(2).also { root.getLocationInWindow(it) }
        val anchorPos = IntArray(2).also { anchor.getLocationInWindow(it) }
        val parentPos = IntArray(2).also { parent.getLocationInWindow(it) }
        // Window positions minus the root's position give root coordinates. For example, an anchor
        // at x 100 with width 80 under a root at 0 has its centre at 140.
        val anchorCentre = anchorPos[0] - rootPos[0] + anchor.width / 2f
        val minX = parentPos[0] - rootPos[0] + margin[0].toFloat()
        val maxX = parentPos[0] - rootPos[0] + parent.width - margin[2] - bubble.width.toFloat()
        // The clamp to maxX comes first, so minX wins when the bubble is wider than the room.
        // Example: parent at 0, width 400, margins 16, bubble width 200 gives a range of 16 to
        // 184. An anchor centre of 50 gives -50, which is raised to 16.
        val x = (anchorCentre - bubble.width / 2f).coerceAtMost(maxX).coerceAtLeast(minX)
        bubble.x = x
        // The arrow position is relative to the bubble's left edge, so the example above gives 50
        // − 16 = 34.
        bubble.arrowX = anchorCentre - x
        bubble.y = if (position == Position.BOTTOM) {
            anchorPos[1] - rootPos[1] + anchor.height + margin[1].toFloat()
        } else {
            anchorPos[1] - rootPos[1] - bubble.height - margin[3].toFloat()
        }
        bubble.invalidate()
    }

    /** The text with its rounded body and arrow, drawn behind the text. */
    @SuppressLint("ViewConstructor")
    private inner class Bubble : AppCompatTextView(activity) {
        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 0f }
        /**
         * The order is left, top, right and bottom. applyPadding adds the arrow height to the
         * arrow's side so the text clears the arrow.
         */
        var padding = IntArray(4)
        var corner = 0f
        var arrowHeight = 0f
        var arrowUp = true
        var arrowX = 0f
        private val path = Path()

        fun applyPadding() {
            val extraTop = if (arrowUp) arrowHeight.toInt() else 0
            val extraBottom = if (arrowUp) 0 else arrowHeight.toInt()
            setPadding(padding[0], padding[1] + extraTop, padding[2], padding[3] + extraBottom)
        }

        override fun onDraw(canvas: Canvas) {
            val top = if (arrowUp) arrowHeight else 0f
            val bottom = height - if (arrowUp) 0f else arrowHeight
            // The tip is kept away from the rounded corners so the arrow's base sits on the
            // straight edge. With width 200, corner 8 and arrowHeight 10, the tip stays between 18
            // and 182.
            val tip = arrowX.coerceIn(corner + arrowHeight, width - corner - arrowHeight)
            path.reset()
            // The rounded body leaves out the strip that the arrow occupies.
            path.addRoundRect(RectF(0f, top, width.toFloat(), bottom), corner, corner, Path.Direction.CW)
            if (arrowUp) {
                // The arrow is a triangle with a base of twice arrowHeight and its apex on the
                // view's edge.
                path.moveTo(tip - arrowHeight, top)
                path.lineTo(tip, 0f)
                path.lineTo(tip + arrowHeight, top)
            } else {
                path.moveTo(tip - arrowHeight, bottom)
                path.lineTo(tip, height.toFloat())
                path.lineTo(tip + arrowHeight, bottom)
            }
            path.close()
            // Body and arrow share one path, so the fill and the border follow one outline.
            canvas.drawPath(path, fillPaint)
            // The default stroke width of 0 draws no border.
            if (borderPaint.strokeWidth > 0f) canvas.drawPath(path, borderPaint)
            // The text is drawn last so it sits over the fill.
            super.onDraw(canvas)
        }
    }

    companion object {
        @JvmStatic
        fun on(activity: Activity, parent: View, anchor: View) = TooltipView(activity, parent, anchor)
    }
}
