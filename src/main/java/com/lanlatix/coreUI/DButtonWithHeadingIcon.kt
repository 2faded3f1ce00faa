/*
 * Builds a compound button by inflating a layout into itself and styling it from XML attributes in
 * the constructor. Inflation comes first, so the lazily looked-up icon, title and wrapper children
 * exist when first used. Each attribute falls back to a default when absent.
 */
package com.lanlatix.coreUI

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.coreExtension.ResourceUtils

class DButtonWithHeadingIcon @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attributeSet, defStyleAttr) {

    /**
     * Lookups run on first use, which is after init has inflated the layout.
     */
    private val ivLeftIcon: ImageView? by lazy { findViewById(R.id.iv_icon) }
    private val tvTitle: TextView? by lazy { findViewById(R.id.tv_name) }
    private val llWrapper: LinearLayout? by lazy { findViewById(R.id.ll_wrapper) }

    init {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_button_heading_icon, this)

        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.DButtonWithHeadingIcon
        )

        typedArray.getDrawable(R.styleable.DButtonWithHeadingIcon_d_background)?.let {
            llWrapper?.background = it
        }

        // The icon is shown only when d_icon is set; otherwise it is GONE and takes no space.
        typedArray.getDrawable(R.styleable.DButtonWithHeadingIcon_d_icon)?.let {
            ivLeftIcon?.visibility = View.VISIBLE
            ivLeftIcon?.setImageDrawable(it)
        } ?: run {
            ivLeftIcon?.visibility = View.GONE
        }

        // Defaults to 15dp in pixels; one value sets both width and height, keeping the icon
        // square.
        val iconSize = typedArray.getDimensionPixelSize(
            R.styleable.DButtonWithHeadingIcon_d_icon_size,
            ResourceUtils.getDpToPx(15)
        )
        ivLeftIcon?.layoutParams?.width = iconSize
        ivLeftIcon?.layoutParams?.height = iconSize

        val title = typedArray.getString(R.styleable.DButtonWithHeadingIcon_d_text)
        tvTitle?.text = title.orEmpty()

        // Read as a plain float and applied as sp, so 14 means 14sp.
        val textSize = typedArray.getFloat(R.styleable.DButtonWithHeadingIcon_d_text_size, 12f)
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

        val textColor =
            typedArray.getColor(R.styleable.DButtonWithHeadingIcon_d_text_color, Color.BLACK)
        tvTitle?.setTextColor(textColor)

        typedArray.recycle()
    }
}
