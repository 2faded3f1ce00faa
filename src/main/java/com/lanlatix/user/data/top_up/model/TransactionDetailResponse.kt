/*
 * Bundles the merchant, payment-result and transaction details of a top-up into one Parcelable by
 * handing each part to its own parcel code. The three parts are written one after another into the
 * same Parcel with no separators, so they must be read back in that same order.
 */
package com.lanlatix.user.data.top_up.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TransactionDetailResponse(
    val merchantDetails: MerchantDetailsResponse,
    val paymentResultDetails: PaymentResultDetailsResponse,
    val transactionDetails: TransactionDetailsResponse
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel: merchant, then payment result, then transaction
     * details.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        merchantDetails.writeToParcel(out, flags)
        paymentResultDetails.writeToParcel(out, flags)
        transactionDetails.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TransactionDetailResponse> {
        override fun createFromParcel(parcel: Parcel): TransactionDetailResponse {
            return TransactionDetailResponse(
                merchantDetails = parcelableCreator<MerchantDetailsResponse>().createFromParcel(parcel),
                paymentResultDetails = parcelableCreator<PaymentResultDetailsResponse>().createFromParcel(parcel),
                transactionDetails = TransactionDetailsResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TransactionDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
