/*
 * Supplies a dialog fragment whose view comes from a data-binding factory and which listens to the
 * shared BaseObservable only while started. It registers in onStart and unregisters in onStop, so
 * updates never reach a stopped dialog.
 */
package com.lanlatix.user.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.widgets.CustomDialogFragment
import java.util.Observable
import java.util.Observer

open class BaseBindingDialogFragment<VB : ViewDataBinding>(
    val bindingFactory: (LayoutInflater) -> VB
) : CustomDialogFragment(), Observer {
    /**
     * Built once, on first access, from the fragment's own inflater, and every later read returns
     * that same instance.
     */
    val binding: VB by lazy { bindingFactory(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        BaseObservable.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        BaseObservable.getInstance().unregister(this)
    }

    /**
     * Does nothing here, so subclasses override it to react to broadcasts.
     */
    override fun update(o: Observable?, arg: Any?) {

    }
}
