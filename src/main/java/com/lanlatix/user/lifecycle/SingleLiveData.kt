/*
 * Delivers each value set on this LiveData to its observer at most once, by having setValue raise
 * a shared pending flag that the wrapping observer clears atomically before forwarding.
 */
package com.lanlatix.user.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
class SingleLiveData<T> : MutableLiveData<T>() {
   /**
    * Shared by every wrapped observer, so when several are registered only the first to run after
    * a set gets the value and the rest skip it.
    */
   private val pending = AtomicBoolean()
   override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
      // Only a warning; the extra observer is still registered.
      if (hasActiveObservers()) {
         SentryLogcatAdapter.w(
            TAG,
            "Multiple observers registered but only one will be notified of changes."
         )
      }

      // Wrap the observer so each value set is delivered at most once
      super.observe(owner, object : Observer<T> {
         override fun onChanged(t: T) {
            if (pending.compareAndSet(true, false)) {
               observer.onChanged(t)
            }
         }
      })
   }

   override fun setValue(t: T?) {
      // The flag must be raised before super.setValue, because that call dispatches to active
      // observers straight away.
      pending.set(true)
      super.setValue(t)
   }

   companion object {
      private const val TAG = "SingleLiveData"
   }
}
