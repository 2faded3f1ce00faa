/*
 * Stand-in for CalendarView 1.x's view holder (not served by the registry): what a binder makes
 * from a day cell's or month header's view, to find its parts once and fill them on each bind.
 */
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
