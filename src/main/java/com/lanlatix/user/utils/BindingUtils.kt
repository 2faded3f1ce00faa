/*
 * Binding adapters and View extensions let layouts drive visibility, selected backgrounds, a
 * right-side error icon, flag images, dialing prefixes and enabled state. Each acts on one view
 * and keeps no state, and the DataResult adapters act only on a Success result.
 */
package com.lanlatix.user.utils

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.data.DataResult
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * False hides with INVISIBLE and keeps the layout space; a GONE view reads as false.
 */
var View.visible: Boolean
    @JvmName("visibleGet") get() = visibility == View.VISIBLE
    @JvmName("visibleSet") set(value) {
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

var View.invisible: Boolean
    @JvmName("invisibleGet") get() = visibility == View.INVISIBLE
    @JvmName("invisibleSet") set(value) {
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

/**
 * False always restores VISIBLE, even on a view that was INVISIBLE before.
 */
var View.gone: Boolean
    @JvmName("goneGet") get() = visibility == View.GONE
    @JvmName("goneSet") set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

// Kotlin callers and the bindings also reach these properties by their accessor names (and one
// caller passes the view as an argument).
@BindingAdapter("visible") fun View.setVisible(value: Boolean) { visible = value }
fun View.getVisible() = visible
@BindingAdapter("invisible") fun View.setInvisible(value: Boolean) { invisible = value }
@BindingAdapter("gone") fun View.setGone(value: Boolean) { gone = value }
@JvmName("setGoneOf") fun setGone(view: View, value: Boolean) = view.setGone(value)
fun View.getGone() = gone


@BindingAdapter("adapter")
fun RecyclerView.setCustomAdapter(adapter: RecyclerView.Adapter<*>) {
    this.adapter = adapter
}

@BindingAdapter("backgroundSelected", "isSelected")
fun setBackgroundSelected(view: View, backgroundSelected: Int, isSelected: Boolean) {
    // backgroundSelected goes to setBackgroundColor, so it is a color value, not a resource id.
    if (isSelected)
        view.setBackgroundColor(backgroundSelected)
    else
        view.setBackgroundResource(android.R.color.transparent)
}

@BindingAdapter("errorIcon")
fun TextView.setErrorIcon(drawable: Drawable?) {
    // Holds left, top, right, bottom; only the right slot changes. Bounds are set because
    // setCompoundDrawables draws nothing without them.
    val d = compoundDrawables
    if (drawable != null) {
        drawable.setBounds(Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight))
        setCompoundDrawables(d[0], d[1], drawable, d[3])
    } else {
        setCompoundDrawables(d[0], d[1], null, d[3])
    }
}

@BindingAdapter("drawableName")
fun ImageView.drawableName(result: DataResult<String>?) {
    when (result) {
        is DataResult.Success -> {
            val res = context.resources
            // The data, lower-cased, names a drawable in the app package; for example "SG" looks
            // up drawable/sg.
            setImageResource(
                res.getIdentifier(
                    "drawable/" + result.data.lowercase(Locale.getDefault()),
                    null, context.packageName
                )
            )
        }
    }
}

@BindingAdapter("countryText")
fun TextView.setText(result: DataResult<String>?) {
    when (result) {
        is DataResult.Success -> {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // The data is upper-cased and used as a region code; an unknown region yields 0, which
            // is shown as "+0".
            val countryCode = phoneUtil.getCountryCodeForRegion(result.data.uppercase(Locale.getDefault()))
            text = "+$countryCode"
        }
    }
}

//set image
@BindingAdapter("set_image")
fun AppCompatImageView.setImageResource(drawable: Drawable) {
    setImageDrawable(drawable)
}

@BindingAdapter("set_enable")
fun View.setEnable(enable: Boolean) {
    this.isEnabled = enable
}
