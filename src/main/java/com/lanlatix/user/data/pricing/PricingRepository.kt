/*
 * The distance-fee quote of a booking, from its stops, vehicle, time and extra services.
 */
package com.lanlatix.user.data.pricing

import android.content.Context
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody

interface PricingRepository {
    suspend fun getDistanceFee(
        context: Context?,
        isSendUseCredit: Boolean,
        mBooking: Booking?,
        discountCode: String?,
        extraRequirements: List<ExtraRequirementModel>?
    ): ResultWrapper<ResponseBody>
}
