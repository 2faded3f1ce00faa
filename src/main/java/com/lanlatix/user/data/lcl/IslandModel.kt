/*
 * Groups the ports of one island under its id and name, with an expanded flag, and parcels the
 * whole group. The port list is written as a count followed by each port's own record. Reading
 * back works only if PortModel's creator consumes exactly what its writeToParcel produces.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IslandModel(
    @SerializedName("islandId")
    var islandId: Int? = null,
    @SerializedName("islandName")
    var islandName: String? = null,
    var ports: List<PortModel> = listOf(),
    var expanded: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val id = islandId
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(islandName)
        val portList = ports
        // The count prefix lets the reader preallocate the list and loop. Two ports become the int
        // 2 followed by two port records, and an empty list is just 0.
        writeInt(portList.size)
        for (port in portList) {
            port.writeToParcel(this, flags)
        }
        writeInt((if (expanded) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IslandModel> = object : Parcelable.Creator<IslandModel> {
            override fun createFromParcel(source: Parcel): IslandModel {
                val islandId = if (source.readInt() == 0) null else source.readInt()
                val islandName = source.readString()
                val size = source.readInt()
                val ports = ArrayList<PortModel>(size)
                repeat(size) {
                    ports.add(PortModel.CREATOR.createFromParcel(source))
                }
                // Any nonzero value reads as true, matching the 1 or 0 written.
                val expanded = source.readInt() != 0
                return IslandModel(islandId, islandName, ports, expanded)
            }

            override fun newArray(size: Int): Array<IslandModel?> = arrayOfNulls(size)
        }
    }
}
