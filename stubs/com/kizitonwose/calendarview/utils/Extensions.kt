/*
 * Stand-in for CalendarView 1.x's date helper (not served by the registry): the month a date is in.
 */
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

val LocalDate.yearMonth: YearMonth get() = YearMonth.of(year, month)
