/*
 * Lists letters in a RecyclerView, diffing rows by their letter text and passing taps to a
 * callback with the position the model carries. The callback is attached with setICallBack, and
 * taps before that do nothing. Each bind rebuilds the layout parameters, because recycled holders
 * keep whatever the previous row set.
 */
package com.lanlatix.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.utils.Constant
import com.lanlatix.user.utils.extensions.bindView

class AlphabetAdapter : ListAdapter<AlphabetLetterModel, AlphabetAdapter.ViewHolder>(object : DiffUtil.ItemCallback<AlphabetLetterModel>() {
    override fun areItemsTheSame(oldItem: AlphabetLetterModel, newItem: AlphabetLetterModel): Boolean {
        // Rows with the same letter count as one item, so duplicate letters would be matched as a
        // single identity.
        return oldItem.alphabet == newItem.alphabet
    }

    override fun areContentsTheSame(oldItem: AlphabetLetterModel, newItem: AlphabetLetterModel): Boolean {
        // Uses the model's own equals to decide whether a matched row needs rebinding.
        return oldItem == newItem
    }
}) {
    private var iCallBack: IAlphabetCallBack? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_alphabet, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)
        viewHolder.tvAlphabet.text = item.alphabet
        // Sends the model's stored position, not the adapter position, so the caller gets whatever
        // index the model carries.
        viewHolder.view.setOnClickListener { iCallBack?.onPositionOfItemSelected(item.position) }

        val margin = Constant.dpToPx(5, viewHolder.itemView.context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The first row gets a 5 dp margin above and below; every other row gets it only below,
        // which makes the last-row branch identical to the default.
        if (position == 0) {
            params.setMargins(0, margin, 0, margin)
        } else if (position + 1 == itemCount) {
            params.setMargins(0, 0, 0, margin)
        } else {
            params.setMargins(0, 0, 0, margin)
        }
        viewHolder.tvAlphabet.layoutParams = params
        viewHolder.tvAlphabet.requestLayout()

        val width = Constant.dpToPx(30, viewHolder.itemView.context)
        // Pins the row root to 30 dp wide while the height wraps its content.
        val paramsRoot = LinearLayout.LayoutParams(
            width,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        viewHolder.llRootAlphabet.layoutParams = paramsRoot
        viewHolder.llRootAlphabet.requestLayout()
    }

    public fun setICallBack(iCallBack: IAlphabetCallBack) {
        this.iCallBack = iCallBack
    }

    // Being a fun interface, it can be passed as a lambda.
    fun interface IAlphabetCallBack {
        fun onPositionOfItemSelected(position: Int)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvAlphabet by bindView<TextView>(R.id.tvAlphabet)
        val llRootAlphabet by bindView<LinearLayout>(R.id.llRootAlphabet)
    }
}
