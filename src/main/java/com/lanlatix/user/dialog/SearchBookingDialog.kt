/*
 * The search of My bookings: a text search by booking id, note or any text (addresses included),
 * or a choice of booking type (whole vehicle, partial load, inbound). Search hands the chosen
 * type and value to the caller's lambda, which fills SearchBookingData and searches.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.user.R

class SearchBookingDialog(private val onSearch: (type: String, value: String) -> Unit) : DialogFragment() {

    enum class SearchType(val type: String) {
        ALL("all"),
        BOOKING_ID("booking_id"),
        NOTE("note"),
        BOOKING_TYPE("booking_type")
    }

    enum class SearchBookingType(val value: String) {
        WHOLE_VEHICLE("ftl"),
        PARTIAL_LOAD("ltl"),
        INBOUND("inbound")
    }

    private var presetType: String? = null
    private var presetValue: String? = null

    /** Opens the dialog on the criteria in use, if any. */
    fun show(manager: FragmentManager, tag: String, type: String?, value: String?) {
        presetType = type
        presetValue = value
        show(manager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.dialog_search_booking, null)
        val group = view.findViewById<RadioGroup>(R.id.rgSearchType)
        val text = view.findViewById<EditText>(R.id.etSearchValue)
        val buttons = mapOf(
            R.id.rbSearchAll to SearchType.ALL.type,
            R.id.rbSearchBookingId to SearchType.BOOKING_ID.type,
            R.id.rbSearchNote to SearchType.NOTE.type,
            R.id.rbSearchWholeVehicle to SearchBookingType.WHOLE_VEHICLE.value,
            R.id.rbSearchPartialLoad to SearchBookingType.PARTIAL_LOAD.value,
            R.id.rbSearchInbound to SearchBookingType.INBOUND.value
        )
        val preset = if (presetType == SearchType.BOOKING_TYPE.type) presetValue else presetType
        group.check(buttons.entries.firstOrNull { it.value == preset }?.key ?: R.id.rbSearchAll)
        if (presetType != SearchType.BOOKING_TYPE.type) text.setText(presetValue)
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(R.string.txt_booking_search) { _, _ ->
                val choice = buttons[group.checkedRadioButtonId] ?: SearchType.ALL.type
                if (SearchBookingType.values().any { it.value == choice }) onSearch(SearchType.BOOKING_TYPE.type, choice)
                else if (text.text.isNotBlank()) onSearch(choice, text.text.toString().trim())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
