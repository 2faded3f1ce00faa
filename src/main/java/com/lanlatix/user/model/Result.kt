/*
 * Carries one geocoding result, moves it across Android Parcels and converts it into a
 * GeoLocation. writeToParcel writes each field in a fixed order, and CREATOR reads the fields back
 * in that same order. Nested models write themselves and are rebuilt by their own CREATORs, so
 * their formats must stay in step with this one. The list of address components is written as a
 * count followed by each element.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.data.map_v2.model.SouthWest
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class Result(
    val addressComponents: List<AddressComponentModel>? = null,
    val addressName: String? = null,
    val location: LocationModel? = null,
    val northEast: NorthEast? = null,
    val placeId: String? = null,
    val rawResponse: GeocodingResultModel? = null,
    val southWest: SouthWest? = null
): Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the flag 0, while a list of three writes 1, then 3, then three
        // component records, so an empty list stays distinct from null.
        if (addressComponents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addressComponents.size)
            for (component in addressComponents) {
                component.writeToParcel(parcel, flags)
            }
        }
        // Strings carry no flag because writeString records null itself, and readString must
        // consume them at this same position.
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
        if (rawResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rawResponse.writeToParcel(parcel, flags)
        }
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


    fun toGeoLocation(): GeoLocation {
        return GeoLocation().also {
            it.address_components = addressComponents
            it.primaryText = addressName
            location?.lat?.let { value -> it.lat = value.toString() }
            location?.lng?.let { value -> it.lng = value.toString() }
            it.place_id = placeId

            // The country code comes from the first component whose types include "country"; if
            // none matches or the list is null, country_code keeps whatever GeoLocation set.
            addressComponents?.find { component ->
                component.types?.contains("country") == true
            }?.let { component ->
                it.country_code = component.short_name
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // The flag and count are read first, mirroring the start of writeToParcel.
                val addressComponents = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<AddressComponentModel>(size)
                    for (i in 0 until size) {
                        list.add(AddressComponentModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                // Kotlin evaluates these arguments left to right, so each readInt flag is consumed
                // just before the object it guards, matching the write order.
                return Result(
                    addressComponents,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<LocationModel>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<NorthEast>().createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcelableCreator<GeocodingResultModel>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else SouthWest.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
