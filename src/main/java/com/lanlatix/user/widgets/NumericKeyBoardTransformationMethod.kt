/*
 * Lets a field use the numeric password keypad while showing the digits typed: a password input
 * type installs a hiding transformation, which this one replaces by showing the text as it is.
 */
package com.lanlatix.user.widgets

import android.text.method.PasswordTransformationMethod
import android.view.View

class NumericKeyBoardTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence = source
}
