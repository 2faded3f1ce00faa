/*
 * The bank accounts a customer can transfer wallet funds to, in ShoppingFundWalletDialogPH: one
 * row each, the bank's name over the account number. The dialog passes the customer's country,
 * whose texts it chooses itself; the rows read the same everywhere.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.model.AccountNumber

class AccountNumberAdapter(
    private val context: Context,
    accountNumbers: List<AccountNumber>,
    val countryCode: String
) : BaseRecyclerAdapter<AccountNumberAdapter.AccountNumberHolder, AccountNumber>() {

    init {
        setItems(accountNumbers)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) = AccountNumberHolder(
        LayoutInflater.from(context).inflate(R.layout.item_simple_text, parent, false) as TextView
    )

    override fun onBindItemViewHolder(viewHolder: AccountNumberHolder, position: Int) {
        val account = items[position]
        viewHolder.text.text = listOfNotNull(account.bankName, account.bankAccount).joinToString("\n")
    }

    class AccountNumberHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
