/*
 * Holds a booking id and its apply_devina flag from a Gson response, and flattens both nullable
 * values into a Parcel so they can be rebuilt later.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApplyDevinaResponse(
    //booking id
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("apply_devina")
    var applyDevina: Boolean? = null
) : Parcelable {
    /**
     * Each field is read after a 0/1 presence marker. For example, a null id with the flag true is
     * written as 0, 1, 1 and is read back as (null, true).
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (applyDevina == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean travels as an int, 1 for true and 0 for false.
            parcel.writeInt(if (applyDevina!!) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApplyDevinaResponse> {
        override fun createFromParcel(parcel: Parcel): ApplyDevinaResponse {
            return ApplyDevinaResponse(parcel)
        }

        override fun newArray(size: Int): Array<ApplyDevinaResponse?> {
            return arrayOfNulls(size)
        }
    }

}
