/*
 * A phone number field with its country's calling code in front (+66 for TH, +63 for PH): init
 * sets the country, getPhoneNumber gives the whole number with the code, and setPhoneNumber takes
 * a whole number back, dropping the code when it leads. Errors show on the number field.
 */
package com.lanlatix.user.widgets

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val codeView = TextView(context)
    private val numberView = EditText(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        numberView.inputType = InputType.TYPE_CLASS_PHONE
        addView(codeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(numberView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun init(countryCode: String) {
        val callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode.uppercase())
        codeView.text = if (callingCode == 0) "" else "+$callingCode"
    }

    fun getPhoneNumber(): String {
        val number = numberView.text.toString().trim()
        return if (number.isEmpty()) "" else codeView.text.toString() + number
    }

    fun setPhoneNumber(phone: String?) {
        numberView.setText(phone.orEmpty().removePrefix(codeView.text.toString()))
    }

    fun addPhoneNumberTextListener(listener: () -> Unit) {
        numberView.doAfterTextChanged { listener() }
    }

    fun setError(error: String) {
        numberView.error = error
        numberView.requestFocus()
    }

    fun removeError() {
        numberView.error = null
    }

    fun setFocus(focusable: Boolean) {
        numberView.isFocusable = focusable
        numberView.isFocusableInTouchMode = focusable
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        numberView.isEnabled = enabled
    }
}
