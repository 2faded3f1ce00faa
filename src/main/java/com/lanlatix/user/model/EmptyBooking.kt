/*
 * Stands for "no booking loaded yet" where a screen or view model holds a non-null Booking;
 * readers tell it from a fetched booking with `is EmptyBooking`.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
class EmptyBooking : Booking()
