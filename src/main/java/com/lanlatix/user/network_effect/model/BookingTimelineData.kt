/*
 * The rows of a booking's timeline as an inbound booking's sender or recipient sees it: booked,
 * driver dispatched, picked up, then one row per drop-off (numbered when there are several), with
 * a divider row standing for the drop-offs of other recipients in between. Each row carries its
 * state (done, in progress, to come); the rows next to a divider know it, to draw the line.
 */
package com.lanlatix.user.network_effect.model

enum class BookingTimelineStatus { COMPLETED, IN_PROGRESS, PENDING }

enum class BookingTimelineType { BOOKED, DRIVER_DISPATCH, PICKUP, DELIVERY_TO, DELIVERY_NUMBER, DIVIDER }

sealed class BookingTimelineData(
    var status: BookingTimelineStatus,
    val type: BookingTimelineType,
) {
    var nextItemIsDivider = false
    var previousItemIsDivider = false
}

/** A row with its text (usually the time it happened or is expected). */
class BookingTimelineModel(
    val name: String,
    status: BookingTimelineStatus,
    type: BookingTimelineType,
) : BookingTimelineData(status, type)

/** The row of drop-off number `index`; showNumber is off when the recipient has only that one. */
class BookingTimelineNumberModel(
    val index: Int,
    val showNumber: Boolean = true,
    val name: String,
    status: BookingTimelineStatus,
) : BookingTimelineData(status, BookingTimelineType.DELIVERY_NUMBER)

/** Stands for the drop-offs from `from` to `to`, which belong to other recipients. */
class BookingTimelineDividerModel(
    val from: Int,
    val to: Int,
    status: BookingTimelineStatus,
) : BookingTimelineData(status, BookingTimelineType.DIVIDER)
