/*
 * Lets the customer pick one price level of an option-priced extra service. The levels are drawn
 * by the given ExtraByOptionAdapter; a pick goes to OnItemSelectedListener and closes the dialog.
 * When the service has a help popup, a help row opens it in ItemDynamicInfoDialog.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.adapter.ExtraByOptionAdapter
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.PopupEyeModel

class SelectExtraOptionDialog(
    context: Context,
    private val adapter: ExtraByOptionAdapter,
    private val viewHelp: PopupEyeModel?,
    private val popupIconUrl: String?,
    @Suppress("UNUSED_PARAMETER") booking: Booking
) : Dialog(context, R.style.AppcompatDialogStyle) {

    interface OnItemSelectedListener {
        fun onItemSelected(activePosition: Int)
    }

    private var listener: OnItemSelectedListener? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (viewHelp != null) {
            content.addView(TextView(context).apply {
                setText(R.string.txt_extra_option_help)
                setPadding(32, 24, 32, 24)
                setOnClickListener { ItemDynamicInfoDialog(context, viewHelp, popupIconUrl, 0).show() }
            })
        }
        content.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectExtraOptionDialog.adapter
        })
        adapter.onItemClick = { position ->
            listener?.onItemSelected(position)
            dismiss()
        }
        setContentView(content)
    }
}
