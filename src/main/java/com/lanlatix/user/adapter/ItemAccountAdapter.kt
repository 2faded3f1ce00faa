/*
 * The rows of CommonDialog's switch-account list: each account's company name (or the personal
 * label) with a mark on the selected one. A tap moves the selection; the dialog's OK button then
 * stores items, whose is_selected flags now tell the choice, and reports positionSelected.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemAccountRecyclerViewLayoutBinding
import com.lanlatix.user.model.AccountModel

class ItemAccountAdapter(
    private val context: Context,
    val items: List<AccountModel>
) : RecyclerView.Adapter<ItemAccountAdapter.AccountHolder>() {

    var positionSelected = items.indexOfFirst { it.is_selected }
        private set

    class AccountHolder(val binding: ItemAccountRecyclerViewLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AccountHolder(ItemAccountRecyclerViewLayoutBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        val account = items[position]
        holder.binding.tvAccountName.text = account.accountName ?: context.getString(R.string.txt_personal)
        holder.binding.ivSelected.visibility = if (account.is_selected) View.VISIBLE else View.INVISIBLE
        holder.binding.root.setOnClickListener {
            positionSelected = holder.bindingAdapterPosition
            items.forEachIndexed { index, item -> item.is_selected = index == positionSelected }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
