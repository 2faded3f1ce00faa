/*
 * The wallet's list of countries (CreditBalanceFragment, when the customer holds credit in more
 * than one): one row per country with its balance; tapping a row tells the listener its position,
 * and the fragment opens that country's wallet.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.model.CreditCountryModel

class CreditByCountryAdapter(
    private val context: Context,
    private var creditCountryList: List<CreditCountryModel>
) : RecyclerView.Adapter<CreditByCountryAdapter.ViewHolder>() {

    interface OnSingleItemClick {
        fun onItemClick(position: Int)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var onItemClick: OnSingleItemClick? = null

    fun setCreditCountryList(list: List<CreditCountryModel>) {
        creditCountryList = list
    }

    fun setOnItemClickListener(listener: OnSingleItemClick) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = TextView(context).apply {
            val padding = resources.getDimensionPixelSize(R.dimen.padding_component_default)
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val credit = creditCountryList[position]
        holder.textView.text = "${credit.country_code?.uppercase()}  ${credit.currency} ${credit.amount}"
        holder.textView.setOnClickListener { onItemClick?.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = creditCountryList.size
}
