/*
 * One country's wallet for a customer who pays from it (CreditBalanceFragment shows it, and
 * CreditBalanceDetailDialog for a country picked from the list): its balance, transaction history
 * and top-up, which CreditBalanceContentFragment draws with no tabs (index -1). A top-up retry
 * from a failed top-up's dialog goes on to that content.
 */
package com.lanlatix.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanlatix.user.R
import com.lanlatix.user.databinding.FragmentWalletBinding

class WalletFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWalletBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val arguments = requireArguments()
            childFragmentManager.beginTransaction()
                .replace(R.id.wallet_content, CreditBalanceContentFragment.newInstance(
                    -1, arguments.getString(ARG_CURRENCY)!!, arguments.getString(ARG_COUNTRY_CODE)!!))
                .commitNow()
        }
    }

    fun retryTopUp() {
        (childFragmentManager.fragments.firstOrNull() as? CreditBalanceContentFragment)?.retryTopUp()
    }

    companion object {
        const val ARG_CURRENCY = "ARG_CURRENCY"
        const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"

        /** The wallet's country; CreditBalanceDetailDialog is given the same. */
        fun walletArguments(currency: String, countryCode: String) = Bundle().apply {
            putString(ARG_CURRENCY, currency)
            putString(ARG_COUNTRY_CODE, countryCode)
        }

        fun newInstance(currency: String, countryCode: String) = WalletFragment().apply {
            arguments = walletArguments(currency, countryCode)
        }
    }
}
