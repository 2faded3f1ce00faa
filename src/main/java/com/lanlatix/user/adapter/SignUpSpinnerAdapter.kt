/*
 * Lists the e-mail domains of the sign-up form's spinner. The closed spinner shows the text the
 * form last handed to setDisplayText (the chosen domain), the drop-down shows every domain.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SignUpSpinnerAdapter(context: Context, items: Array<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    private var displayText: String? = null

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    fun setDisplayText(text: String) {
        displayText = text
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        displayText?.let { view.text = it }
        return view
    }
}
