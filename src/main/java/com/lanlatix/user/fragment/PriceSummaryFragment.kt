/*
 * The price summary of a shopping booking, from ShoppingInProgressActivity: the items' total, the
 * shopping bags, discounts and the order's total, with the funds the customer allowed. The order
 * comes from the live item list; without one only the booking id is shown.
 */
package com.lanlatix.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.databinding.FragmentPriceSummaryBinding
import com.lanlatix.user.model.Order

class PriceSummaryFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val currency = args.getString(ARG_CURRENCY).orEmpty()
        val order = args.getParcelable<Order>(ARG_ORDER)
        val binding = FragmentPriceSummaryBinding.inflate(inflater, container, false)
        binding.tvBookingId.text = getString(R.string.txt_price_summary_booking, args.getString(ARG_BOOKING_ID))
        if (order != null) {
            // The amount rows start hidden; one shows when the order has its amount.
            fun row(view: TextView, label: Int, amount: Double?) {
                if (amount == null) return
                view.text = getString(label, amount, currency)
                view.visibility = View.VISIBLE
            }
            row(binding.tvItemTotal, R.string.txt_price_summary_items, order.item_total)
            row(binding.tvBagFees, R.string.txt_price_summary_bags, order.shopping_bag_fees)
            row(binding.tvDiscounts, R.string.txt_price_summary_discounts, order.discounts)
            row(binding.tvTotal, R.string.txt_price_summary_total, order.total)
            row(binding.tvAllowedFunds, R.string.txt_price_summary_allowed, order.allowedFunds)
        }
        return binding.root
    }

    companion object {
        private const val ARG_BOOKING_ID = "booking_id"
        private const val ARG_CURRENCY = "currency"
        private const val ARG_ORDER = "order"

        fun newInstance(bookingId: String, currency: String, order: Order?) = PriceSummaryFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_BOOKING_ID, bookingId)
                putString(ARG_CURRENCY, currency)
                putParcelable(ARG_ORDER, order)
            }
        }
    }
}
