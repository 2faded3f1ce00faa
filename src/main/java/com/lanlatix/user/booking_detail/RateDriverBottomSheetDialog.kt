/*
 * Rates the driver of a finished booking. RATING_MODE shows five stars, the area's "what went
 * wrong" reasons (ticked ones are sent) and a review; Submit sends them to the server
 * (BookingRepository.ratingDriver) and, once it accepted them, hands the review, the stars and the
 * last ticked reason's position to onRated and closes. VIEW_RATING_MODE shows the booking's rating
 * read-only.
 */
package com.lanlatix.user.booking_detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.databinding.BottomSheetRateDriverDialogBinding
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ReasonsList
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Holds the booking and the callbacks as constructor properties; onRated gets the review text, the
 * whole stars and the position in reasons of the last ticked reason, or -1.
 */
class RateDriverBottomSheetDialog(
    private val mContext: Context,
    private val booking: Booking,
    private val reasons: ArrayList<ReasonsList>?,
    private val mode: RateDialogMode,
    private val onRated: (String?, Int, Int) -> Unit
) : BottomSheetDialogFragment() {

    enum class RateDialogMode { RATING_MODE, VIEW_RATING_MODE }

    private val bookingRepository: BookingRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetRateDriverDialogBinding.inflate(inflater, container, false)
        // The stars start from the booking's stored rating, or 0 when it has none.
        binding.rbRating.rating = booking.rating ?: 0f
        binding.rbRating.setIsIndicator(mode == RateDialogMode.VIEW_RATING_MODE)
        if (mode == RateDialogMode.VIEW_RATING_MODE) {
            binding.llRateForm.visibility = View.GONE
            return binding.root
        }

        // Adds one checkbox per reason in list order, so a box's index is its reason's index; null
        // or empty reasons add none.
        val checks = reasons.orEmpty().map { reason ->
            CheckBox(mContext).apply { text = reason.name }.also { binding.llReasons.addView(it) }
        }
        binding.btnSubmit.setOnClickListener { button ->
            val rating = binding.rbRating.rating.toInt()
            // Keeps positions, not reasons: ticking the second and fourth gives [1, 3].
            val ticked = checks.indices.filter { checks[it].isChecked }
            // Blocks a second tap while the request runs; the button comes back on whatever the
            // result.
            button.isEnabled = false
            lifecycleScope.launch {
                // With nothing ticked the map body never runs, so reasons is never dereferenced
                // when it is null.
                val result = bookingRepository.ratingDriver(
                    booking.id.toString(), rating.toString(), binding.etReview.text.toString(),
                    ticked.map { reasons!![it].id.toString() }
                )
                button.isEnabled = true
                if (result is ResultWrapper.Success) {
                    // Writes the rating into the passed booking object, so holders of the same
                    // object read it.
                    booking.rating = rating.toFloat()
                    // [1, 3] hands 3 to onRated.
                    onRated(binding.etReview.text.toString(), rating, ticked.lastOrNull() ?: -1)
                    dismiss()
                } else {
                    // On failure the sheet stays open so the customer can submit again.
                    Toast.makeText(mContext, R.string.txt_rate_driver_failed, Toast.LENGTH_LONG).show()
                }
            }
        }
        return binding.root
    }
}
