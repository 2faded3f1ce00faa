/*
 * The payment instructions of the virtual account screen: each way to pay shows its title and
 * its steps, and tapping a step's title opens or closes that step's text (ItemInstructions keeps
 * isExpanded, so a rebound row stays as the user left it).
 */
package com.lanlatix.user.online_payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.model.PaymentInstructions

class PaymentInstrunctionsAdapter(
    private val context: Context,
    private val instructions: List<PaymentInstructions>,
) : RecyclerView.Adapter<PaymentInstrunctionsAdapter.InstructionHolder>() {

    override fun getItemCount() = instructions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InstructionHolder(
        LayoutInflater.from(context).inflate(R.layout.item_payment_instruction, parent, false)
    )

    override fun onBindViewHolder(holder: InstructionHolder, position: Int) {
        val instruction = instructions[position]
        holder.title.text = instruction.title.orEmpty()
        holder.items.removeAllViews()
        instruction.items.orEmpty().forEach { item ->
            val step = LayoutInflater.from(context).inflate(R.layout.item_payment_instruction_step, holder.items, false)
            val content = step.findViewById<TextView>(R.id.tv_step_content)
            content.text = item.content.orEmpty()
            content.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            step.findViewById<TextView>(R.id.tv_step_title).apply {
                text = item.title.orEmpty()
                setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    content.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
                }
            }
            holder.items.addView(step)
        }
    }

    class InstructionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_instruction_title)
        val items: LinearLayout = view.findViewById(R.id.ll_instruction_items)
    }
}
