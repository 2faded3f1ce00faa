/*
 * Shows a failed request's message to the user as a long toast; an empty message shows nothing.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.widget.Toast

object AlertUtils {
    @JvmStatic
    fun showToastError(context: Context, message: String?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
