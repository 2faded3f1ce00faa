/*
 * Describes one port, parsed by Gson from the annotated JSON keys, and also travels through a
 * Parcel. writeToParcel writes a presence flag and the island id, then eight strings in
 * declaration order; the Parcel constructor reads the same sequence, so the two must change
 * together. Only the constructor properties are parceled.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable

import com.lanlatix.user.model.GeoLocationRN
import com.google.gson.annotations.SerializedName

data class PortModel(
    @SerializedName("islandId")
    var islandId: Int? = null,
    @SerializedName("portNameId")
    var portNameId: String? = null,
    @SerializedName("portId")
    var portId: String? = null,
    @SerializedName("unPortId")
    var unPortId: String? = null,
    @SerializedName("islandName")
    var islandName: String? = null,
    @SerializedName("portName")
    var portName: String? = null,
    @SerializedName("iconUrl")
    var iconUrl: String? = null,
    @SerializedName("infoLink")
    var infoLink: String? = null,
    @SerializedName("updatedDate")
    var updatedDate: String? = null
) : GeoLocationRN(), Parcelable {

    /**
     * Declared in the body, so it is left out of the data class equals, hashCode, toString and
     * copy, and it is not written to the parcel, so an instance rebuilt from a Parcel always
     * starts unselected.
     */
    var isSelected: Boolean = false

    constructor(parcel: Parcel) : this(
        parcel.readInt().let {  if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * An island id of 7 writes int 1 then int 7; null writes only int 0, which the constructor
     * reads as null without consuming a second int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val islandId = this.islandId
        if (islandId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(islandId)
        }
        parcel.writeString(portNameId)
        parcel.writeString(portId)
        parcel.writeString(unPortId)
        parcel.writeString(islandName)
        parcel.writeString(portName)
        parcel.writeString(iconUrl)
        parcel.writeString(infoLink)
        parcel.writeString(updatedDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PortModel> {
        override fun createFromParcel(parcel: Parcel): PortModel {
            return PortModel(parcel)
        }

        override fun newArray(size: Int): Array<PortModel?> {
            return arrayOfNulls(size)
        }
    }
}
