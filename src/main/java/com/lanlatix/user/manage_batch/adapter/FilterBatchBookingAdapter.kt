/*
 * Shows batch booking statuses as radio rows where at most one is chosen. Each bound holder wires
 * its radio so that a real check change does several things: it updates the model, reports through
 * the constructor listener, clears every other row and redraws the whole list. Tapping the row
 * goes through the radio. The list is replaced wholesale through updateListData, and a null list
 * shows no rows.
 */
package com.lanlatix.user.manage_batch.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.BR
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemStatusBatchBookingBinding
import com.lanlatix.user.manage_batch.model.StatusBatchModel

class FilterBatchBookingAdapter(
    var listStatus: List<StatusBatchModel>?,
    private val listener: SelectStatusCallBack
) : RecyclerView.Adapter<FilterBatchBookingAdapter.ItemViewHolder>() {


    private var callBack: SelectStatusCallBack? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ItemStatusBatchBookingBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_status_batch_booking,
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The !! relies on getItemCount reporting zero rows for a null list, so no position is
        // bound in that case.
        holder.bind(position, listStatus!![position], listener)
    }

    override fun getItemCount(): Int {
        return if (listStatus == null) 0 else listStatus!!.size
    }

    fun setSelectStatusCallBack(callBack: SelectStatusCallBack) {
        this.callBack = callBack
    }


    fun updateListData(statusSummary: List<StatusBatchModel>) {
        listStatus = statusSummary
        // Every row is redrawn because the whole list was swapped.
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(private val binding: ItemStatusBatchBookingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, filterStatus: StatusBatchModel, listener: SelectStatusCallBack) {
            binding.setVariable(BR.position, position);
            binding.setVariable(BR.filterStatus, filterStatus);
            // Setting this replaces any listener left from an earlier binding of this recycled
            // holder. The isChoose comparison ignores changes that already match the model, so
            // only a real toggle is reported.
            binding.radioStatus.setOnCheckedChangeListener { compoundButton, b ->
                if (filterStatus.isChoose != b) {
                    filterStatus.setChoose(b)
                    listener.onStatusSelected(position, filterStatus)
                    // For example, choosing row 2 of 4 clears rows 0, 1 and 3, which keeps a
                    // single selection. notifyDataSetChanged then rebinds every row with the new
                    // flags.
                    for (index in listStatus!!.indices) {
                        if (position != index) {
                            listStatus!![index].setChoose(false)
                        }
                    }
                    notifyDataSetChanged()
                }
            }
            binding.llstatus.setOnClickListener(View.OnClickListener {
                // Row taps are routed through the radio so they follow the same change path as a
                // direct tap.
                binding.radioStatus.performClick()
            })
            // Applies the bound variables now rather than on the next frame, so a recycled row
            // shows its own status at once.
            binding.executePendingBindings()
        }
    }


    //region CALLBACK
    interface SelectStatusCallBack {
        fun onStatusSelected(position: Int, currentStatus: StatusBatchModel)
    }
}
