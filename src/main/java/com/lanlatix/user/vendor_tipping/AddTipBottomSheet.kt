/*
 * The add-tip sheet of a booking that is still looking for a driver. It shows the booking's tipping setting's
 * predefined amounts as quick picks (QuickSelectTipAmountAdapter over AddTipViewModel, whose pick fills the amount
 * field) and sends the amount through the booking detail's NewBookingDetailViewModel, which it shares with the
 * activity; once the server takes the tip the booking is loaded again and the sheet closes, else the server's
 * answer shows under the field.
 */
package com.lanlatix.user.vendor_tipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.booking_detail.NewBookingDetailViewModel
import com.lanlatix.user.databinding.BottomSheetAddTipBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddTipBottomSheet : BottomSheetDialogFragment() {
    private val detailViewModel: NewBookingDetailViewModel by activityViewModel()
    private val viewModel: AddTipViewModel by viewModels()
    private lateinit var binding: BottomSheetAddTipBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetAddTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tipping = detailViewModel.vendorTipping.value ?: return dismiss()
        val quickPicks = QuickSelectTipAmountAdapter(viewModel, detailViewModel.booking.value?.currency.orEmpty())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = quickPicks
        quickPicks.submitList(tipping.vendorTippingSetting?.predefinedAmounts)
        viewModel.event.observe(viewLifecycleOwner) { event ->
            if (event is AddTipViewEvent.QuickSelectAmount) {
                binding.edtAmountView.setText(event.amount.toString())
                quickPicks.notifyDataSetChanged()
            }
        }
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.btnAddTip.setOnClickListener { addTip(tipping.id.orEmpty()) }
    }

    private fun addTip(vendorTippingId: String) {
        val amount = binding.edtAmountView.text.toString().toIntOrNull() ?: 0
        binding.layoutProgress.root.visibility = View.VISIBLE
        detailViewModel.addTippingToBooking(vendorTippingId, amount, onSuccess = {
            detailViewModel.callAPIGetBookingDetail(tag = "tip added")
            dismiss()
        }, onFailure = { error ->
            binding.layoutProgress.root.visibility = View.GONE
            binding.txtWarning.text = error.message
            binding.txtWarning.visibility = View.VISIBLE
        })
    }

    companion object {
        const val TAG = "AddTipBottomSheet"
    }
}
