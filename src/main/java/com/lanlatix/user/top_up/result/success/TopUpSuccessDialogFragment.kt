/*
 * Shows the successful top-up dialog: onCreate requires a TopUpResponse and takes a currency from
 * the arguments into TopUpSuccessViewModel, and data binding renders it. Once the view exists, the
 * view model is asked to delete the payment notification node. View model events either run a
 * timed "copied" sequence on the transaction id or close the dialog. The host must implement
 * TopUpSuccessListener, which is checked on attach.
 */
package com.lanlatix.user.top_up.result.success

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanlatix.user.R
import com.lanlatix.user.base.BaseDialogFragment
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.databinding.FragmentTopUpSuccessDialogBinding
import com.lanlatix.user.top_up.result.TopUpResultDialogListener
import com.lanlatix.user.utils.extensions.observe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject

class TopUpSuccessDialogFragment :
    BaseDialogFragment<FragmentTopUpSuccessDialogBinding>(R.layout.fragment_top_up_success_dialog) {
    private val viewModel: TopUpSuccessViewModel by inject()
    private var listener: TopUpSuccessListener? = null
    private var currency: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val topUpResponse = it.getParcelable<TopUpResponse>(ARG_TOP_UP_RESPONSE)
            // A missing response is a hard error at creation, so the dialog is never built without
            // top-up data.
            topUpResponse ?: throw IllegalArgumentException(
                "TopUpResponse should not be null"
            )

            currency = "${it.getString(ARG_CURRENCY)}"
            viewModel.setCurrency(currency)
            viewModel.setTopUpResponse(topUpResponse)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.event, ::onEventChange)
        // This runs on every view creation, including when the view is recreated for the same
        // fragment.
        viewModel.deletePaymentNotificationNode(requireContext())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the listener fails immediately with a RuntimeException.
        if (context is TopUpSuccessListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement TopUpSuccessListener")
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onInitDataBinding() {
        viewBinding.viewModel = viewModel
        // The transaction id starts out selected; the copy sequence clears this selection and
        // later restores it.
        viewBinding.tvTransactionId.isSelected = true
    }

    private fun onEventChange(event: TopUpSuccessViewEvent) {
        // Each CopyTransactionId event builds its own timer chain, so taps less than 3.5 seconds
        // apart overlap and each one later resets the state and selection.
        when (event) {
            is TopUpSuccessViewEvent.CopyTransactionId -> {
                // Show the "copied" state for 3 seconds, then restore the normal state and re-select the text
                Observable.timer(3, TimeUnit.SECONDS)
                    .doOnSubscribe {
                        // doOnSubscribe runs as soon as subscribe is called, before the 3-second
                        // timer starts, so the "copied" state appears at the moment of the tap.
                        viewBinding.tvTransactionId.isSelected = false
                        viewModel.setState(TopUpSuccessViewState.TransactionIdCopied)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // timer emits on RxJava's computation scheduler, which is why observeOn
                        // switches to the main thread first. At 3 seconds the state returns to
                        // TransactionIdNormal.
                        viewModel.setState(TopUpSuccessViewState.TransactionIdNormal)
                    }
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // delay also moves the emission off the main thread, so a second observeOn
                        // is needed before touching the view. The text is reselected at 3.5
                        // seconds after the tap. The chain is disposed when the fragment reaches
                        // onDestroy, which stops a pending timer.
                        viewBinding.tvTransactionId.isSelected = true
                    }
                    .disposeBy(onDestroy)
            }
            is TopUpSuccessViewEvent.ViewWallet -> {
                // ViewWallet only closes this dialog; the listener is not called here.
                dismiss()
            }
        }
    }

    interface TopUpSuccessListener : TopUpResultDialogListener

    companion object {
        const val TAG = "TopUpSuccessDialogFragment"
        const val ARG_TOP_UP_RESPONSE = "ARG_TOP_UP_RESPONSE"
        const val ARG_CURRENCY = "ARG_CURRENCY"
    }

}
