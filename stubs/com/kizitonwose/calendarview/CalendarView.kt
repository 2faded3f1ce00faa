/*
 * Stand-in for CalendarView 1.x's widget (com.github.kizitonwose:CalendarView is not served by the
 * registry): a vertical list of months, each a header over its weeks of seven day cells. The layout
 * names the views to inflate, cv_monthHeaderResource for a month's header and cv_dayViewResource
 * for a day cell (res/values/attrs_calendarview.xml declares them). setup lays out the months from
 * the first to the last with weeks starting on the given day; the binders make a container for each
 * inflated view and fill it for its month or day, and notifyCalendarChanged fills every shown cell
 * again.
 */
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import java.time.DayOfWeek
import java.time.YearMonth

class CalendarView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    // The binders make the containers of the views, so new binders need new views.
    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            if (adapter != null) adapter = MonthAdapter()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            if (adapter != null) adapter = MonthAdapter()
        }

    private var dayViewResource = 0
    private var monthHeaderResource = 0
    private var months = emptyList<CalendarMonth>()
    private val linearLayoutManager = LinearLayoutManager(context)

    init {
        for (i in 0 until (attrs?.attributeCount ?: 0)) {
            when (attrs!!.getAttributeName(i)) {
                "cv_dayViewResource" -> dayViewResource = attrs.getAttributeResourceValue(i, 0)
                "cv_monthHeaderResource" -> monthHeaderResource = attrs.getAttributeResourceValue(i, 0)
            }
        }
        layoutManager = linearLayoutManager
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(startMonth) { it.plusMonths(1) }
            .takeWhile { it <= endMonth }
            .map { monthOf(it, firstDayOfWeek) }
            .toList()
        adapter = MonthAdapter()
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) linearLayoutManager.scrollToPositionWithOffset(index, 0)
    }

    fun findFirstVisibleMonth(): CalendarMonth? = months.getOrNull(linearLayoutManager.findFirstVisibleItemPosition())

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** Weeks from the one holding the 1st to the one holding the last day, filled out from the months beside. */
    private fun monthOf(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
        val first = yearMonth.atDay(1)
        var weekStart = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        val weeks = mutableListOf<List<CalendarDay>>()
        while (!weekStart.isAfter(yearMonth.atEndOfMonth())) {
            weeks += (0L until 7L).map { weekStart.plusDays(it) }.map { date ->
                val owner = when {
                    date.yearMonth < yearMonth -> DayOwner.PREVIOUS_MONTH
                    date.yearMonth > yearMonth -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
            weekStart = weekStart.plusDays(7)
        }
        return CalendarMonth(yearMonth, weeks)
    }

    private class MonthHolder(val layout: LinearLayout) : ViewHolder(layout) {
        var header: ViewContainer? = null
        val weeks = mutableListOf<List<ViewContainer>>()
    }

    @Suppress("UNCHECKED_CAST")
    private inner class MonthAdapter : Adapter<MonthHolder>() {
        private val days = dayBinder as DayBinder<ViewContainer>?
        private val headers = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?

        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            val holder = MonthHolder(layout)
            if (headers != null && monthHeaderResource != 0) {
                val view = LayoutInflater.from(context).inflate(monthHeaderResource, layout, false)
                layout.addView(view)
                holder.header = headers.create(view)
            }
            return holder
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            holder.header?.let { headers?.bind(it, month) }
            if (days == null || dayViewResource == 0) return
            // Months have four to six weeks: rows are added or dropped to match.
            while (holder.weeks.size < month.weekDays.size) holder.weeks += addWeekRow(holder.layout, days)
            while (holder.weeks.size > month.weekDays.size) {
                holder.weeks.removeAt(holder.weeks.lastIndex)
                holder.layout.removeViewAt(holder.layout.childCount - 1)
            }
            month.weekDays.forEachIndexed { week, weekDays ->
                weekDays.forEachIndexed { day, calendarDay -> days.bind(holder.weeks[week][day], calendarDay) }
            }
        }

        private fun addWeekRow(layout: LinearLayout, days: DayBinder<ViewContainer>): List<ViewContainer> {
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            layout.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            return List(7) {
                val view = LayoutInflater.from(context).inflate(dayViewResource, row, false)
                // Seven equal columns; a cell keeps the height its layout gives it.
                val height = view.layoutParams.height.takeIf { it > 0 } ?: LayoutParams.WRAP_CONTENT
                row.addView(view, LinearLayout.LayoutParams(0, height, 1f))
                days.create(view)
            }
        }
    }
}
