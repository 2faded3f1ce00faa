/*
 * The booking screens branch on the raw status the server sends: which statuses count as looking
 * for a driver, held by a fleet, on the way, in progress, completed or cancelled decides the card
 * text, the banner and whether the driver is fetched.
 */
package com.lanlatix.user.utils.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BookingStatusTest {

    private val statuses = listOf(
        "locating_driver", "assigning_driver", "cs_finding_driver", "locating_driver_timeout",
        "driver_accept_booking", "fleet_accept_booking", "fleet_timeout", "booked",
        "in_progress", "delivery_in_progress", "completed", "delivery_completed",
        "canceled", "cancelled", "canceled_rebook", "un_listed", "cancel_to_edit", null
    )

    private fun matching(check: (String?) -> Boolean) = statuses.filter(check)

    @Test
    fun eachCheckAcceptsExactlyItsStatuses() {
        assertEquals(listOf("locating_driver"), matching { it.isStatusLocating() })
        assertEquals(listOf("locating_driver", "assigning_driver"), matching { it.isStatusAssigning() })
        assertEquals(listOf("cs_finding_driver"), matching { it.isStatusCsFindingDriver() })
        assertEquals(listOf("driver_accept_booking"), matching { it.isStatusDriverAccepted() })
        assertEquals(listOf("fleet_accept_booking", "fleet_timeout"), matching { it.isStatusFleet() })
        assertEquals(
            listOf("driver_accept_booking", "fleet_accept_booking", "fleet_timeout", "booked"),
            matching { it.isStatusEnRouteToPickup() }
        )
        assertEquals(listOf("in_progress", "delivery_in_progress"), matching { it.isStatusInProgress() })
        assertEquals(listOf("completed", "delivery_completed"), matching { it.isStatusCompleted() })
        assertEquals(
            listOf("canceled", "cancelled", "canceled_rebook", "un_listed"),
            matching { it.isStatusCancelled() }
        )
    }

    @Test
    fun cancelledCheckGivesTheSameAnswerInBothForms() {
        statuses.forEach { assertEquals(it.isStatusCancelled(), isStatusCancelled(it)) }
        assertTrue(isStatusCancelled("un_listed"))
        assertFalse(isStatusCancelled("CANCELED"))
    }
}
