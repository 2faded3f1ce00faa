/*
 * A list adapter whose rows can be reordered by dragging: onItemMove while a row passes over
 * another (true when the move was taken), onItemStopMove when it is dropped.
 */
package com.lanlatix.user.interfaces

import android.view.View

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int, view: View?): Boolean

    fun onItemStopMove(view: View?)
}
