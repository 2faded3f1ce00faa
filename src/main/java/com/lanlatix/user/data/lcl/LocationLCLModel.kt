/*
 * Holds a picked address with its coordinates as strings, its address components and a contact
 * name and phone, and parcels them in a fixed order. All string fields are non-null, so the reader
 * asserts that each string read back is non-null. The component list uses a count prefix followed
 * by each component's own record, with the reading delegated to AddressComponentModel.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.model.AddressComponentModel

data class LocationLCLModel(
    val address: String,
    val lat: String,
    val lng: String,
    val addressComponents: List<AddressComponentModel>,
    val contactName: String,
    val contactPhone: String
) :
    Parcelable {

    override fun describeContents() = 0

    /**
     * The write order is address, lat, lng, component count and components, contact name, then
     * contact phone. createFromParcel reads in the same sequence, so reordering either side shifts
     * every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address)
        writeString(lat)
        writeString(lng)
        writeInt(addressComponents.size)
        for (component in addressComponents) {
            component.writeToParcel(this, flags)
        }
        writeString(contactName)
        writeString(contactPhone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationLCLModel> =
            object : Parcelable.Creator<LocationLCLModel> {
                override fun createFromParcel(source: Parcel): LocationLCLModel {
                    val address = source.readString()!!
                    val lat = source.readString()!!
                    val lng = source.readString()!!
                    val size = source.readInt()
                    val addressComponents = ArrayList<AddressComponentModel>(size)
                    repeat(size) {
                        addressComponents.add(AddressComponentModel.CREATOR.createFromParcel(source))
                    }
                    val contactName = source.readString()!!
                    val contactPhone = source.readString()!!
                    return LocationLCLModel(address, lat, lng, addressComponents, contactName, contactPhone)
                }

                override fun newArray(size: Int): Array<LocationLCLModel?> = arrayOfNulls(size)
            }
    }
}
