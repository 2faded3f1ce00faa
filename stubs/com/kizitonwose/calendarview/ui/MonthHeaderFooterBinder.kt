/*
 * Stand-in for CalendarView 1.x's month header binder (not served by the registry): makes a
 * container for a month's header view, and fills it for the month shown.
 */
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth

interface MonthHeaderFooterBinder<T : ViewContainer> {
    fun create(view: View): T

    fun bind(container: T, month: CalendarMonth)
}
