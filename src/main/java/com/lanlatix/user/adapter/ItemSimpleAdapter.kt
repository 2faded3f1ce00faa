/*
 * The rows of the option lists in CommonDialog and DynamicDialogFragmentV2: one text per item, the
 * item's toString (a cancel reason gives its name), aligned as setGravity says. Taps are read by
 * ItemClickSupport on the list, which hands back the position.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R

class ItemSimpleAdapter<T>(
    private val context: Context,
    items: List<T>
) : BaseRecyclerAdapter<ItemSimpleAdapter.SimpleHolder, T>() {

    private var gravity = Gravity.START or Gravity.CENTER_VERTICAL

    init {
        setItems(items)
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
        notifyDataSetChanged()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) =
        SimpleHolder(LayoutInflater.from(context).inflate(R.layout.item_simple_text, parent, false) as TextView)

    override fun onBindItemViewHolder(viewHolder: SimpleHolder, position: Int) {
        viewHolder.text.gravity = gravity
        viewHolder.text.text = items[position].toString()
    }

    class SimpleHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
