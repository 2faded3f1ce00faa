/*
 * CargoRepo over CargoService. Fetched bookings are kept by id until clearCache, as the booking
 * screens ask again for the same booking while it is repeated or edited.
 */
package com.lanlatix.user.data.cargo

import com.lanlatix.user.data.customer.CustomerRepositoryImpl
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ShipmentRelationResponse
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import io.reactivex.Single
import okhttp3.ResponseBody
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches cargo bookings from CargoService and keeps each parsed booking by its id, so a repeated
 * lookup does not go back to the network. The Rx and suspend getters share one map and one parse
 * path, keep. getShipmentRelation is passed straight through and never cached.
 */
class CargoRepoImpl(private val cargoService: CargoService) : BaseRepository(), CargoRepo {
    /**
     * A concurrent map, because Rx subscribers and coroutines can read and write it from different
     * threads.
     */
    private val bookings = ConcurrentHashMap<String, Booking>()

    /**
     * On a hit this returns Single.just with no request. On a miss it fetches and caches. Two
     * misses for the same id at the same time both fetch, and the last one stored wins.
     */
    override fun getCargoBookingDetails(ltlBookingId: String): Single<Booking> =
        bookings[ltlBookingId]?.let { Single.just(it) }
            ?: cargoService.getCargoBooking(ltlBookingId).map { keep(ltlBookingId, it) }

    /**
     * Parse failures and network failures are both thrown inside safeApiCall, which turns them
     * into its failure result.
     */
    override suspend fun getCargoBookingDetailsV2(ltlBookingId: String): ResultWrapper<Booking> =
        safeApiCall { bookings[ltlBookingId] ?: keep(ltlBookingId, cargoService.fetchCargoBooking(ltlBookingId)) }

    override fun getShipmentRelation(bookingId: String): Single<ShipmentRelationResponse> =
        cargoService.getShipmentRelation(bookingId)

    override fun clearCache() = bookings.clear()

    /**
     * body.string() reads the whole reply. A reply that does not parse throws before anything is
     * stored, so only parsed bookings are cached.
     */
    private fun keep(id: String, body: ResponseBody): Booking =
        (CustomerRepositoryImpl.parseBookingDetail(body.string()) ?: throw IllegalStateException("no booking $id"))
            .also { bookings[id] = it }
}
