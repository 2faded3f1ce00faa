/*
 * The coordinates of a location as the React Native screens read them.
 */
package com.lanlatix.user.model

data class LocationRN(
    var latitude: Double? = null,
    var longitude: Double? = null,
)
