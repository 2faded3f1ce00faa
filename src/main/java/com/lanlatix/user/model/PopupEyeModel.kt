/*
 * Holds a popup's type, its icon and its list of items, and parcels the whole set by writing each
 * item inline through the item model's own writeToParcel. The layout is the type, the item count,
 * the items and then the icon, and createFromParcel reads them back in that order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PopupEyeModel(
    @SerializedName("popup_type")
    var popupType: String? = null,

    @SerializedName("popup_items")
    var popupItems: MutableList<PopupEyeItemModel> = mutableListOf(),

    @SerializedName("icon")
    var icon: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(popupType)
        // The list is never null, so no presence flag is written. An empty list writes a count of
        // 0 and reads back as an empty list.
        parcel.writeInt(popupItems.size)
        popupItems.forEach { it.writeToParcel(parcel, flags)}
        parcel.writeString(icon)
    }

    companion object CREATOR : Parcelable.Creator<PopupEyeModel> {
        override fun createFromParcel(parcel: Parcel): PopupEyeModel {
            val popupType = parcel.readString()
            val sizeList = parcel.readInt()
            val popupItemList = ArrayList<PopupEyeItemModel>(sizeList)
            for (i in 0 until sizeList) {
                popupItemList.add(PopupEyeItemModel.CREATOR.createFromParcel(parcel))
            }
            val icon = parcel.readString()
            return PopupEyeModel(popupType, popupItemList, icon)
        }

        override fun newArray(size: Int): Array<PopupEyeModel?> {
            return arrayOfNulls(size)
        }
    }
}
