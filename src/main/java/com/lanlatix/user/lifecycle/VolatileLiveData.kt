/*
 * A LiveData that gives an observer only the values set after it started observing, never the
 * one it held before (unlike MutableLiveData, which replays its last value to a new observer).
 */
package com.lanlatix.user.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicInteger

class VolatileLiveData<T> : MutableLiveData<T>() {
    private val version = AtomicInteger(0)
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(value: T?) {
        version.incrementAndGet()
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        val startVersion = version.get()
        return Observer<T> { if (version.get() > startVersion) observer.onChanged(it) }.also { wrappers[observer] = it }
    }
}
