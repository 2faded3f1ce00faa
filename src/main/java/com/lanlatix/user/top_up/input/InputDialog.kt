/*
 * The top-up amount dialog of a wallet tab (CreditBalanceContentFragment gets it from Koin with the
 * country code and the amount a failed top-up asks to retry). onCreate loads the country's top-up
 * settings, which fill the quick-pick list (QuickSelectAmountAdapter over the shared
 * InputDialogViewModel) and bound the amount. Confirming hands the typed amount to the view model:
 * a refused amount comes back through state as the reason shown under the field, and an accepted
 * one comes back through event as ProcessPayment, which pays the top-up in through TopUpRepository.
 * The server's answer goes to the host through TopUpPaymentResponseListener: the top-up on success,
 * or, after a failure, the customer's choice of retrying with the same amount or viewing the wallet.
 */
package com.lanlatix.user.top_up.input

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.flexbox.FlexboxLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.base.BaseDialogFragment
import com.lanlatix.user.data.top_up.TopUpRepository
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.data.top_up.model.TopUpSettings
import com.lanlatix.user.databinding.FragmentInputDialogBinding
import com.lanlatix.user.enums.CountrySupportedEnum
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.utils.extensions.observe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import org.koin.android.ext.android.inject

class InputDialog : BaseDialogFragment<FragmentInputDialogBinding>(R.layout.fragment_input_dialog) {

    interface TopUpPaymentResponseListener {
        fun onTopUpSuccess(topUpResponse: TopUpResponse)
        fun onTopUpFailedRetry(preAmount: Int?)
        fun onTopUpFailedViewWallet()
    }

    private val topUpRepository: TopUpRepository by inject()
    private val viewModel: InputDialogViewModel by viewModels()
    private var listener: TopUpPaymentResponseListener? = null
    private var settings: TopUpSettings? = null

    private val countryCode: String? get() = arguments?.getString(ARG_COUNTRY_CODE)

    fun setOnTopUpPaymentResponseListener(listener: TopUpPaymentResponseListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topUpRepository.getTopUpSettings(countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSettingsLoaded(it) }, { error ->
                context?.let { ResponseUtils.handleAndShowErrorDialog(it, error) }
                dismiss()
            })
            .disposeBy(onDestroy)
    }

    override fun onInitDataBinding() {
        // The quick-pick buttons are labelled in the currency of the wallet's country.
        val currency = CountrySupportedEnum.values()
            .firstOrNull { it.countryCode.equals(countryCode, ignoreCase = true) }?.currencyCode.orEmpty()
        viewBinding.rvQuickSelectAmount.layoutManager = FlexboxLayoutManager(requireContext())
        viewBinding.rvQuickSelectAmount.adapter = QuickSelectAmountAdapter(viewModel, currency)
        viewBinding.btnConfirm.isEnabled = false
        // A recreated dialog's field then gets back what was typed, as views restore their state.
        arguments?.getInt(ARG_PREVIOUS_AMOUNT, 0)?.takeIf { it > 0 }?.let { viewBinding.etAmount.setText(it.toString()) }
        viewBinding.btnConfirm.setOnClickListener {
            settings?.let { viewModel.validateTopUpAmount(requireContext(), viewBinding.etAmount.text.toString().toIntOrNull(), it) }
        }
        settings?.let { onSettingsLoaded(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.observe(viewModel.state) { state ->
            viewBinding.tvError.text = (state as? InputDialogViewState.TopUpAmountInvalidated)?.error
            viewBinding.tvError.visibility = if (viewBinding.tvError.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewLifecycleOwner.observe(viewModel.event, ::onEventChange)
    }

    private fun onSettingsLoaded(topUpSettings: TopUpSettings) {
        settings = topUpSettings
        if (view == null) return
        (viewBinding.rvQuickSelectAmount.adapter as QuickSelectAmountAdapter).submitList(topUpSettings.topUpPreValue)
        viewBinding.btnConfirm.isEnabled = true
    }

    private fun onEventChange(event: InputDialogViewEvent) {
        when (event) {
            is InputDialogViewEvent.QuickSelectAmount -> viewBinding.etAmount.setText(event.amount.toString())
            InputDialogViewEvent.ProcessPayment -> viewModel.topUpAmount.value?.let { processPayment(it) }
            else -> Unit
        }
    }

    /** The button stays off while the top-up is on its way, so one tap pays once. */
    private fun processPayment(amount: Int) {
        setPaying(true)
        topUpRepository.topUp(countryCode, amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setPaying(false)
                listener?.onTopUpSuccess(it)
            }, { error ->
                setPaying(false)
                showFailure(amount, ResponseUtils.getError(requireContext(), error).error)
            })
            .disposeBy(onDestroy)
    }

    private fun setPaying(paying: Boolean) {
        if (view == null) return
        viewBinding.progressBar.visibility = if (paying) View.VISIBLE else View.GONE
        viewBinding.btnConfirm.isEnabled = !paying
    }

    private fun showFailure(amount: Int, reason: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.txt_top_up_failed)
            .setMessage(reason)
            .setPositiveButton(R.string.btn_retry) { _, _ -> listener?.onTopUpFailedRetry(amount) }
            .setNegativeButton(R.string.txt_view_wallet) { _, _ -> listener?.onTopUpFailedViewWallet() }
            .show()
    }

    companion object {
        private const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"
        private const val ARG_PREVIOUS_AMOUNT = "ARG_PREVIOUS_AMOUNT"

        @JvmStatic
        fun newInstance(countryCode: String?, previousSelectedAmount: Int?) = InputDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_COUNTRY_CODE, countryCode)
                previousSelectedAmount?.let { putInt(ARG_PREVIOUS_AMOUNT, it) }
            }
        }
    }
}
