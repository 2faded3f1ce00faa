/*
 * Runs a callback once a given time has passed without a refresh: each refresh cancels the pending
 * run and schedules the new callback after the interval on the main looper; cancel drops it.
 */
package com.lanlatix.user.utils

import android.os.Handler
import android.os.Looper

class TimerWatchDog(private val interval: Long) {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun refresh(onTimeout: () -> Unit) {
        cancel()
        pending = Runnable {
            pending = null
            onTimeout()
        }.also { handler.postDelayed(it, interval) }
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
