/*
 * A location as the app hands it to the React Native screens (as JSON): the address, its
 * components, whether it lies in the service area, the coordinates, the country and the contact.
 * Open, as a port of a sea-freight booking is one (PortModel).
 */
package com.lanlatix.user.model

open class GeoLocationRN(
    var address: String? = null,
    var addressComponents: List<AddressComponentModel>? = null,
    var isInside: Boolean? = null,
    var location: LocationRN? = null,
    var countryCode: String? = null,
    var contactName: String? = null,
    var contactPhoneNumber: String? = null,
) {
    /** The same place as the location screens hold it (a sea-freight booking's stop, reopened). */
    fun toGeoLocation() = GeoLocation().also {
        it.fullText = address
        it.primaryText = address
        it.address_components = addressComponents
        it.lat = location?.latitude?.toString()
        it.lng = location?.longitude?.toString()
        it.country_code = countryCode
        it.recipient_name = contactName
        it.recipient_phone = contactPhoneNumber
    }
}
