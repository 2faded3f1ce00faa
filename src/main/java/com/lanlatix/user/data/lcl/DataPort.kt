/*
 * Carries one port's identifiers, names, links, address and optional coordinates, and flattens
 * them into an Android Parcel so it can pass between components. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Each nullable number or nested object
 * is preceded by an int flag, 0 for null and 1 for present, while strings are written directly.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable

data class DataPort(
    val islandId: Int? = null,
    val portNameId: String? = null,
    val portId: String? = null,
    val unPortId: String? = null,
    val islandName: String? = null,
    val portName: String? = null,
    val iconUrl: String? = null,
    val infoLink: String? = null,
    val address: String? = null,
    val cityName: String? = null,
    val location: LocationLCL? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataPort> = object : Parcelable.Creator<DataPort> {
            // Reads fields in exactly the order writeToParcel writes them, consuming the flag int
            // first. An islandId of 7 therefore arrives as the ints 1 then 7, and a null one as a
            // single 0.
            override fun createFromParcel(source: Parcel): DataPort {
                return DataPort(
                        islandId = if (source.readInt() == 0) null else source.readInt(),
                        portNameId = source.readString(),
                        portId = source.readString(),
                        unPortId = source.readString(),
                        islandName = source.readString(),
                        portName = source.readString(),
                        iconUrl = source.readString(),
                        infoLink = source.readString(),
                        address = source.readString(),
                        cityName = source.readString(),
                        location = if (source.readInt() == 0) null else LocationLCL.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<DataPort?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (islandId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(islandId)
        }
        dest.writeString(portNameId)
        dest.writeString(portId)
        dest.writeString(unPortId)
        dest.writeString(islandName)
        dest.writeString(portName)
        dest.writeString(iconUrl)
        dest.writeString(infoLink)
        dest.writeString(address)
        dest.writeString(cityName)
        // The location is embedded inline through its own writeToParcel rather than as a tagged
        // Parcelable, so the reader must call LocationLCL.CREATOR directly after seeing the 1
        // flag.
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location.writeToParcel(dest, flags)
        }
    }
}
