/*
 * The note field of a form: an EditText whose focus, tap and typing each report whether it has the
 * focus, so a form can keep the field in sight, and which can take the focus with the keyboard.
 */
package com.lanlatix.user.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

class NoteEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    fun requestEditTextFocus() {
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setFocusListener(listener: (Boolean) -> Unit) {
        setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
    }

    fun setOnClickListener(listener: (Boolean) -> Unit) {
        super.setOnClickListener(OnClickListener { listener(hasFocus()) })
    }

    fun setOnTextChangeListener(listener: (Boolean) -> Unit) {
        doAfterTextChanged { listener(hasFocus()) }
    }
}
