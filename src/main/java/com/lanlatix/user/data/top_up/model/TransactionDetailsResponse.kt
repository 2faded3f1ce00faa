/*
 * Parcelable holder of a transaction's invoice number and description, written as two consecutive
 * strings and also read as a nested part of TransactionDetailResponse.
 */
package com.lanlatix.user.data.top_up.model

import android.os.Parcel
import android.os.Parcelable

data class TransactionDetailsResponse(
    val invoiceNo: String,
    val description: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(invoiceNo)
        out.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<TransactionDetailsResponse> {
        /**
         * Strings are read in the order they were written; the non-null assertion throws if a null
         * string sits at either position.
         */
        override fun createFromParcel(parcel: Parcel): TransactionDetailsResponse {
            return TransactionDetailsResponse(
                invoiceNo = parcel.readString()!!,
                description = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TransactionDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
