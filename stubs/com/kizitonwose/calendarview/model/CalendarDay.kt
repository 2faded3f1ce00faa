/*
 * Stand-in for CalendarView 1.x's day (com.github.kizitonwose:CalendarView is not served by the
 * registry): one cell of a month's grid, its date, and which month owns it (see DayOwner).
 */
package com.kizitonwose.calendarview.model

import java.time.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner) {
    val day: Int get() = date.dayOfMonth
}
