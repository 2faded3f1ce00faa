/*
 * Stand-in for CalendarView 1.x's day owner (not served by the registry): whether a cell's date
 * belongs to the month shown, or fills out its first or last week from the month before or after.
 */
package com.kizitonwose.calendarview.model

enum class DayOwner {
    PREVIOUS_MONTH,
    THIS_MONTH,
    NEXT_MONTH
}
