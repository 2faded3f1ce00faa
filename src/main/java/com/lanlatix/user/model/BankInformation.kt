/*
 * Holds a beneficiary name and a list of AccountNumber entries and parcels them by hand.
 * writeToParcel writes the name, then a presence flag, then the count and each item, and CREATOR
 * reads them back in exactly that order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class BankInformation(
    @SerializedName("beneficiary_name")
    var beneficiaryName: String? = null,
    @SerializedName("account_numbers")
    var accountNumbers: List<AccountNumber>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beneficiaryName)
        // The 0/1 flag keeps a null list apart from an empty one, and a null list writes only the
        // 0.
        if (accountNumbers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accountNumbers!!.size)
            for (item in accountNumbers!!) {
                item.writeToParcel(parcel, flags)
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<BankInformation> {
        override fun createFromParcel(parcel: Parcel): BankInformation {
            val name = parcel.readString()
            // Example: flag 1, then size 2, then two AccountNumber records rebuilds a list of two
            // items, while flag 0 gives null.
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val lists: MutableList<AccountNumber> = ArrayList(size)
                var i = 0
                while (i != size) {
                    lists.add(parcelableCreator<AccountNumber>().createFromParcel(parcel))
                    i++
                }
                lists
            }
            return BankInformation(name, list)
        }

        override fun newArray(size: Int): Array<BankInformation?> {
            return arrayOfNulls(size)
        }
    }


}
