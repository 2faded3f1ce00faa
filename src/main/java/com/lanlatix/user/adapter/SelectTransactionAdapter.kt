/*
 * One of the wallet's two transaction filters (the kind of transaction, or the period): a list
 * of labels with the chosen one marked. activePosition is the chosen label, which the wallet
 * reads when it builds a request; a tap moves it and tells the wallet the old and new positions.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R

class SelectTransactionAdapter(
    private val context: Context?,
    private val callBack: ICallBack,
    private val items: List<String>
) : RecyclerView.Adapter<SelectTransactionAdapter.ViewHolder>() {

    interface ICallBack {
        fun onItemClick(oldPosition: Int, position: Int)
    }

    class ViewHolder(val label: CheckedTextView) : RecyclerView.ViewHolder(label)

    var activePosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = CheckedTextView(context ?: parent.context).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.padding_component_default)
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label.text = items[position]
        holder.label.isChecked = position == activePosition
        holder.label.setOnClickListener {
            val oldPosition = activePosition
            activePosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            callBack.onItemClick(oldPosition, activePosition)
        }
    }

    override fun getItemCount() = items.size
}
