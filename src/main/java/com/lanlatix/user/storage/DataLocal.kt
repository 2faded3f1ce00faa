/*
 * What the location search keeps in memory while the app runs: the coordinates of the last
 * autocomplete pick and of the last geocoding answer, and the address found for each stop of the
 * booking being made, by the stop's index (dropped when the stop moves elsewhere).
 */
package com.lanlatix.user.storage

import com.lanlatix.user.model.GeoLocation

object DataLocal {
    var autoCompleteLatLong: String = ""
    var latLong: String = ""
    var pickupAndDestinationAddresses: HashMap<Int, GeoLocation>? = HashMap()
}
