/*
 * The status ids of a sea-freight (LCL) booking in the first version of its statuses; see
 * BookingStatusLclV2 for the current one.
 */
package com.lanlatix.user.enums

enum class BookingStatusLcl(val id: Int) {
    ASSIGNING(0), CONFIRMED(1), GOING_TO_PICKUP(2),
    AT_PICKUP(3), GOING_TO_DEPOT(4), AT_DEPOT(5),
    GOODS_ACCEPTANCE(6), AT_SEA(7), AT_DESTINATION_PORT(8),
    GOING_TO_DESTINATION(9), COMPLETED(10), CANCELED(11),
    SUBMITTING_EDITS(12)
}
