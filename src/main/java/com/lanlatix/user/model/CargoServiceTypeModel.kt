/*
 * A cargo service type is mapped from JSON by Gson through the SerializedName keys and can be
 * passed between Android components as a Parcelable. A Parcel holds no field names, so the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: ten strings,
 * flagged is_deleted and order, localizations, then is_selected.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CargoServiceTypeModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("iconUrl")
    var icon_url: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("pluralName")
    var plural_name: String? = null,
    @SerializedName("createdBy")
    var created_by: String? = null,
    @SerializedName("createdAt")
    var created_at: String? = null,
    @SerializedName("updatedBy")
    var updated_by: String? = null,
    @SerializedName(value = "updated_at", alternate = ["updatedAt"])
    var updated_at: String? = null,
    @SerializedName("countryCode")
    var country_code: String? = null,
    @SerializedName("isDeleted")
    var is_deleted: Boolean? = false,
    @SerializedName("order")
    var order: Int? = 0,
    @SerializedName("localizations")
    var localizations: String? = null,

    var is_selected: Boolean = false
) : Parcelable {

    /**
     * Nullable Boolean and Int values first read a presence int, where 0 means null; for example,
     * the ints 1 then 5 give order 5, and a single 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.run { if (readInt() == 0) null else readInt() != 0 },
        parcel.run { if (readInt() == 0) null else readInt() },
        parcel.readString(),
        parcel.run { readInt() != 0 })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(key)
            writeString(icon_url)
            writeString(name)
            writeString(plural_name)
            writeString(created_by)
            writeString(created_at)
            writeString(updated_by)
            writeString(updated_at)
            writeString(country_code)
            // nullable values are preceded by a presence flag (1 = present, 0 = null)
            is_deleted?.let {
                writeInt(1)
                // compareTo(false) writes 1 for true and 0 for false, which the constructor turns
                // back into a Boolean with readInt() != 0.
                writeInt(is_deleted!!.compareTo(false))
            } ?: writeInt(0)
            order?.let {
                writeInt(1)
                writeInt(order!!)
            } ?: writeInt(0)
            writeString(localizations)
            // is_selected is non-null, so it has no presence flag and the constructor reads
            // exactly one int for it.
            writeInt(if (is_selected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds parcelled instances.
     */
    companion object CREATOR : Parcelable.Creator<CargoServiceTypeModel> {
        override fun createFromParcel(parcel: Parcel): CargoServiceTypeModel {
            return CargoServiceTypeModel(parcel)
        }

        override fun newArray(size: Int): Array<CargoServiceTypeModel?> {
            return arrayOfNulls(size)
        }
    }
}
