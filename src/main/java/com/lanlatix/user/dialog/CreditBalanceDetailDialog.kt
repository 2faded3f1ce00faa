/*
 * One country's wallet over the wallet's country list (CreditBalanceFragment opens it for a tapped
 * country): a full-screen dialog holding that country's WalletFragment. refreshData loads the
 * wallet afresh and retryTopUp starts its top-up again; on closing it tells the list (its target
 * fragment) to reload the balances, which a top-up may have changed.
 */
package com.lanlatix.user.dialog

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.databinding.DialogCreditBalanceDetailBinding
import com.lanlatix.user.fragment.WalletFragment

class CreditBalanceDetailDialog : DialogFragment() {

    private var retryTopUpWhenShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LanlatixDialogFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogCreditBalanceDetailBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) refreshData()
        if (retryTopUpWhenShown) {
            retryTopUpWhenShown = false
            retryTopUp()
        }
    }

    fun getCountryCode(): String? = arguments?.getString(WalletFragment.ARG_COUNTRY_CODE)

    fun refreshData() {
        val arguments = requireArguments()
        childFragmentManager.beginTransaction()
            .replace(R.id.credit_balance_detail_content,
                WalletFragment.newInstance(arguments.getString(WalletFragment.ARG_CURRENCY)!!, getCountryCode()!!))
            .commitNow()
    }

    /** Often called right after show, before the wallet is there: it then retries once it is. */
    fun retryTopUp() {
        val wallet = if (view != null) childFragmentManager.findFragmentById(R.id.credit_balance_detail_content) else null
        if (wallet is WalletFragment) wallet.retryTopUp() else retryTopUpWhenShown = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        @Suppress("DEPRECATION")
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }

    companion object {
        fun newInstance(currency: String, countryCode: String) = CreditBalanceDetailDialog().apply {
            arguments = WalletFragment.walletArguments(currency, countryCode)
        }
    }
}
