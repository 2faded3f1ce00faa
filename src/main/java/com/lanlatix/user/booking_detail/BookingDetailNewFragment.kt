/*
 * The booking detail fragment under the name CommonFunctionUtils uses for its dim-loading flag.
 */
package com.lanlatix.user.booking_detail

typealias BookingDetailNewFragment = NewBookingDetailFragment
