/*
 * Cargo (partial-truck) bookings on the cargo server: a booking to repeat or edit, and the full
 * truck booking a cargo shipment travels on.
 */
package com.lanlatix.user.data.cargo

import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ShipmentRelationResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import io.reactivex.Single

interface CargoRepo {
    fun getCargoBookingDetails(ltlBookingId: String): Single<Booking>
    suspend fun getCargoBookingDetailsV2(ltlBookingId: String): ResultWrapper<Booking>
    fun getShipmentRelation(bookingId: String): Single<ShipmentRelationResponse>

    /** Forgets the cargo bookings already fetched, when the booking being made is reset. */
    fun clearCache()
}
