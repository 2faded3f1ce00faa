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
)
