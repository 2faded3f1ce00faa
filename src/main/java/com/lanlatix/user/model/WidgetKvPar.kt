/*
 * Carries a widget's action type and the title, content and button label of its popup, parsed by
 * Gson and able to be written to and rebuilt from an Android Parcel. Every field is a nullable
 * string that defaults to empty when not given.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WidgetKvPar(
    @SerializedName("action_type")
    val actionType: String? = "",
    @SerializedName("popup_title")
    val popupTitle: String? = "",
    @SerializedName("popup_content")
    val popupContent: String? = "",
    @SerializedName("popup_button_title")
    val popupButtonTitle: String? = "",
) : Parcelable {
    /**
     * Reads the four strings in the exact order writeToParcel writes them, so reordering either
     * side swaps fields without any error. A null that was written comes back as null, not as the
     * empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeString(popupTitle)
        parcel.writeString(popupContent)
        parcel.writeString(popupButtonTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetKvPar> {
            override fun createFromParcel(parcel: Parcel): WidgetKvPar {
                return WidgetKvPar(parcel)
            }

            override fun newArray(size: Int): Array<WidgetKvPar?> {
                return arrayOfNulls(size)
            }
        }
    }
}
