/*
 * Holds one resolved address (its name, coordinates, place id, bounding corners and components)
 * and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, with a presence flag before
 * each nullable object. toGeoLocation copies the result into the app's GeoLocation model and
 * extracts the country code.
 */
package com.lanlatix.user.data.map_v2.model

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.model.GeoLocation
import kotlinx.parcelize.parcelableCreator

data class ResultV2(
    val addressComponents: List<AddressComponentModel>? = null,
    val addressName: String? = null,
    val location: LocationModel? = null,
    val northEast: NorthEast? = null,
    val placeId: String? = null,
    val southWest: SouthWest? = null
) : Parcelable {

    // Nullable values are written with a leading presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The component list is written as a flag, then a count, then each item, so two components
        // give 1, 2, item, item.
        if (addressComponents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addressComponents.size)
            for (component in addressComponents) {
                component.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(addressName)
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        if (northEast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            northEast.writeToParcel(parcel, flags)
        }
        parcel.writeString(placeId)
        if (southWest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            southWest.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultV2> {
        override fun createFromParcel(parcel: Parcel): ResultV2 {
            // Reads mirror writeToParcel field for field, so changing either order alone shifts
            // every later read.
            val addressComponents = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<AddressComponentModel>(size)
                var i = 0
                // Loops exactly size times, so a count of 0 gives an empty list rather than null.
                while (i != size) {
                    list.add(parcelableCreator<AddressComponentModel>().createFromParcel(parcel))
                    i++
                }
                list
            }
            val addressName = parcel.readString()
            val location = if (parcel.readInt() == 0) null else parcelableCreator<LocationModel>().createFromParcel(parcel)
            val northEast = if (parcel.readInt() == 0) null else parcelableCreator<NorthEast>().createFromParcel(parcel)
            val placeId = parcel.readString()
            // The test is written the other way round from the lines above, but any nonzero flag
            // still reads a SouthWest.
            val southWest = if (parcel.readInt() != 0) SouthWest.CREATOR.createFromParcel(parcel) else null
            return ResultV2(addressComponents, addressName, location, northEast, placeId, southWest)
        }

        override fun newArray(size: Int): Array<ResultV2?> {
            return arrayOfNulls(size)
        }
    }

    fun toGeoLocation(): GeoLocation = GeoLocation().apply {
        primaryText = addressName
        // Without a location, lat and lng stay unset.
        location?.latitude?.let { lat = it.toString() }
        location?.longitude?.let { lng = it.toString() }
        place_id = placeId
        // country_code comes from the first component whose types include "country". If none
        // matches, it is left unchanged.
        addressComponents?.firstOrNull { components->
            components.types?.contains("country") ?: false
        }?.let {
            country_code = it.shortName
        }
        // A fresh list replaces any earlier components, and each component is then copied into the
        // app's own AddressComponentModel.
        address_components = mutableListOf()
        addressComponents?.forEach {
            (address_components as? MutableList<com.lanlatix.user.model.AddressComponentModel>)?.add(
                com.lanlatix.user.model.AddressComponentModel(it.longName, it.shortName, it.types)
            )
        }
    }
}
