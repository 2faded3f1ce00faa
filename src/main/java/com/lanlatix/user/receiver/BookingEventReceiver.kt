/*
 * Relays a booking event broadcast (a tapped booking notification: canceled by the driver,
 * declined or canceled by the assigned driver, a new driver) to the screens through
 * BaseObservable, under the key the broadcast names. Each BaseActivity registers one while it is
 * started, so an event reaches the screen the user is looking at.
 */
package com.lanlatix.user.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.lanlatix.user.model.BookingEventModel
import com.lanlatix.user.utils.BaseObservable

class BookingEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val key = intent.getStringExtra(EXTRA_KEY) ?: return
        val event = IntentCompat.getParcelableExtra(intent, EXTRA_EVENT, BookingEventModel::class.java)
        BaseObservable.getInstance().setNotifyObservers(event, key)
    }

    companion object {
        const val ACTION_BOOKING_EVENT = "com.lanlatix.user.BOOKING_EVENT"
        const val EXTRA_KEY = "BOOKING_EVENT_KEY"
        const val EXTRA_EVENT = "BOOKING_EVENT"

        fun register(context: Context, receiver: BookingEventReceiver) {
            ContextCompat.registerReceiver(
                context, receiver, IntentFilter(ACTION_BOOKING_EVENT), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        fun unRegister(context: Context, receiver: BookingEventReceiver) {
            context.unregisterReceiver(receiver)
        }
    }
}
