/*
 * Gson fills the success flag and cargo service type list from the isSuccess and data keys, and
 * Parcelize generates its parceling.
 */
package com.lanlatix.user.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CargoServiceModel (

    @SerializedName("isSuccess")
    var is_success : Boolean = false,
    @SerializedName("data")
    var data : List<CargoServiceTypeModel>? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
