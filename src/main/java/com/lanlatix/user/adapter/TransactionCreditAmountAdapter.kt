/*
 * The wallet's transaction history (a ListView): one row per transaction with what it was for,
 * its booking and its signed amount in the wallet's currency. The wallet appends the next page to
 * transactionCreditAmountModelList as the list scrolls, or replaces it when a filter changes.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lanlatix.user.R
import com.lanlatix.user.model.TransactionCreditAmountModel

class TransactionCreditAmountAdapter(
    private val context: Context,
    list: List<TransactionCreditAmountModel>,
    private val creditDetail: String,
    private val currency: String
) : BaseAdapter() {

    val transactionCreditAmountModelList: MutableList<TransactionCreditAmountModel> = list.toMutableList()

    override fun getCount() = transactionCreditAmountModelList.size

    override fun getItem(position: Int) = transactionCreditAmountModelList[position]

    override fun getItemId(position: Int) = transactionCreditAmountModelList[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView as? TextView ?: TextView(context).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.padding_component_default)
            setPadding(padding, padding, padding, padding)
        }
        val transaction = getItem(position)
        val booking = transaction.booking_id?.let { " #$it" }.orEmpty()
        // creditDetail is the server's label for the balance, shown when a transaction has none.
        row.text = "${transaction.description ?: creditDetail}$booking\n$currency ${transaction.amount}"
        return row
    }
}
