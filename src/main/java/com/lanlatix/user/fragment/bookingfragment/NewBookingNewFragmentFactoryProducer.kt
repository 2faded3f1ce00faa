/*
 * Chooses the ViewModelProvider.Factory for the lazily resolved owner, preferring that owner's own
 * default factory when it provides one.
 */
package com.lanlatix.user.fragment.bookingfragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

class NewBookingNewFragmentFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public operator override fun invoke(): ViewModelProvider.Factory {
      val owner: ViewModelStoreOwner = ownerDelegate.value
      // If the owner has no default factory, the safe cast yields null and the fragment's default
      // factory is used, so a factory is always returned.
      return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
