/*
 * Stand-in for the Disposer library (io.sellmair:disposer, not served by the registry): ties RxJava
 * subscriptions to a lifetime. A Disposer collects disposables through disposeBy; dispose() ends
 * them all. LifecycleOwner.onDestroy and onStop hand out one Disposer per lifecycle and event, which
 * an androidx.lifecycle observer clears each time that event comes, so a screen's subscriptions end
 * with the screen (or at each stop) without the screen keeping them.
 */
package io.sellmair.disposer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.WeakHashMap

open class Disposer {
    private val disposables = CompositeDisposable()

    internal open fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Ends every disposable added so far and each one added later. */
    fun dispose() = disposables.dispose()

    /** Ends what was added so far; the Disposer stays open for the next round. */
    internal fun clear() = disposables.clear()
}

fun Disposable.disposeBy(disposer: Disposer): Disposable = also { disposer.add(it) }

val LifecycleOwner.onDestroy: Disposer get() = lifecycle.disposerFor(Lifecycle.Event.ON_DESTROY)

val LifecycleOwner.onStop: Disposer get() = lifecycle.disposerFor(Lifecycle.Event.ON_STOP)

/** Clears itself on each [event]; once the lifecycle is destroyed it ends what it is handed at once. */
private class LifecycleDisposer(
    private val event: Lifecycle.Event,
    private var destroyed: Boolean
) : Disposer(), LifecycleEventObserver {
    override fun add(disposable: Disposable) {
        if (destroyed) disposable.dispose() else super.add(disposable)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.event) clear()
        if (event == Lifecycle.Event.ON_DESTROY) destroyed = true
    }
}

// Weak keys, and no disposer holds its lifecycle: a finished screen's lifecycle and its disposers go
// with it.
private val disposers = WeakHashMap<Lifecycle, MutableMap<Lifecycle.Event, Disposer>>()

private fun Lifecycle.disposerFor(event: Lifecycle.Event): Disposer = synchronized(disposers) {
    disposers.getOrPut(this) { mutableMapOf() }.getOrPut(event) {
        LifecycleDisposer(event, currentState == Lifecycle.State.DESTROYED).also { addObserver(it) }
    }
}
