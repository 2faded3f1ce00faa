/*
 * Inflates a bottom sheet's data-binding layout from the given layout id and ties the binding to
 * the view's lifecycle. It then hands over to the subclass hook once the view exists.
 */
package com.lanlatix.user.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialogFragment<B : ViewDataBinding> constructor(private val layoutId: Int) :
    BottomSheetDialogFragment() {
    lateinit var viewBinding: B
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // LiveData used in binding expressions follows the view's lifecycle, not the fragment's.
        viewBinding.lifecycleOwner = viewLifecycleOwner
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewBinding is only set in onCreateView, so this is the earliest point where subclasses
        // can use it.
        onInitDataBinding()
    }
    abstract fun onInitDataBinding()
}
