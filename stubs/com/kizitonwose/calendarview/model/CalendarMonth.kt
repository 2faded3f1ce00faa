/*
 * Stand-in for CalendarView 1.x's month (not served by the registry): a month and its grid, a list
 * of weeks of seven days each, the first and last weeks filled out with days of the months beside
 * it.
 */
package com.kizitonwose.calendarview.model

import java.time.YearMonth

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    val year: Int get() = yearMonth.year
}
