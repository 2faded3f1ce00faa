/*
 * Holds one popup item's type, content, link, highlight fields and an optional checkbox value,
 * which Gson maps from JSON and which are carried through a Parcel. writeToParcel writes the seven
 * strings and then the checkbox value. createFromParcel reads them back by position, so the
 * constructor arguments must follow the write order exactly. Swapping two writeString calls would
 * not fail; it would silently swap the fields.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PopupEyeItemModel(
    @SerializedName("item_type")
    var itemType: String? = null,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("formated_content")
    var formatedContent: String? = null,

    @SerializedName("link_text")
    var linkText: String? = null,

    @SerializedName("link_url")
    var linkUrl: String? = null,

    @SerializedName("highlight_text")
    var highlightText: String? = null,

    @SerializedName("highlight_color")
    var highlightColor: String? = null,

    @SerializedName("checkbox_value")
    var checkboxValue: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemType)
        parcel.writeString(content)
        parcel.writeString(formatedContent)
        parcel.writeString(linkText)
        parcel.writeString(linkUrl)
        parcel.writeString(highlightText)
        parcel.writeString(highlightColor)
        // Presence flag, followed by the value when present
        val checked = checkboxValue
        if (checked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (checked) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PopupEyeItemModel> {
        override fun createFromParcel(parcel: Parcel): PopupEyeItemModel {
            // Arguments are evaluated left to right, in the same order as the writes. For the
            // checkbox, a first int of 0 gives null; otherwise the second int decides, so 1 then 0
            // gives false.
            return PopupEyeItemModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PopupEyeItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
