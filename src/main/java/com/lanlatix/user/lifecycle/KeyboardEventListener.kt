/*
 * Tells an activity when the soft keyboard opens or closes (callback(true) / callback(false)),
 * from how much of its window the keyboard covers. It reports the current state at once, then
 * each change, until the activity pauses.
 */
package com.lanlatix.user.lifecycle

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class KeyboardEventListener(
    private val activity: AppCompatActivity,
    private val callback: (isOpen: Boolean) -> Unit
) : DefaultLifecycleObserver {

    private val rootView: View = activity.window.decorView.rootView
    private var lastState: Boolean? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { dispatch() }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        activity.lifecycle.addObserver(this)
        dispatch()
    }

    // The keyboard counts as open when it hides more than 15% of the window.
    private fun isKeyboardOpen(): Boolean {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val height = rootView.height
        return height > 0 && height - visible.bottom > height * 0.15
    }

    private fun dispatch() {
        val isOpen = isKeyboardOpen()
        if (isOpen != lastState) {
            lastState = isOpen
            callback(isOpen)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        activity.lifecycle.removeObserver(this)
    }
}
