/*
 * Holds one location's address, parsed components, coordinates, inside flag, country and contact
 * details, and flattens it to and from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep, because the Parcel carries no field names. Each
 * nullable Double or Boolean is preceded by an int marker, 0 for null and 1 for present. The
 * component list gets a marker and then a count. Adding or reordering a field therefore has to be
 * done identically in both places.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

open class GeoLocationLCL(
        var address: String? = null,
        var addressComponents: List<AddressComponentModel>? = null,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var isInside: Boolean? = null,
        var countryCode: String? = null,
        var contactName: String? = null,
        var contactPhoneNumber: String? = null,
        var locationDetail: String? = null,
        var dialCode: String? = null) : Parcelable {

    /**
     * Reports only address, coordinates, inside flag and country code, leaving out the components
     * and the contact fields; the result ends with a trailing comma and space.
     */
    override fun toString(): String {
        var result = "address = $address, "
        result += "latitude = $latitude, "
        result += "longitude = $longitude, "
        result += "isInside = $isInside, "
        result += "countryCode = $countryCode, "

        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        // Marker 0 means no list; otherwise 1, then the size, then each component written in
        // place, so a reader must consume exactly that many components.
        if (addressComponents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(addressComponents!!.size)
            for (component in addressComponents!!) {
                component.writeToParcel(out, flags)
            }
        }
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude!!)
        }

        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude!!)
        }

        if (isInside == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as an int after its presence marker: 1 for true, 0 for false.
            out.writeInt(if (isInside!!) 1 else 0)
        }
        // writeString records null on its own, so the String fields need no presence marker.
        out.writeString(countryCode)
        out.writeString(contactName)
        out.writeString(contactPhoneNumber)
        out.writeString(locationDetail)
        out.writeString(dialCode)
    }



    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocationLCL> = object : Parcelable.Creator<GeoLocationLCL> {
            override fun createFromParcel(`in`: Parcel): GeoLocationLCL {
                // Arguments are read positionally in the same order they were written; for
                // example, a null latitude reads marker 0 and skips readDouble entirely.
                return GeoLocationLCL(

                        `in`.readString(),

                        if (`in`.readInt() == 0) null else {
                            val count = `in`.readInt()
                            val values = ArrayList<AddressComponentModel>(count)
                            for (i in 0 until count)
                                // Each component is rebuilt by AddressComponentModel's CREATOR,
                                // which must read exactly what component.writeToParcel wrote.
                                values.add(AddressComponentModel.CREATOR.createFromParcel(`in`))
                            values
                        },
                        if (`in`.readInt() == 0) null else `in`.readDouble(),
                        if (`in`.readInt() == 0) null else `in`.readDouble(),
                        if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString())
            }

            override fun newArray(size: Int): Array<GeoLocationLCL?> {
                return arrayOfNulls(size)
            }
        }
    }
}
