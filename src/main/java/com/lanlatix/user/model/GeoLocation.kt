/*
 * Holds one address or place the user picked, with its coordinates kept as text, recipient
 * details, delivery notes and a set of error flags, and moves it between Android components as a
 * Parcelable. A display string is derived from primaryText and secondaryText whenever none is set,
 * and that derived value takes part in equality, hashing and both conversions to GeoLocationRN and
 * GeoLocationLCL. Coordinates are parsed from lat and lng only when they are needed, with 0.0 used
 * where parsing is not possible. The parcel constructor and writeToParcel share one fixed field
 * order, so a change to either must be mirrored in the other.
 */
package com.lanlatix.user.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng

/**
 * Only the constructor parameters are covered by the generated copy and componentN functions; the
 * body properties below are not copied by copy(), and equals and hashCode are overridden further
 * down.
 */
data class GeoLocation(
    var id: Int = 0,
    var primaryText: String? = null,
    var secondaryText: String? = null,
    var place_id: String? = null,
    var lat: String? = null,
    var lng: String? = null,
    var description: String? = null,
    var country_code: String? = null,
    var recipient_name: String? = null,
    var recipient_phone: String? = null,
    var isPayer: Boolean = false,
    var isRoundTrip: Boolean = false,
    var address_components: List<AddressComponentModel>? = null,
    var location_name: String? = null,
    var contact_id: Int = 0,
    var isOpenLocationOption: Boolean = false,
    var isLocationErr: Boolean = false,
    var id_recent_location: Int = 0,
    var need_pod: Boolean = false,
    var need_cod: Boolean = false,
    var pod_note: String? = null,
    var cod_note: String? = null,
    var cod_invoice_fees: Double = 0.0,
    var is_update_pod: Boolean = false,
    var isErrOSA: Boolean = false,
    var isSkipCheckExtService: Boolean = false,
    var isDistanceErr: Boolean = false,
    var isOutSideFullDayRadiusErr: Boolean = false,
    var address: String? = null,
    var isErrWhenChangeDiffIsland: Boolean = false,
    var source: String = ""
): Parcelable {

    /**
     * The body properties from here through fullText are never written to the parcel, so they
     * return to their defaults after a parcel round trip.
     */
    var idMyLocation: Int? = null
    var isFromSavedLocation: Boolean = false
    var unCheck: Boolean = true

    // Falls back to the primary and secondary text when no full text has been set
    var fullText: String? = null
        get() {
            // A null or empty stored value falls back to derived text, e.g. primaryText "Central"
            // and secondaryText "Bangkok" give "Central, Bangkok"; with only primaryText it
            // returns that text trimmed, and with neither it returns an empty string, never null.
            if (field.isNullOrEmpty()) {
                return when {
                    !primaryText.isNullOrEmpty() && !secondaryText.isNullOrEmpty() -> {
                        // The trim predicate strips leading and trailing spaces and control
                        // characters, including those left when secondaryText is blank.
                        String.format(
                            "%s, %s",
                            primaryText,
                            secondaryText
                        ).trim { it <= ' ' }
                    }
                    !primaryText.isNullOrEmpty() -> {
                        primaryText.toString().trim { it <= ' ' }
                    }
                    else -> {
                        ""
                    }
                }
            }
            return field
        }

    /**
     * Coordinates are stored as Double.toString text, so 13.75 becomes "13.75"; every other field
     * keeps its default.
     */
    constructor(latitude: Double, longitude: Double) : this() {
        this.lat = latitude.toString()
        this.lng = longitude.toString()
    }

    /**
     * Returns the short_name of the first component whose types include "country", or null when
     * there are no components or none match.
     */
    fun getShortNameAsCountryCode(): String? {
        val addressComponentModel =
            address_components?.find { it.types?.contains("country") == true }
        return addressComponentModel?.short_name
    }

    fun toGeoLocationRN(): GeoLocationRN {
        // Missing or unparsable coordinates become 0.0 rather than failing the conversion.
        val location = LocationRN(
            latitude = lat?.toDoubleOrNull() ?: 0.0,
            longitude = lng?.toDoubleOrNull() ?: 0.0
        )
        // The third argument is the inverse of isErrOSA, and fullText here may be the derived
        // value, not only a stored one.
        return GeoLocationRN(
            fullText,
            address_components,
            !isErrOSA,
            location,
            country_code,
            recipient_name,
            recipient_phone
        )
    }

    fun toGeoLocationLCL(): GeoLocationLCL {
        return GeoLocationLCL(
            fullText,
            address_components,
            lat?.toDoubleOrNull() ?: 0.0,
            lng?.toDoubleOrNull() ?: 0.0,
            !isErrOSA,
            country_code
        )
    }

    /**
     * Parsing happens on every read; a null or non-numeric lat or lng lands in the catch and
     * yields LatLng(0.0, 0.0).
     */
    val latLng: LatLng
        get() {
            try {
                return LatLng(lat!!.toDouble(), lng!!.toDouble())
            } catch (ex: Exception) {
            }
            return LatLng(0.0, 0.0)
        }

    val isNull: Boolean
        get() = (lat?.toDoubleOrNull() == null || lng?.toDoubleOrNull() == null) && TextUtils.isEmpty(fullText)

    /**
     * Equality uses only fullText, place_id, lat and lng, so two locations that differ in
     * recipient, notes or flags still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val location = other as GeoLocation
        // This compares the getter's result, so two objects with no stored fullText but the same
        // primaryText and secondaryText count as equal.
        if (fullText != location.fullText) return false
        if (place_id != location.place_id) return false
        if (lat != location.lat) return false
        return lng == location.lng
    }

    /**
     * Built from the same four values as equals, so equal objects always produce the same hash;
     * each step multiplies by 31 and counts a null as 0.
     */
    override fun hashCode(): Int {
        var result = fullText?.hashCode() ?: 0
        result = 31 * result + (place_id?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns the straight-line distance in meters from Location.distanceTo, or 0 when either side
     * lacks a latitude or longitude.
     */
    fun distanceTo(anotherGeoLocation: GeoLocation): Float {
        if (lat?.toDoubleOrNull() != null && lng?.toDoubleOrNull() != null && anotherGeoLocation.lat?.toDoubleOrNull() != null && anotherGeoLocation.lng?.toDoubleOrNull() != null) {
            val currentLocation = Location("this")
            currentLocation.latitude = lat!!.toDouble()
            currentLocation.longitude = lng!!.toDouble()

            val anotherLocation = Location("another")
            anotherLocation.latitude = anotherGeoLocation.lat!!.toDouble()
            anotherLocation.longitude = anotherGeoLocation.lng!!.toDouble()

            return currentLocation.distanceTo(anotherLocation)
        }
        return 0F
    }

    /**
     * Same lookup as getShortNameAsCountryCode, but for any component type and returning the whole
     * component.
     */
    fun getAddressComponent(type: String): AddressComponentModel? {
        return address_components?.find { it.types?.contains(type) == true }
    }

    /**
     * The comparison ignores case, so "TH" and "th" both match; a null country_code matches none
     * of the four codes and gives false.
     */
    fun isInsideCountry(): Boolean {
        return country_code.equals("th", true) || country_code.equals("id", true)
                || country_code.equals("ph", true) || country_code.equals("vn", true)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Reads must follow exactly the order and types used in writeToParcel; one read out of step
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        primaryText = parcel.readString()
        secondaryText = parcel.readString()
        place_id = parcel.readString()
        lat = parcel.readString()
        lng = parcel.readString()
        description = parcel.readString()
        country_code = parcel.readString()
        recipient_name = parcel.readString()
        recipient_phone = parcel.readString()
        isPayer = parcel.readInt() != 0
        isRoundTrip = parcel.readInt() != 0
        // A leading 0 means the list was null; otherwise a count follows, then each item, so an
        // empty list and a null list stay distinct.
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<AddressComponentModel>(size)
            for (i in 0 until size) {
                list.add(AddressComponentModel.CREATOR.createFromParcel(parcel))
            }
            address_components = list
        }
        location_name = parcel.readString()
        contact_id = parcel.readInt()
        isOpenLocationOption = parcel.readInt() != 0
        isLocationErr = parcel.readInt() != 0
        id_recent_location = parcel.readInt()
        need_pod = parcel.readInt() != 0
        need_cod = parcel.readInt() != 0
        pod_note = parcel.readString()
        cod_note = parcel.readString()
        cod_invoice_fees = parcel.readDouble()
        is_update_pod = parcel.readInt() != 0
        isErrOSA = parcel.readInt() != 0
        isSkipCheckExtService = parcel.readInt() != 0
        isDistanceErr = parcel.readInt() != 0
        isOutSideFullDayRadiusErr = parcel.readInt() != 0
        address = parcel.readString()
        isErrWhenChangeDiffIsland = parcel.readInt() != 0
        // A null read becomes an empty string because source is non-null.
        source = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "GeoLocation(id=$id, primaryText=$primaryText, secondaryText=$secondaryText, " +
                "place_id=$place_id, lat=$lat, lng=$lng, description=$description, " +
                "country_code=$country_code, recipient_name=$recipient_name, " +
                "recipient_phone=$recipient_phone, isPayer=$isPayer, isRoundTrip=$isRoundTrip, " +
                "address_components=$address_components, location_name=$location_name, " +
                "contact_id=$contact_id, isOpenLocationOption=$isOpenLocationOption, " +
                "isLocationErr=$isLocationErr, id_recent_location=$id_recent_location, " +
                "need_pod=$need_pod, need_cod=$need_cod, pod_note=$pod_note, " +
                "cod_note=$cod_note, cod_invoice_fees=$cod_invoice_fees, " +
                "is_update_pod=$is_update_pod, isErrOSA=$isErrOSA, " +
                "isSkipCheckExtService=$isSkipCheckExtService, " +
                "isDistanceErr=$isDistanceErr, isOutSideFullDayRadiusErr=$isOutSideFullDayRadiusErr, address=$address, " +
                "isErrWhenChangeDiffIsland=$isErrWhenChangeDiffIsland, source=$source)"
    }

    /**
     * Booleans are written as 1 or 0 and strings may be null; the parcel constructor reads them
     * back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(primaryText)
        parcel.writeString(secondaryText)
        parcel.writeString(place_id)
        parcel.writeString(lat)
        parcel.writeString(lng)
        parcel.writeString(description)
        parcel.writeString(country_code)
        parcel.writeString(recipient_name)
        parcel.writeString(recipient_phone)
        parcel.writeInt(if (isPayer) 1 else 0)
        parcel.writeInt(if (isRoundTrip) 1 else 0)
        // For a list of two, this writes 1, then 2, then each component through its own
        // writeToParcel.
        if (address_components == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(address_components!!.size)
            for (i in address_components!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(location_name)
        parcel.writeInt(contact_id)
        parcel.writeInt(if (isOpenLocationOption) 1 else 0)
        parcel.writeInt(if (isLocationErr) 1 else 0)
        parcel.writeInt(id_recent_location)
        parcel.writeInt(if (need_pod) 1 else 0)
        parcel.writeInt(if (need_cod) 1 else 0)
        parcel.writeString(pod_note)
        parcel.writeString(cod_note)
        parcel.writeDouble(cod_invoice_fees)
        parcel.writeInt(if (is_update_pod) 1 else 0)
        parcel.writeInt(if (isErrOSA) 1 else 0)
        parcel.writeInt(if (isSkipCheckExtService) 1 else 0)
        parcel.writeInt(if (isDistanceErr) 1 else 0)
        parcel.writeInt(if (isOutSideFullDayRadiusErr) 1 else 0)
        parcel.writeString(address)
        parcel.writeInt(if (isErrWhenChangeDiffIsland) 1 else 0)
        parcel.writeString(source)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocation> = object : Parcelable.Creator<GeoLocation> {
            override fun createFromParcel(source: Parcel): GeoLocation {
                return GeoLocation(source)
            }

            // The array starts filled with nulls for the framework to fill in.
            override fun newArray(size: Int): Array<GeoLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
