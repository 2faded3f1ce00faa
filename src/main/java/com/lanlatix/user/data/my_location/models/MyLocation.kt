/*
 * Holds a saved location with its contact details, read from and written to JSON by Gson through
 * the serialized names, and passed between Android components as a Parcelable. The @Transient
 * constructor fields carry screen state: Gson skips them, but Parcelize still writes them.
 * toGeoLocation copies the record into a GeoLocation.
 */
package com.lanlatix.user.data.my_location.models

import android.os.Parcelable
import com.lanlatix.user.model.AddressComponentModel
import com.lanlatix.user.model.GeoLocation
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class MyLocation(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("location_name")
    var locationName: String = "",
    @SerializedName("address")
    var address: String = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("address_components")
    var addressComponents: List<AddressComponentModel>? = null,
    @SerializedName("address_detail")
    var addressDetail: String? = null,
    @SerializedName("note")
    var note: String? = null,
    @SerializedName("contact_type")
    var contactType: String? = "normal",
    @SerializedName("company_name")
    var companyName: String? = null,
    @SerializedName("company_id")
    var companyId: String? = null,
    @SerializedName("is_phone_mask")
    var isPhoneMask: Boolean? = null,
    @SerializedName("title")
    var title: String? = null,
    @Transient
    var isFirstItemAlphabet: Boolean = false,
    @Transient
    var isSelectToCopy: Boolean = false,
    @Transient
    var isSelected: Boolean = false,
    @Transient
    var isLocationErr: Boolean = false,
    @Transient
    var isErrOSA: Boolean = false,
    @Transient
    var id_recent_location: Int = 0,
    @Transient
    var isDistanceErr: Boolean = false,
    @Transient
    var locationIndex: Int = 0,
) : Parcelable {

    // Declared outside the constructor, so Parcelize skips it and a copy rebuilt from a Parcel
    // starts false. It is also left out of equals, hashCode and copy().
    @IgnoredOnParcel
    var isUserSet: Boolean = false

    fun toGeoLocation(): GeoLocation {
        return GeoLocation().apply {
            // A null id becomes contact_id 0.
            contact_id = this@MyLocation.id ?: 0
            location_name = this@MyLocation.locationName
            primaryText = this@MyLocation.address
            // Coordinates turn into strings through Double.toString, so the default 0.0 gives
            // "0.0".
            lat = this@MyLocation.latitude.toString()
            lng = this@MyLocation.longitude.toString()
            description = this@MyLocation.addressDetail
            recipient_name = this@MyLocation.name
            recipient_phone = this@MyLocation.phone
            address_components = this@MyLocation.addressComponents
            // The country component supplies the country code
            this@MyLocation.addressComponents?.firstOrNull { it.types?.contains("country") == true }?.run {
                // Only the first component whose types list contains "country" is used. If there
                // is none, or addressComponents is null, country_code keeps the GeoLocation
                // default.
                country_code = short_name
            }
            // These three screen flags carry over even though Gson never reads them.
            id_recent_location = this@MyLocation.id_recent_location
            isDistanceErr = this@MyLocation.isDistanceErr
            isErrOSA = this@MyLocation.isErrOSA
        }
    }
}
