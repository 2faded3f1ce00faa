/*
 * A row that reacts when a drag picks it up (onItemSelected) and when it is let go (onItemClear).
 */
package com.lanlatix.user.interfaces

interface ItemTouchHelperViewHolder {
    fun onItemSelected()

    fun onItemClear()
}
