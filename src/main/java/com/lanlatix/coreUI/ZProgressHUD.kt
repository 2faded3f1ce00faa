/*
 * A small modal progress dialog: a spinner with an optional message on a dark rounded panel, shown
 * over the screen while a request runs. Callers set the message and whether back cancels it, then
 * show and dismiss it like any Dialog.
 */
package com.lanlatix.coreUI

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class ZProgressHUD(context: Context) : Dialog(context) {

    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    init {
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.argb(200, 0, 0, 0))
                cornerRadius = 8 * density
            }
            addView(ProgressBar(context))
            addView(messageView)
        }
        setContentView(panel)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** An empty message shows the spinner alone. */
    fun setMessage(message: String?) {
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
