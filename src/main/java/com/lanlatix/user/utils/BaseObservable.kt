/*
 * The app-wide event hub: screens register as java.util.Observers while they are started, and
 * setNotifyObservers tells all of them of one event, named by its key (OBSERVER_NOTIFY_...), with
 * its data. Observers read the key back from the observable they are handed. Events are delivered
 * on the main thread, since observers update views; one sent from the main thread arrives at once.
 */
package com.lanlatix.user.utils

import android.os.Handler
import android.os.Looper
import java.util.Observable
import java.util.Observer

class BaseObservable private constructor() : Observable() {

    /** The key of the event being delivered. */
    var key: String = ""
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(observer: Observer) = addObserver(observer)

    fun unregister(observer: Observer) = deleteObserver(observer)

    fun setNotifyObservers(data: Any?, key: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(data, key)
        } else {
            mainHandler.post { deliver(data, key) }
        }
    }

    private fun deliver(data: Any?, key: String) {
        this.key = key
        setChanged()
        notifyObservers(data)
    }

    companion object {
        private val shared by lazy { BaseObservable() }

        @JvmStatic
        fun getInstance(): BaseObservable = shared
    }
}
