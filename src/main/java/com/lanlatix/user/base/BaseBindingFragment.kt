/*
 * Gives a fragment whose view root comes from a lazily built binding made by the supplied factory,
 * with the container argument of onCreateView ignored.
 */
package com.lanlatix.user.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.lanlatix.user.fragment.BaseFragment

open class BaseBindingFragment<VB : ViewDataBinding>(
    val bindingFactory: (LayoutInflater) -> VB
) : BaseFragment() {
    val binding: VB by lazy { bindingFactory(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }
}
