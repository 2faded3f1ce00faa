/*
 * Stand-in for CalendarView 1.x's day binder (not served by the registry): makes a container for
 * each day cell the calendar inflates, and fills it for the day the cell shows.
 */
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T

    fun bind(container: T, day: CalendarDay)
}
