/*
 * Wraps a supplied function as a zero-argument lambda object whose invoke returns the
 * ViewModelStoreOwner that function produces.
 */
package com.lanlatix.user.fragment.bookingfragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class NewBookingNewFragmentOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    public operator override fun invoke(): ViewModelStoreOwner {
      return ownerProducer()
    }
}
