/*
 * Lists LCL booking statuses in lifecycle order, each with an integer id running from 0 to 13.
 */
package com.lanlatix.user.enums

enum class BookingStatusLclV2 (val id:Int) {
    ASSIGNING(0),     CONFIRMED(1),     GOING_TO_PICKUP(2),
    AT_PICKUP(3),     GOING_TO_DEPOT(4),     AT_DEPOT(5),
    GOODS_SUBMISSION(6),     ON_SHIP(7),     AT_DESTINATION_PORT(8),
    GOING_TO_DESTINATION(9),     COMPLETED(10),     CANCELED(11),
    SUBMITTING_EDITS(12),     STRIPPING(13)
}
