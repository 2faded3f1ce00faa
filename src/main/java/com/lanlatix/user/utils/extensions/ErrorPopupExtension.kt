/*
 * Shows a failed request to the user: the error's text in the common network-error dialog, whose
 * Retry runs the caller's action again (and whose Settings opens the system settings). A Throwable
 * is first turned into the app's error model.
 */
package com.lanlatix.user.utils.extensions

import android.app.Activity
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.utils.Logger
import java.util.concurrent.Callable

fun Activity.showErrorPopup(error: CommonErrorModel, onRetry: (() -> Unit)? = null) {
    CommonDialog.checkAndShowDialogNetwork(this, error, onRetry?.let { retry -> Callable<Void> { retry(); null } })
}

fun Activity.showErrorPopup(error: Throwable, onRetry: (() -> Unit)? = null) {
    Logger.e("ExceptionLog", error)
    error.toErrorModel(this)?.let { showErrorPopup(it, onRetry) }
}
