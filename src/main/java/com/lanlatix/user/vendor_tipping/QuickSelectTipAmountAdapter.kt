/*
 * Shows a list of integer amounts in a RecyclerView and binds each row's data-binding layout to
 * the same AddTipViewModel instance, that row's amount and one fixed currency string. Callers
 * replace the whole list through submitList. The adapter then redraws every row, and each view
 * holder just pushes those three values into its binding.
 */
package com.lanlatix.user.vendor_tipping

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanlatix.user.base.BaseViewHolder
import com.lanlatix.user.databinding.ItemQuickSelectTipAmountBinding

class QuickSelectTipAmountAdapter(private val viewModel: AddTipViewModel, private val currency: String) :
        RecyclerView.Adapter<QuickSelectTipAmountAdapter.QuickSelectAmountViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until submitList is called.
     */
    private var amountList: List<Int> = listOf()

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): QuickSelectAmountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return QuickSelectAmountViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
            holder: QuickSelectAmountViewHolder,
            position: Int
    ) {
        holder.bind(viewModel, amountList[position], currency, amountList.size)
    }

    override fun getItemCount() = amountList.size

    fun submitList(quickSelectAmountLists: List<Int>?) {
        // A null list is treated as empty, which shows no rows rather than failing.
        amountList = quickSelectAmountLists ?: emptyList()
        // The list is swapped wholesale without diffing, so every row is rebound.
        notifyDataSetChanged()
    }

    class QuickSelectAmountViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
            BaseViewHolder<ItemQuickSelectTipAmountBinding>(
                    ItemQuickSelectTipAmountBinding.inflate(
                            inflater,
                            parent,
                            false
                    )
            ) {

        fun bind(viewModel: AddTipViewModel, amount: Int, currency: String, listSize: Int) {
            binding.viewModel = viewModel
            binding.amount = amount
            binding.currency = currency
            // Applies the bindings immediately rather than on the next frame, so a recycled row
            // does not briefly show its previous amount.
            binding.executePendingBindings()
        }
    }
}
