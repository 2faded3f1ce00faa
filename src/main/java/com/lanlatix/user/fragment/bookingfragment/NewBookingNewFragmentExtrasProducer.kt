/*
 * Supplies CreationExtras for ViewModel creation, trying a caller-given producer first and then
 * the lazily resolved owner's default extras.
 */
package com.lanlatix.user.fragment.bookingfragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

public class NewBookingNewFragmentExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)? ,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) : Lambda<CreationExtras>(0), () -> CreationExtras {
    public operator override fun invoke(): CreationExtras {
      // Explicit extras win; otherwise fall back to the owner's defaults
      extrasProducer?.invoke()?.let { return it }
      val owner: ViewModelStoreOwner = ownerDelegate.value
      // The owner is resolved only when the producer is absent or yields null, and an owner
      // without defaults gives CreationExtras.Empty.
      return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
