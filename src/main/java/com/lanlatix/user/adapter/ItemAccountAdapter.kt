/*
 * The rows of CommonDialog's switch-account list: the drawer's account rows (AccountAdapter), where
 * a tap moves the selection; the dialog's OK button then stores items, whose is_selected flags now
 * tell the choice, and reports positionSelected.
 */
package com.lanlatix.user.adapter

import android.content.Context
import com.lanlatix.user.model.AccountModel

class ItemAccountAdapter(
    context: Context,
    val items: List<AccountModel>
) : AccountAdapter(context, items) {

    var positionSelected = items.indexOfFirst { it.is_selected }
        private set

    init {
        setICallBack(object : ISelectAccountCallBack {
            override fun onSelectAccount(position: Int) {
                positionSelected = position
                items.forEachIndexed { index, item -> item.is_selected = index == position }
                notifyDataSetChanged()
            }
        })
    }
}
