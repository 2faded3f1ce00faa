/*
 * Shows sub-account tags as rows with a radio button and lets the user choose one of them. Each
 * row binds its position and tag model through data binding. A tag whose id equals idTagSelect is
 * marked chosen when it is bound. Checking a radio, directly or by tapping its row, updates that
 * tag, reports it to the listener, clears every other tag's flag and redraws the whole list.
 * updateListTagData replaces the whole list and redraws it.
 */
package com.lanlatix.user.sub_account_tag.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemSubAccountTagBinding
import com.lanlatix.user.sub_account_tag.model.SubAccountTagModel

class SubAccountTagAdapter(
    var listTag: MutableList<SubAccountTagModel>?,
    private val listener: SelectStatusCallBack,
    var idTagSelect: Int? = -1
) : RecyclerView.Adapter<SubAccountTagAdapter.ItemViewHolder>() {
    private var callBack: SelectStatusCallBack? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ItemSubAccountTagBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_sub_account_tag,
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        // Rows are only bound when getItemCount is above zero, which needs listTag to be non-null.
        holder.bind(position, listTag!![position], listener)
    }

    fun updateListTagData(newList: MutableList<SubAccountTagModel>) {
        listTag = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (listTag == null) 0 else listTag!!.size
    }

    interface SelectStatusCallBack {
        fun onTagSelected(position: Int, item: SubAccountTagModel)
    }

    inner class ItemViewHolder(private val binding: ItemSubAccountTagBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: SubAccountTagModel, listener: SelectStatusCallBack) {
            // Data-binding variable ids for the position and the tag model
            binding.setVariable(13, position)
            binding.setVariable(11, item)
            // This only ever sets the flag, so the tag matching idTagSelect is marked chosen again
            // each time it is bound.
            if (idTagSelect != null && idTagSelect == item.id) {
                item.isChoose = true
            }

            // The callback acts only when the checked state differs from the model, so a state the
            // model already holds is not reported twice.
            binding.radioStatus.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (item.isChoose != isChecked) {
                    item.isChoose = isChecked
                    idTagSelect = if (isChecked) item.id else -1
                    listener.onTagSelected(position, item)

                    // All other tags are cleared whether the row was checked or unchecked. For
                    // example, checking row 2 of 4 resets rows 0, 1 and 3.
                    for (i in 0 until listTag!!.size) {
                        if (position != i) {
                            listTag!![i].isChoose = false
                        }
                    }
                    notifyDataSetChanged()
                }

            }
            // Tapping anywhere on the row goes through the same checked-change handling as the
            // radio button.
            binding.llstatus.setOnClickListener {
                binding.radioStatus.performClick()
            }
            binding.executePendingBindings()
        }
    }
}
