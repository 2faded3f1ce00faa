/*
 * Booking status checks on the raw status strings the server sends. Each group names the statuses
 * that the booking screens treat alike: locating a driver, assigning (locating or assigning), CS
 * finding a driver, driver accepted, a fleet partner holding the booking, on the way to pickup, in
 * progress, completed and cancelled. A null or unknown status is in no group. isStatusCancelled is
 * also called with the status as its argument.
 */
package com.lanlatix.user.utils.extensions

private val LOCATING = setOf("locating_driver")
private val ASSIGNING = setOf("locating_driver", "assigning_driver")
private val CS_FINDING_DRIVER = setOf("cs_finding_driver")
private val DRIVER_ACCEPTED = setOf("driver_accept_booking")
private val FLEET = setOf("fleet_accept_booking", "fleet_timeout")
private val EN_ROUTE_TO_PICKUP = setOf("booked", "driver_accept_booking", "fleet_accept_booking", "fleet_timeout")
private val IN_PROGRESS = setOf("in_progress", "delivery_in_progress")
private val COMPLETED = setOf("completed", "delivery_completed")
private val CANCELLED = setOf("canceled", "cancelled", "canceled_rebook", "un_listed")

fun String?.isStatusLocating() = this in LOCATING
fun String?.isStatusAssigning() = this in ASSIGNING
fun String?.isStatusCsFindingDriver() = this in CS_FINDING_DRIVER
fun String?.isStatusDriverAccepted() = this in DRIVER_ACCEPTED
fun String?.isStatusFleet() = this in FLEET
fun String?.isStatusEnRouteToPickup() = this in EN_ROUTE_TO_PICKUP
fun String?.isStatusInProgress() = this in IN_PROGRESS
fun String?.isStatusCompleted() = this in COMPLETED
fun String?.isStatusCancelled() = this in CANCELLED

@JvmName("isStatusCancelledOf")
fun isStatusCancelled(status: String?) = status.isStatusCancelled()
