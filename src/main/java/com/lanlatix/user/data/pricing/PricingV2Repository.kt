/*
 * The distance-fee quotes of the v4 pricing service: for a booking, and for a tally (long-haul)
 * trip.
 */
package com.lanlatix.user.data.pricing

import android.content.Context
import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody

/**
 * Offers three suspend quote calls, and each returns a ResultWrapper. The booking quote keeps the
 * raw ResponseBody for the caller to parse. Both tally quotes come back as a parsed BaseResponse
 * of TallyResponse.
 */
interface PricingV2Repository {
    suspend fun getDistanceFeeV2(
        context: Context?,
        isSendUseCredit: Boolean,
        mBooking: Booking?,
        discountCode: String?,
        extraRequirements: List<ExtraRequirementModel>?,
    ): ResultWrapper<ResponseBody>

    /**
     * This overload of getDistanceFeeV2 is chosen by argument type: passing a TallyModel selects
     * the tally quote.
     */
    suspend fun getDistanceFeeV2(context: Context?, tallyModel: TallyModel): ResultWrapper<BaseResponse<TallyResponse>>
    /**
     * Unlike the tally overload above, it takes no Context.
     */
    suspend fun getLongHaulDistanceFeeV2(tallyModel: TallyModel): ResultWrapper<BaseResponse<TallyResponse>>
}
