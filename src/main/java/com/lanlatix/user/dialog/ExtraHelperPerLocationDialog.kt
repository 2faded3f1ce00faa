/*
 * Picks how many of a per-location extra service (helpers on a long-haul booking) each stop needs.
 * One row per stop of the booking: its name, minus, count, plus; a count stays between zero and the
 * service's amount. The counts start from amountList[service name] (stop name -> count), which
 * ExtraRequirementAdapter seeds. Confirm writes the counts back into that map and into the stops'
 * own entries of the service (which the adapter sums), then hands them to IConfirmCallBack.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.DialogExtraHelperPerLocationBinding
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ExtraRequirementModel

class ExtraHelperPerLocationDialog(
    context: Context,
    private val booking: Booking,
    private val currencySymbol: String,
    private val extraRequirement: ExtraRequirementModel,
    @Suppress("UNUSED_PARAMETER") isBookAgain: Boolean,
    private val amountList: MutableMap<String, MutableMap<String, Int>>
) : Dialog(context, R.style.AppcompatDialogStyle) {

    interface IConfirmCallBack {
        fun onSuccess(amounts: MutableMap<String, Int>)
    }

    private var callBack: IConfirmCallBack? = null

    fun setConfirmCallBack(callBack: IConfirmCallBack) {
        this.callBack = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogExtraHelperPerLocationBinding.inflate(layoutInflater)
        val name = extraRequirement.name.orEmpty()
        val amounts: MutableMap<String, Int> = LinkedHashMap()
        binding.tvTitle.text = context.getString(R.string.txt_extra_per_location_title, name, extraRequirement.unit_price, currencySymbol)
        val max = if (extraRequirement.amount > 0) extraRequirement.amount else Int.MAX_VALUE
        booking.locations.orEmpty().forEach { location ->
            val stop = location.name ?: return@forEach
            amounts[stop] = amountList[name]?.get(stop) ?: 0
            val count = TextView(context).apply { text = amounts[stop].toString() }
            fun step(delta: Int) = Button(context).apply {
                text = if (delta < 0) "-" else "+"
                setOnClickListener {
                    amounts[stop] = ((amounts[stop] ?: 0) + delta).coerceIn(0, max)
                    count.text = amounts[stop].toString()
                }
            }
            binding.llStops.addView(LinearLayout(context).apply {
                addView(TextView(context).apply { text = stop }, LinearLayout.LayoutParams(0, -2, 1f))
                addView(step(-1))
                addView(count)
                addView(step(1))
            })
        }
        binding.btnSave.setOnClickListener {
            amountList[name] = amounts
            booking.locations.orEmpty().forEach { location ->
                location.extra_requirement_locations?.filter { it.name == name }?.forEach {
                    it.selected_amount = amounts[location.name] ?: 0
                }
            }
            callBack?.onSuccess(amounts)
            dismiss()
        }
        setContentView(binding.root)
    }
}
