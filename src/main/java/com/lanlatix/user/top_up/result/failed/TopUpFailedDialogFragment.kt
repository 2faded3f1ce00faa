/*
 * Shows the failed top-up dialog: onCreate copies the amount, country code and
 * CheckPaymentMethodResponse from the arguments into TopUpFailedViewModel, and data binding
 * renders that view model. Events the view model emits are passed back to the host through
 * TopUpFailedListener, and then the dialog dismisses itself. The host is checked on attach and
 * must implement the listener, so the dialog can only be shown from a context that handles retry
 * and wallet actions.
 */
package com.lanlatix.user.top_up.result.failed

import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanlatix.user.R
import com.lanlatix.user.base.BaseDialogFragment
import com.lanlatix.user.data.top_up.model.CheckPaymentMethodResponse
import com.lanlatix.user.databinding.FragmentTopUpFailedDialogBinding
import com.lanlatix.user.top_up.result.TopUpResultDialogListener
import com.lanlatix.user.utils.extensions.observe
import org.koin.android.ext.android.inject

class TopUpFailedDialogFragment :
    BaseDialogFragment<FragmentTopUpFailedDialogBinding>(R.layout.fragment_top_up_failed_dialog) {
    private val viewModel: TopUpFailedViewModel by inject()
    private var listener: TopUpFailedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is set on the view model, so the bound layout shows whatever
        // values the view model already holds.
        arguments?.let {
            val originalAmount: String? = it.getString(ARG_ORIGINAL_AMOUNT)
            val countryCode: String? = it.getString(ARG_COUNTRY_CODE)
            val checkPaymentMethodResponse: CheckPaymentMethodResponse? =
                it.getParcelable(CHECK_PAYMENT_METHOD_RESPONSE)

            viewModel.countryCode = countryCode
            // The content and reason texts are set only when a response was passed. The amount is
            // formatted into err_top_up_failed even when it is null. The reason becomes the
            // txt_reason text, then ": ", then errorMessage.
            checkPaymentMethodResponse?.let {
                viewModel.checkPaymentMethodContentResponse =
                    (getString(R.string.err_top_up_failed, originalAmount))
                viewModel.checkPaymentMethodReasonResponse =
                    getString(R.string.txt_reason) + ": " + checkPaymentMethodResponse.errorMessage
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(viewModel.event, ::onEventChange)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails at once with a RuntimeException.
        if (context is TopUpFailedListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement TopUpFailedListener")
        }
    }

    override fun onDetach() {
        // This clears the reference to the host once detached, and the safe calls in onEventChange
        // then do nothing.
        listener = null
        super.onDetach()
    }

    override fun onInitDataBinding() {
        viewBinding.viewModel = viewModel
    }

    private fun onEventChange(event: TopUpFailedViewEvent) {
        // Both events hand the stored country code to the host first, then close the dialog.
        when (event) {
            is TopUpFailedViewEvent.RetryTopUp -> {
                listener?.retryTopUp(viewModel.countryCode)
                dismiss()
            }
            is TopUpFailedViewEvent.ViewWallet -> {
                listener?.viewWallet(viewModel.countryCode)
                dismiss()
            }
        }
    }

    interface TopUpFailedListener : TopUpResultDialogListener {
        fun retryTopUp(countryCode: String?)
    }

    companion object {
        const val TAG = "TopUpFailedDialogFragment"
        const val CHECK_PAYMENT_METHOD_RESPONSE = "CHECK_PAYMENT_METHOD_RESPONSE"
        const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"
        const val ARG_ORIGINAL_AMOUNT = "original_amount"
    }

}
