/*
 * Reads the lazy owner's value, initialising it if needed, and returns that owner's ViewModelStore
 * to whichever ViewModel lookup invokes this producer.
 */
package com.lanlatix.user.fragment.bookingfragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class NewBookingNewFragmentStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    public operator override fun invoke(): ViewModelStore {
      return ownerDelegate.value.viewModelStore
    }
}
