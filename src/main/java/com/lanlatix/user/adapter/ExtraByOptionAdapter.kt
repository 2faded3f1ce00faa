/*
 * The price levels of an option-priced extra service, one row each (level and fee), for
 * SelectExtraOptionDialog. The active row is checked; a tap makes it active and tells the dialog
 * through onItemClick.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.model.OptionPricing

class ExtraByOptionAdapter(
    private val context: Context,
    private val pricings: List<OptionPricing>
) : RecyclerView.Adapter<ExtraByOptionAdapter.ViewHolder>() {

    class ViewHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    /** -1 until a level is chosen; ExtraRequirementAdapter leaves it so for a level with id -1. */
    private var activePosition = -1
    var onItemClick: ((Int) -> Unit)? = null

    fun setActivePosition(position: Int) {
        activePosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = CheckedTextView(context).apply {
            setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
            setPadding(32, 24, 32, 24)
        }
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pricing = pricings[position]
        holder.text.text = listOfNotNull(pricing.display_level_price, pricing.display_fees).joinToString("   ")
        holder.text.isChecked = position == activePosition
        holder.text.setCheckMarkDrawable(
            if (holder.text.isChecked) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
        )
        holder.text.setOnClickListener {
            setActivePosition(holder.bindingAdapterPosition)
            onItemClick?.invoke(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = pricings.size
}
