/*
 * The free start times of a preferred driver, one chip each (HH:mm), in AssignDriverAdapter's
 * expanded row. A tap makes the slot active (TimeSlot.isSelectedTimeSlot marks it for the next
 * bind of the row) and reports it through ITimeSLotCallBack.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.TimeSlot
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows one chip per slot, formatted with the device's default locale, and marks the chip whose
 * index equals activePosition as selected. activePosition starts at -1, so no chip is selected
 * until a tap or a call to updateActivePosition. A tap goes through updateActivePosition first,
 * which rewrites every slot's flag and rebinds all chips, and only then reports to the callback.
 * Taps update the chips even when no callback has been set.
 */
class TimeSlotAdapter(
    private val context: Context,
    private val timeSlots: List<TimeSlot>,
    private val driver: Driver
) : RecyclerView.Adapter<TimeSlotAdapter.ViewHolder>() {

    interface ITimeSLotCallBack {
        fun onTimeClick(position: Int, driver: Driver, timeSlot: TimeSlot, timeslots: List<TimeSlot>)
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var callBack: ITimeSLotCallBack? = null
    private var activePosition = -1
    private val format = SimpleDateFormat("HH:mm", Locale.getDefault())

    fun setCallBack(callBack: ITimeSLotCallBack) {
        this.callBack = callBack
    }

    fun getActivePosition(): Int = activePosition

    fun updateActivePosition(position: Int) {
        // Every slot is rewritten, so at most one keeps isSelectedTimeSlot. A position outside the
        // list, such as -1, clears them all.
        timeSlots.forEachIndexed { index, slot -> slot.isSelectedTimeSlot = index == position }
        activePosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(context).apply { setPadding(24, 16, 24, 16) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val slot = timeSlots[position]
        holder.text.text = format.format(slot.time)
        holder.text.setBackgroundResource(R.drawable.bg_booking_choice)
        holder.text.isSelected = position == activePosition
        holder.text.setOnClickListener {
            // The position is read at tap time, not taken from the bind, so it matches the row's
            // current place.
            val index = holder.bindingAdapterPosition
            updateActivePosition(index)
            // The list is passed with its flags already updated, so the receiver sees the new
            // selection.
            callBack?.onTimeClick(index, driver, timeSlots[index], timeSlots)
        }
    }

    override fun getItemCount(): Int = timeSlots.size
}
