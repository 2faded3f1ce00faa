/*
 * Lists countries with flag, name and calling code, diffing updates through ListAdapter. A
 * selected country at position 0 becomes a header row drawn in the pressed colour. Any other
 * selected row collapses. Placeholder and show-all rows get their own visibility layouts. Clicks
 * report the adapter position through ICallBack. The context used by every binding helper is
 * captured in onCreateViewHolder. The sorted flag is only read while binding, so it applies to
 * rows bound after it is set.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemCountryBinding
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.utils.Constant
import com.lanlatix.user.utils.ImageUtil
import java.util.Locale

/**
 * Selection is part of identity, so toggling a country's selection is diffed as a removal plus an
 * insertion rather than as a content change.
 */
class CountryAdapter : ListAdapter<CountryModel, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<CountryModel>() {
    override fun areItemsTheSame(oldItem: CountryModel, newItem: CountryModel): Boolean {
        return oldItem.country_code == newItem.country_code
                && oldItem.country_calling_code == newItem.country_calling_code
                && oldItem.country_name == newItem.country_name
                && oldItem.isSelected() == newItem.isSelected()
    }

    /**
     * Relies on CountryModel's own equals for content comparison.
     */
    override fun areContentsTheSame(oldItem: CountryModel, newItem: CountryModel): Boolean {
        return oldItem == newItem
    }
}) {
    private var isHeader = false
    // When true, rows get equal 20dp side margins and the alphabet index letters are hidden.
    private var isSortedList = false

    fun interface ICallBack {
        fun onItemClick(position: Int)
    }

    private var iCallBack: ICallBack? = null
    // Assigned on the first onCreateViewHolder; the bind helpers read it, so they need a holder to
    // have been created first.
    private lateinit var context: Context

    // Only the first position can be a header, and only while its model is selected; a selected
    // country at position 3 is an ITEM_VIEW and gets collapsed by setInfoAndShowAllTextVisibility.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && getItem(position).isSelected()) HEADER_VIEW else ITEM_VIEW
    }

    fun setICallBack(iCallBack: ICallBack) {
        this.iCallBack = iCallBack
    }

    // Both view types inflate the same layout and differ only in which holder binds it.
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        val itemCountryBinding = ItemCountryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return if (viewType == HEADER_VIEW) HeaderViewHolder(itemCountryBinding) else ItemViewHolder(itemCountryBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val countryModel = getItem(position)
        if (holder is HeaderViewHolder) {
            holder.bind(countryModel)
        } else if (holder is ItemViewHolder) {
            holder.bind(countryModel)
        }
    }

    // Builds fresh LinearLayout params on each bind, replacing the inflated ones: sorted gives
    // 20dp on both sides, unsorted gives 20dp left and 10dp right.
    private fun configLayout(binding: ItemCountryBinding) {
        val margin20 = Constant.dpToPx(20, context)
        val margin10 = Constant.dpToPx(10, context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        if (isSortedList) {
            params.setMargins(margin20, 0, margin20, 0)
        } else {
            params.setMargins(margin20, 0, margin10, 0)
        }
        binding.llInfoView.layoutParams = params
        binding.llInfoView.requestLayout()
    }

    // The flag resource name is the lowercased country_code, except when the ISO3 code equals
    // "DOM" in any case, where the lowercased ISO3 code is used instead.
    private fun setImageCountryIcon(imgCountryIcon: ImageView, countryModel: CountryModel) {
        if (TextUtils.isEmpty(countryModel.getISO3()) || !"DOM".equals(countryModel.getISO3(), ignoreCase = true)) {
            ImageUtil.loadImageViewResource(
                context,
                countryModel.country_code.lowercase(Locale.getDefault()),
                imgCountryIcon
            )
        } else {
            ImageUtil.loadImageViewResource(
                context,
                countryModel.getISO3().lowercase(Locale.getDefault()),
                imgCountryIcon
            )
        }
    }

    private fun setCountryNameAndCallingCode(txtCountryName: TextView, txtCountryCallingCode: TextView, countryModel: CountryModel) {
        txtCountryName.text = countryModel.country_name
        // Wraps the calling code in parentheses after the name field is set.
        txtCountryCallingCode.text = "(" + countryModel.country_calling_code + ")"
    }

    // The branches are checked in order and the first match wins. A selected non-header row hides
    // everything. An "n/a" code shows only the divider. A show-all marker shows only the show-all
    // row. Anything else shows the info block.
    private fun setInfoAndShowAllTextVisibility(
        llInfoView: LinearLayout,
        dividerSeparate: View,
        llShowAll: LinearLayout,
        countryModel: CountryModel
    ) {
        if (countryModel.isSelected() && !isHeader) {
            llInfoView.visibility = View.GONE
            dividerSeparate.visibility = View.GONE
            llShowAll.visibility = View.GONE
        } else if (countryModel.country_code.equals("n/a", ignoreCase = true)) {
            llInfoView.visibility = View.GONE
            dividerSeparate.visibility = View.VISIBLE
            llShowAll.visibility = View.GONE
        } else if (countryModel.isShowAllCountries) {
            llInfoView.visibility = View.GONE
            dividerSeparate.visibility = View.GONE
            llShowAll.visibility = View.VISIBLE
        } else {
            llInfoView.visibility = View.VISIBLE
            dividerSeparate.visibility = View.GONE
            llShowAll.visibility = View.GONE
        }
    }

    inner class HeaderViewHolder(val binding: ItemCountryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(countryModel: CountryModel) {
            setImageCountryIcon(binding.imgCountryIcon, countryModel)
            setCountryNameAndCallingCode(binding.txtCountryName, binding.txtCountryCallingCode, countryModel)
            binding.txtCountryName.setTextColor(ContextCompat.getColor(context, R.color.cl_default_pressed))
            binding.txtCountryCallingCode.setTextColor(ContextCompat.getColor(context, R.color.cl_default_pressed))
            // Reads adapterPosition when clicked, not when bound, so the callback gets the row's
            // current position even after list updates.
            binding.root.setOnClickListener { view: View? ->
                if (iCallBack != null) {
                    iCallBack!!.onItemClick(adapterPosition)
                }
            }
            // The header skips setInfoAndShowAllTextVisibility and never sets the index letter or
            // check icon, unlike ItemViewHolder.
            binding.dividerSeparate.visibility = View.GONE
            binding.llShowAll.visibility = View.GONE
            configLayout(binding)
        }

    }

    inner class ItemViewHolder(val binding: ItemCountryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(countryModel: CountryModel) {
            setImageCountryIcon(binding.imgCountryIcon, countryModel)
            setCountryNameAndCallingCode(binding.txtCountryName, binding.txtCountryCallingCode, countryModel)
            binding.txtCountryName.setTextColor(ContextCompat.getColor(context, R.color.cl_black))
            binding.txtCountryCallingCode.setTextColor(ContextCompat.getColor(context, R.color.cl_black))
            binding.root.setOnClickListener { view: View? ->
                if (iCallBack != null) {
                    iCallBack!!.onItemClick(adapterPosition)
                }
            }
            setInfoAndShowAllTextVisibility(binding.llInfoView, binding.dividerSeparate, binding.llShowAll, countryModel)
            // Shows the first character of the name for rows marked as starting a letter group,
            // only in the unsorted list; substring(0, 1) needs a non-empty name.
            if (countryModel.isFirstItemAlphabet && !isSortedList) {
                binding.txtIndexLetter.visibility = View.VISIBLE
                binding.txtIndexLetter.text = countryModel.country_name.substring(0, 1)
            } else {
                binding.txtIndexLetter.visibility = View.GONE
            }
            // The check mark follows the model's selection on every bind, so recycled rows do not
            // keep a stale mark.
            binding.imgCheckIcon.visibility = if (countryModel.isSelected()) View.VISIBLE else View.GONE
            configLayout(binding)
        }

    }

    // Only stores the flag without notifying, so already bound rows keep their margins and index
    // letters until rebound.
    fun setIsSortedList(sortedList: Boolean) {
        isSortedList = sortedList
    }

    companion object {
        private const val HEADER_VIEW = 0
        private const val ITEM_VIEW = 1
    }
}
