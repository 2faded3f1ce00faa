/*
 * Groups IDs, the last driver position, an update time and an ETA value.
 */
package com.lanlatix.user.model

import com.google.android.gms.maps.model.LatLng

data class EtaModel(
    var bookingId: String?,
    var locationId: Int?,
    var lastDriverLocation: LatLng?,
    var timeUpdateEta: Long,
    var etaTime: Int
)
