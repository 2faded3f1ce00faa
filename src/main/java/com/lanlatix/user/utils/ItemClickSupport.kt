/*
 * Item clicks for a RecyclerView without touching its adapter: addTo attaches a support object to
 * the list, which sets a click listener on each row as it is attached and reports the row's adapter
 * position to the listener.
 */
package com.lanlatix.user.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickSupport private constructor(private val recyclerView: RecyclerView) {

    fun interface OnItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View)
    }

    private var onItemClickListener: OnItemClickListener? = null

    private val onClick = View.OnClickListener { v ->
        val position = recyclerView.getChildViewHolder(v).bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClicked(recyclerView, position, v)
    }

    init {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (onItemClickListener != null) view.setOnClickListener(onClick)
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener?): ItemClickSupport {
        onItemClickListener = listener
        // Rows attached before the listener was set get it now.
        for (i in 0 until recyclerView.childCount) recyclerView.getChildAt(i).setOnClickListener(onClick)
        return this
    }

    companion object {
        @JvmStatic
        fun addTo(view: RecyclerView): ItemClickSupport = ItemClickSupport(view)
    }
}
