/*
 * Renders preset amounts as items that each bind the shared view model, the amount and the
 * currency. The list starts empty. submitList replaces it wholesale and redraws every row.
 */
package com.lanlatix.user.top_up.input

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.base.BaseViewHolder
import com.lanlatix.user.databinding.ItemQuickSelectAmountBinding
import com.google.android.flexbox.FlexboxLayoutManager

internal class QuickSelectAmountAdapter(
    private val viewModel: InputDialogViewModel,
    private val currency: String
) : RecyclerView.Adapter<QuickSelectAmountAdapter.QuickSelectAmountViewHolder>() {

    private var amountList = listOf<Int>()

    class QuickSelectAmountViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseViewHolder<ItemQuickSelectAmountBinding>(
            ItemQuickSelectAmountBinding.inflate(inflater, parent, false)
        ) {

        fun bind(viewModel: InputDialogViewModel, amount: Int, currency: String) {

            // Binds the three variables. Then, only when the parent uses FlexboxLayoutManager,
            // each item takes 30% of the line width, so three fit per line (0.9) and a fourth
            // (1.2) wraps.
            binding.apply {

                this.viewModel = viewModel

                this.amount = amount

                this.currency = currency

                (root.layoutParams as? FlexboxLayoutManager.LayoutParams)?.flexBasisPercent = 0.3f

                // Applies the bindings at once so a row shows its amount as soon as it is bound.
                executePendingBindings()

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickSelectAmountViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return QuickSelectAmountViewHolder(inflater, parent)

    }

    override fun onBindViewHolder(holder: QuickSelectAmountViewHolder, position: Int) {

        holder.bind(viewModel, amountList[position], currency)

    }

    override fun getItemCount(): Int {

        return amountList.size

    }

    fun submitList(quickSelectAmountLists: List<Int>?) {

        // A null list becomes empty, so getItemCount returns 0 and nothing is drawn.
        amountList = quickSelectAmountLists ?: emptyList()

        notifyDataSetChanged()

    }

}
