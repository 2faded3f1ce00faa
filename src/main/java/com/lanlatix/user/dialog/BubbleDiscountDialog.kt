/*
 * The bubble over the home screen that announces the first-booking discount from the settings:
 * mode 1 shows the amount as a percentage, mode 2 as money in the given currency. A tap anywhere
 * closes it; the main screen counts the closings to stop showing it after three.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.lanlatix.user.R
import java.text.DecimalFormat

class BubbleDiscountDialog(
    context: Context,
    private val discountAmount: Double,
    private val currency: String?,
    private val mode: Int,
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bubble_discount)
        val amount = DecimalFormat("#,##0.##").format(discountAmount)
        val discount = if (mode == 1) "$amount%" else "$amount ${currency.orEmpty()}".trim()
        findViewById<TextView>(R.id.tvBubbleDiscount).apply {
            text = context.getString(R.string.txt_bubble_discount, discount)
            setOnClickListener { dismiss() }
        }
    }
}
