/*
 * One day cell of the booking search's date-range calendar: the day's number, the round mark of a
 * picked day, and the two half bands that join it to the days before and after inside a range.
 */
package com.lanlatix.user.widgets

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.ui.ViewContainer
import com.lanlatix.user.R

class DateRangePickerDayViewContainer(view: View) : ViewContainer(view) {
    val textView: TextView = view.findViewById(R.id.dayText)
    val roundBackground: View = view.findViewById(R.id.roundBackground)
    val halfStartBackground: View = view.findViewById(R.id.halfStartBackground)
    val halfEndBackground: View = view.findViewById(R.id.halfEndBackground)
}
