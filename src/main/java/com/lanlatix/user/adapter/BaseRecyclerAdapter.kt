/*
 * A list adapter over a list of items: subclasses create and bind their rows, the base keeps the
 * items and their count. CommonDialog shows any such adapter in its list dialogs.
 */
package com.lanlatix.user.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {

    protected val items = ArrayList<T>()

    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindItemViewHolder(viewHolder: VH, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = onBindItemViewHolder(holder, position)

    override fun getItemCount(): Int = items.size
}
