/*
 * Edits the note of one booking stop: shows the stop's marker, letter and address above a text
 * field holding the current note; Save hands the text to ICallback and closes.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R

/**
 * Carries the stop's marker, colour, letter, address and note in its arguments Bundle, which
 * newInstance fills, and rebuilds its views from that Bundle in onCreateDialog. The callback is a
 * plain field set by setCallBack and is not part of the arguments. Cancel closes the dialog
 * without calling back.
 */
class EditNoteDialog : DialogFragment() {

    interface ICallback {
        fun onSave(note: String)
    }

    /**
     * Null until setCallBack runs; Save then reads the text but hands it to no callback.
     */
    private var callback: ICallback? = null

    fun setCallBack(callback: ICallback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val context = requireContext()
        val label = TextView(context).apply {
            text = args.getString(ARG_LABEL)
            // ARG_COLOR and ARG_DRAWABLE are read with getInt, which gives 0 when the key is
            // absent; newInstance puts both.
            setTextColor(args.getInt(ARG_COLOR))
            setBackgroundResource(args.getInt(ARG_DRAWABLE))
        }
        val address = TextView(context).apply { text = args.getString(ARG_ADDRESS) }
        val note = EditText(context).apply {
            // Starts from the note passed in, so Save without an edit returns it unchanged; an
            // empty note leaves the hint visible.
            setText(args.getString(ARG_NOTE))
            setHint(R.string.txt_booking_note)
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 0)
            addView(label)
            addView(address)
            addView(note)
        }
        // The text is read when Save is pressed, not when the dialog is built; AlertDialog closes
        // itself after either button.
        return AlertDialog.Builder(context)
            .setView(content)
            .setPositiveButton(R.string.txt_booking_save) { _, _ -> callback?.onSave(note.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_DRAWABLE = "drawable"
        private const val ARG_COLOR = "color"
        private const val ARG_LABEL = "label"
        private const val ARG_ADDRESS = "address"
        private const val ARG_NOTE = "note"

        /**
         * Every value goes into the arguments Bundle, so onCreateDialog can read it again if the
         * fragment is recreated from saved state.
         */
        fun newInstance(drawable: Int, color: Int, label: String, address: String, note: String) = EditNoteDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_DRAWABLE, drawable)
                putInt(ARG_COLOR, color)
                putString(ARG_LABEL, label)
                putString(ARG_ADDRESS, address)
                putString(ARG_NOTE, note)
            }
        }
    }
}
