/*
 * Told by a reorderable list when a drag starts on a row's handle, when a row moves from one
 * position to another, and when the move ends.
 */
package com.lanlatix.user.interfaces

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

    fun onStartMove(fromPosition: Int, toPosition: Int)

    fun onStopMove()
}
