/*
 * Shows a bottom sheet offering two top-up routes: bank transfer details or a card deposit.
 * onCreate reads the country code from the arguments and takes the target fragment as the
 * listener. onInitDataBinding then picks Thailand-specific or default button labels, enables the
 * card button from the gateway flag, and wires both buttons to the listener. Each click calls back
 * to the host and dismisses the sheet, and onDetach drops the listener.
 */
package com.lanlatix.user.top_up.method

import android.os.Bundle
import android.view.View
import com.lanlatix.user.R
import com.lanlatix.user.base.BaseBottomDialogFragment
import com.lanlatix.user.databinding.FragmentTopUpMethodsDialogBinding
import com.lanlatix.user.enums.CountrySupportedEnum
import com.lanlatix.user.utils.extensions.clicksWithThrottleFirst
import com.lanlatix.user.utils.setEnable
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import java.util.Locale

class TopUpMethodsDialog :
    BaseBottomDialogFragment<FragmentTopUpMethodsDialogBinding>(R.layout.fragment_top_up_methods_dialog) {
    companion object {
        const val TAG = "PaymentMethodDialog"
        const val ARG_COUNTRY = "ARG_COUNTRY"
    }

    private var countryCode: String? = null
    /**
     * Must be set before onInitDataBinding runs, because it is read only there; left false, the
     * card button stays disabled.
     */
    internal var enabledAdyenPaymentGateway = false
    private var listener: PaymentMethodInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        arguments?.let {
            countryCode = it.getString(ARG_COUNTRY)
        }
        // If the target fragment does not implement the interface, this is null, so the buttons
        // only dismiss the sheet.
        listener = targetFragment as? PaymentMethodInteractionListener
    }

    override fun onInitDataBinding() {
        // Upper-casing the input makes "th" and "TH" match alike; a null code falls through to the
        // default labels.
        when (countryCode?.uppercase(Locale.getDefault())) {
            CountrySupportedEnum.THAILAND.countryCode -> {
                viewBinding.showBankDetailsBtn.text =
                    getString(R.string.btn_online_transfer_method_th)
                viewBinding.showTopUpBtn.text =
                    getString(R.string.btn_deposit_credit_card_method_th)
            }

            else -> {
                viewBinding.showBankDetailsBtn.text = getString(R.string.btn_online_transfer_method)
                viewBinding.showTopUpBtn.text = getString(R.string.btn_deposit_credit_card_method)
            }
        }
        viewBinding.showTopUpBtn.setEnable(enabledAdyenPaymentGateway)
        // The notice is shown exactly when the card button ends up disabled, and hidden otherwise.
        viewBinding.temporarilyText.visibility = if (viewBinding.showTopUpBtn.isEnabled) View.GONE else View.VISIBLE

        // Throttling stops a rapid double tap from calling the listener twice before dismiss takes
        // effect.
        viewBinding.showBankDetailsBtn.clicksWithThrottleFirst()
            .subscribe {
                listener?.openBankDetailsPopup()
                dismiss()
            }
            .disposeBy(onDestroy)

        viewBinding.showTopUpBtn.clicksWithThrottleFirst()
            .subscribe {
                listener?.showInputTopUpPopup()
                dismiss()
            }
            .disposeBy(onDestroy)
    }

    override fun onDetach() {
        // Cleared before super so that no late click can call back into a host that is detaching.
        listener = null
        super.onDetach()
    }

    interface PaymentMethodInteractionListener {
        fun showInputTopUpPopup(previousSelectedAmount: Int? = null)
        fun openBankDetailsPopup()
    }
}
