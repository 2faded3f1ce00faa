/*
 * The drawer's account picker: one row per account the customer works under (Customer.employs),
 * showing the company's name (or the personal label) and a mark on the selected account. A tap
 * goes to the ISelectAccountCallBack given by setICallBack, which decides whether it is a switch;
 * the screen then flips is_selected on listAccount and stores the list back on the customer.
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

open class AccountAdapter(
    private val mContext: Context,
    val listAccount: List<AccountModel>
) : RecyclerView.Adapter<AccountAdapter.AccountHolder>() {

    interface ISelectAccountCallBack {
        fun onSelectAccount(position: Int)
    }

    private var iCallBack: ISelectAccountCallBack? = null

    fun setICallBack(iCallBack: ISelectAccountCallBack) {
        this.iCallBack = iCallBack
    }

    class AccountHolder(val binding: ItemAccountRecyclerViewLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AccountHolder(ItemAccountRecyclerViewLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        val account = listAccount[position]
        // A personal account has no company name, so it shows the personal label instead.
        holder.binding.tvAccountName.text = account.accountName ?: mContext.getString(R.string.txt_personal)
        holder.binding.ivSelected.visibility = if (account.is_selected) View.VISIBLE else View.INVISIBLE
        holder.binding.root.setOnClickListener { iCallBack?.onSelectAccount(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = listAccount.size
}
