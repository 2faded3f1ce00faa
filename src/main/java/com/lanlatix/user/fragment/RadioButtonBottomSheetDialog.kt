/*
 * A bottom sheet with a title and one radio button per option (My bookings uses it for the
 * pickup-date filter). Checking an option hands it to onChecked; closing the sheet calls
 * onDismissed. The options and the checked index are given anew on each show.
 */
package com.lanlatix.user.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lanlatix.user.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RadioButtonBottomSheetDialog(
    private val onChecked: (RadioButtonData) -> Unit,
    private val onDismissed: () -> Unit
) : BottomSheetDialogFragment() {

    data class RadioButtonData(val text: String, val type: String)

    private var title: String = ""
    private var options: List<RadioButtonData> = emptyList()
    private var checkedIndex = 0

    fun show(manager: FragmentManager, tag: String, title: String, options: List<RadioButtonData>, checkedIndex: Int) {
        this.title = title
        this.options = options.toList()
        this.checkedIndex = checkedIndex
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_sheet_radio_group, container, false) as LinearLayout
        root.findViewById<TextView>(R.id.tvRadioGroupTitle).text = title
        val group = root.findViewById<RadioGroup>(R.id.rgOptions)
        options.forEachIndexed { index, option ->
            group.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = option.text
                isChecked = index == checkedIndex
            })
        }
        // Listening only after the preset check, so opening the sheet reports nothing.
        group.setOnCheckedChangeListener { _, checkedId ->
            val index = (0 until group.childCount).firstOrNull { group.getChildAt(it).id == checkedId } ?: return@setOnCheckedChangeListener
            onChecked(options[index])
        }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }
}
