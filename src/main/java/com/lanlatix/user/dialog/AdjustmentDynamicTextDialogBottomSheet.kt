/*
 * Explains a price adjustment of the booking (surge/demand or special) from the overview's price
 * list: its icon, the row's name and the server's text for it. When the text carries a link and
 * isShowLink is set, a link row opens it in the browser.
 */
package com.lanlatix.user.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.model.AdjustmentDynamicText

class AdjustmentDynamicTextDialogBottomSheet(
    private val mContext: Context,
    private val title: String,
    private val adjustmentText: AdjustmentDynamicText?,
    private val iconRes: Int,
    private val isShowLink: Boolean
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 48)
        }
        content.addView(ImageView(mContext).apply { setImageResource(iconRes) })
        content.addView(TextView(mContext).apply { text = title })
        content.addView(TextView(mContext).apply { text = adjustmentText?.text })
        val link = adjustmentText?.link
        if (isShowLink && !link.isNullOrEmpty()) {
            content.addView(TextView(mContext).apply {
                setText(R.string.txt_learn_more)
                setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
            })
        }
        return content
    }
}
