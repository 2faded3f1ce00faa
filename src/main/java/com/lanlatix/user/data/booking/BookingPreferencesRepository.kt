/*
 * The booking kept on the device between screens, so the booking detail can open before the
 * server answers.
 */
package com.lanlatix.user.data.booking

import com.lanlatix.user.model.Booking

interface BookingPreferencesRepository {
    suspend fun getBooking(): Result<Booking?>
}
