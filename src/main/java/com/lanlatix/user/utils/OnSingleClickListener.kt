/*
 * Wraps a click listener so that after one click, further clicks are dropped until intervalMs
 * (default 1000 ms) passes. The clicked view's postDelayed re-arms the atomic flag.
 */
package com.lanlatix.user.utils

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class OnSingleClickListener(private val clickListener: View.OnClickListener,
                            private val intervalMs: Long = 1000) : View.OnClickListener {

    private var canClick = AtomicBoolean(true)

    override fun onClick(v: View?) {
        if (canClick.getAndSet(false)) {
            v?.run {
                postDelayed({
                    canClick.set(true)
                }, intervalMs)
                clickListener.onClick(v)
            }
        }
    }
}
