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
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.model.Order

class PriceSummaryFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val currency = args.getString(ARG_CURRENCY).orEmpty()
        val order = args.getParcelable<Order>(ARG_ORDER)
        val rows = mutableListOf(getString(R.string.txt_price_summary_booking, args.getString(ARG_BOOKING_ID)))
        if (order != null) {
            fun row(label: Int, amount: Double?) {
                if (amount != null) rows += getString(label, amount, currency)
            }
            row(R.string.txt_price_summary_items, order.item_total)
            row(R.string.txt_price_summary_bags, order.shopping_bag_fees)
            row(R.string.txt_price_summary_discounts, order.discounts)
            row(R.string.txt_price_summary_total, order.total)
            row(R.string.txt_price_summary_allowed, order.allowedFunds)
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 48)
            rows.forEach { addView(TextView(context).apply { text = it }) }
        }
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
