/*
 * Disposes the Rx subscriptions it holds when the lifecycle it is bound to is destroyed. Each
 * activity and fragment gets its own from Koin and binds it in onCreate.
 */
package com.lanlatix.user.rx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable

class AutoDisposable : DefaultLifecycleObserver {
    private val disposables = CompositeDisposable()

    fun bindTo(lifecycle: Lifecycle) = lifecycle.addObserver(this)

    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
        owner.lifecycle.removeObserver(this)
    }
}
