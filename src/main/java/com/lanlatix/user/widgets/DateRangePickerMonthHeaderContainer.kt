/*
 * The header of one month of the booking search's date-range calendar: month name and year.
 */
package com.lanlatix.user.widgets

import android.view.View
import android.widget.TextView
import com.kizitonwose.calendarview.ui.ViewContainer
import com.lanlatix.user.R

class DateRangePickerMonthHeaderContainer(view: View) : ViewContainer(view) {
    val monthHeader: TextView = view.findViewById(R.id.monthHeader)
    val yearHeader: TextView = view.findViewById(R.id.yearHeader)
}
