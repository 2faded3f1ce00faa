/*
 * BookingPreferencesRepository over Hawk, the app's key-value store; nothing kept gives null.
 */
package com.lanlatix.user.data.booking

import com.lanlatix.user.model.Booking
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookingPreferencesRepositoryImpl : BookingPreferencesRepository {
    override suspend fun getBooking(): Result<Booking?> = withContext(Dispatchers.IO) {
        runCatching { Hawk.get<Booking>(KEY_BOOKING) }
    }

    companion object {
        const val KEY_BOOKING = "HAWK_BOOKING_PREFERENCE"
    }
}
