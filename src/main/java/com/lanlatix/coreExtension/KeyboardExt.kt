/*
 * Hides the soft keyboard from an activity or a fragment: the input method manager is asked to close
 * the window that holds the focused view (or the fragment's view when nothing has focus).
 */
package com.lanlatix.coreExtension

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Activity.hideKeyboard() {
    hideKeyboard(this, (currentFocus ?: window?.decorView)?.windowToken)
}

fun hideKeyboard(fragment: Fragment) {
    val context = fragment.context ?: return
    val focused = fragment.activity?.currentFocus ?: fragment.view
    hideKeyboard(context, focused?.windowToken)
}

private fun hideKeyboard(context: Context, token: IBinder?) {
    if (token == null) return
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(token, 0)
}
