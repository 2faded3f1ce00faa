/*
 * Shows a full-screen bottom sheet calendar for picking a date range, spanning minusMonth months
 * before and plusMonth months after the current month. The first tap sets startDate. A second tap
 * on or after it, and fewer than maxDayRange days later, sets endDate, reports both through
 * onDatesSelect and dismisses the sheet. startDate and endDate are shared between onDateClick,
 * which changes them, and the day binder's handleDateUI, which paints every cell from them; each
 * click ends with notifyCalendarChanged so all cells repaint. The show overload taking maxDayRange
 * must be used, because initView formats the error text with that value.
 */
package com.lanlatix.user.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlatix.user.R
import com.lanlatix.user.databinding.DialogDateRangePickerBinding
import com.lanlatix.user.utils.setInvisible
import com.lanlatix.user.utils.setVisible
import com.lanlatix.user.widgets.DateRangePickerDayViewContainer
import com.lanlatix.user.widgets.DateRangePickerMonthHeaderContainer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.utils.yearMonth

import java.time.LocalDate
import java.time.Month
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

class SearchBookingDateRangePicker(private val minusMonth: Long,
                                   private val plusMonth: Long,
                                   private val onDatesSelect: (LocalDate, LocalDate) -> Unit,
                                   private val doOnDismiss: () -> Unit) : BottomSheetDialogFragment() {

    private lateinit var binding: DialogDateRangePickerBinding
    /**
     * Stays 0 until show(fragmentManager, tag, maxDayRange) sets it. With 0, no end date can pass
     * the check in onDateClick, since a date can't be both at or after startDate and before
     * startDate plus 0 days.
     */
    private var maxDayRange = 0
    private var startDate: LocalDate? = null
    private var endDate: LocalDate? = null
    /**
     * Blocks showError from starting overlapping animations. It turns true when the slide-in
     * starts and false only when the delayed slide-out ends.
     */
    private var isErrorMessageShowing = false
    /**
     * Holds the month last written to the top bar, so the scroll listener rewrites the header only
     * when the first visible month changes.
     */
    private var currentFirstMonth: CalendarMonth? = null

    /**
     * Stretches the dialog window to the full screen in both dimensions each time the fragment
     * starts.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            it.setLayout(width, height)
        }
    }

    /**
     * When shown, the sheet container is forced to full height and the expanded state so it opens
     * full-screen instead of at a partial height. If the design_bottom_sheet view isn't found, the
     * listener returns and the sheet keeps its default size.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

            setupFullHeight(bottomSheet)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that theme, read by onCreateDialog later, already refers to
        // BottomSheetDialog2.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back press and outside taps dismiss the sheet, which routes through onDismiss like a
        // selection or the close button.
        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_date_range_picker, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    /**
     * Runs for every way the sheet closes, including after a successful selection. doOnDismiss
     * fires first, then the selection state is reset so a reused instance starts empty.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        doOnDismiss.invoke()
        clear()

    }

    /**
     * The top bar starts on the current month because the scroll listener only updates it after a
     * scroll. The error text is formatted once here, so maxDayRange must already be set.
     */
    private fun initView() {
        val currentMonth = YearMonth.now()
        setTopViewText(currentMonth.month, currentMonth.year)
        binding.tvErrorMessage.text = getString(R.string.txt_date_range_picker_error_message, maxDayRange)
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        initCalendarView(currentMonth)
    }

    /**
     * Example: with minusMonth 3 and plusMonth 2 in June, the calendar runs from March to August
     * and opens on June. The week start follows the device locale.
     */
    private fun initCalendarView(currentMonth: YearMonth) {
        val startMonth = currentMonth.minusMonths(minusMonth)
        val endMonth = currentMonth.plusMonths(plusMonth)
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        binding.calendarView.setup(startMonth, endMonth, firstDayOfWeek)

        binding.calendarView.scrollToMonth(currentMonth)

        binding.calendarView.dayBinder =
                object : DayBinder<DateRangePickerDayViewContainer> {
                    override fun create(view: View) = DateRangePickerDayViewContainer(view)
                    // Cells are recycled, so every bind first resets them: the circle is hidden
                    // and both half backgrounds turn white. handleDateUI then adds styling for the
                    // current state. Without the reset, a reused cell would keep old range
                    // colours. Days owned by neighbouring months get hidden text but may still get
                    // the range band from handleDateUI, so the band runs on across row edges.
                    override fun bind(container: DateRangePickerDayViewContainer, day: CalendarDay) {
                        val layoutParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        layoutParam.gravity = Gravity.CENTER

                        val textView = container.textView
                        val roundBackground = container.roundBackground
                        val halfStartBackground = container.halfStartBackground
                        val halfEndBackground = container.halfEndBackground

                        roundBackground.setInvisible(true)
                        if(context != null) {
                            halfStartBackground.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
                            halfEndBackground.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
                        }

                        // The listener is replaced on each bind so it always captures the day this
                        // cell currently shows.
                        container.textView.setOnClickListener {
                            onDateClick(day)
                        }

                        handleDateUI(day, textView, roundBackground, halfStartBackground, halfEndBackground)

                        container.textView.layoutParams = layoutParam
                        container.textView.text = day.date.dayOfMonth.toString()
                        container.textView.setVisible(day.owner == DayOwner.THIS_MONTH)
                    }
                }

        binding.calendarView.monthHeaderBinder =
                object : MonthHeaderFooterBinder<DateRangePickerMonthHeaderContainer> {
                    override fun create(view: View) = DateRangePickerMonthHeaderContainer(view)
                    override fun bind(container: DateRangePickerMonthHeaderContainer, month: CalendarMonth) {
                        container.monthHeader.text = getString(R.string.txt_date_range_picker_month_header, month.yearMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault()))
                        container.yearHeader.text = month.year.toString()
                    }
                }

        binding.calendarView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Scroll events arrive many times per gesture. The early returns keep the header from
            // being reformatted unless a different month has become first.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisibleMonth = binding.calendarView.findFirstVisibleMonth() ?: return
                if (firstVisibleMonth == currentFirstMonth) return
                currentFirstMonth = firstVisibleMonth
                setTopViewText(firstVisibleMonth.yearMonth.month, firstVisibleMonth.year)
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Decides whether a leading cell, a previous-month day shown in a later month's grid, gets the
     * range band. It is always false when start and end fall in the same month. It is always true
     * when the cell's month is the start month. Otherwise the grid's own month must begin inside
     * the range without being the start. Example: start 20 Jan, end 10 Mar. The March grid's cell
     * for 27 Feb checks 1 Mar, which lies in the range and is not the start, so it gets the band.
     */
    private fun isInDateBetween(inDate: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean {
        //same month case
        if (startDate.yearMonth == endDate.yearMonth) {
            return false
        }

        //between 2 months case
        if (inDate.yearMonth == startDate.yearMonth) {
            return true
        }

        val firstDateOfNextMonth = inDate.plusMonths(1).yearMonth.atDay(1)
        return firstDateOfNextMonth in startDate..endDate && startDate != firstDateOfNextMonth

    }

    /**
     * Mirrors isInDateBetween for trailing cells, next-month days shown in an earlier month's
     * grid. It is true when the cell's month is the end month. Otherwise the grid's last day must
     * lie inside the range without being the end. Example: start 20 Jan, end 10 Mar. The January
     * grid's cell for 1 Feb checks 31 Jan, which is inside the range and not the end, so it gets
     * the band.
     */
    private fun isOutDateBetween(outDate: LocalDate, startDate: LocalDate, endDate: LocalDate): Boolean {
        //same month case
        if (startDate.yearMonth == endDate.yearMonth) {
            return false
        }

        //between 2 months case
        if (outDate.yearMonth == endDate.yearMonth) {
            return true
        }

        val lastDateOfPreviousMonth = outDate.minusMonths(1).yearMonth.atEndOfMonth()
        return lastDateOfPreviousMonth in startDate..endDate && endDate != lastDateOfPreviousMonth

    }

    /**
     * Works as a two-step state machine. With only a start chosen, a tap on or after it tries to
     * become the end. Every other tap makes the tapped date the new start and clears the end: no
     * start yet, both dates set, or a date before the start.
     */
    private fun onDateClick(day: CalendarDay) {
        val date = day.date

        when {
            //startDate is not null, endDate is null and the date is not before startDate
            startDate != null && (date >= startDate!! && endDate == null) -> {
                // The bound is exclusive. With maxDayRange 7 and a start on the 10th, ends from
                // the 10th to the 16th are accepted and the 17th shows the error. The start day
                // itself counts as a valid end.
                val maxDate = startDate!!.plusDays(maxDayRange.toLong())
                if (date < maxDate) {
                    endDate = date
                    onDatesSelect.invoke(startDate!!, date)
                    dismiss()
                } else {
                    showError()
                    // The state is unchanged on error, so the repaint below is skipped.
                    return
                }
            }
            //no startDate yet, both dates already selected, or the date is before startDate
            else -> {
                startDate = date
                endDate = null
            }
        }

        // Rebinds every visible cell so handleDateUI repaints the calendar from the new state.
        binding.calendarView.notifyCalendarChanged()
    }

    /**
     * Picks one style per cell, and the order of checks matters. Today is circled only while
     * nothing is selected. With only a start, the start is circled. Days before start plus
     * maxDayRange, including days before the start, are black, and later days are grey. With both
     * dates set, the start and end are circled with a half band toward the middle, days between
     * get a full band, and all other days are grey. The start check runs before the between check,
     * so a start equal to the end still shows as a start.
     */
    private fun handleDateUI(day: CalendarDay, dateTextView: TextView, roundBackground: View, halfStartBackground: View, halfEndBackground: View) {
        val tempStartDate = startDate
        val tempEndDate = endDate

        //TODAY CASE
        if (tempStartDate == null && tempEndDate == null && day.date == LocalDate.now() && day.owner == DayOwner.THIS_MONTH) {
            setSelectedDateUI(dateTextView, roundBackground)
            return
        }

        when (day.owner) {
            DayOwner.THIS_MONTH -> {
                dateTextView.text = day.day.toString()

                //tempStartDate=null and tempEnd=null case
                if (tempStartDate == null && tempEndDate == null) {
                    setDateUIInBlack(dateTextView)
                    return
                }

                //tempStartDate != null and tempEnd=null case
                if (tempStartDate == day.date && tempEndDate == null) {
                    setSelectedDateUI(dateTextView, roundBackground)
                    return
                }

                when {
                    //set startDate UI
                    day.date == tempStartDate -> {
                        setStartDateUIAfterSelectedDates(dateTextView, halfEndBackground, roundBackground)
                    }
                    //set date between startDate and endDate UI
                    tempStartDate != null && tempEndDate != null && day.date > tempStartDate && day.date < tempEndDate -> {
                        setBetweenDateUIAfterSelectedDates(dateTextView, halfStartBackground, halfEndBackground)
                    }
                    //set endDate UI
                    day.date == tempEndDate -> {
                        setEndDateUIAfterSelectedDates(dateTextView, halfStartBackground, roundBackground)
                    }
                    //selectable UI
                    tempStartDate != null && tempEndDate == null && day.date < tempStartDate.plusDays(maxDayRange.toLong()) -> {
                        setDateUIInBlack(dateTextView)
                    }
                    //disable UI
                    else -> {
                        setDateUIInGrey(dateTextView)
                    }
                }
            }
            // Neighbouring-month cells get only the band, never a circle or text colour, because
            // their text is hidden in bind.
            DayOwner.PREVIOUS_MONTH -> {
                if (tempStartDate != null && tempEndDate != null) {
                    if (isInDateBetween(day.date, tempStartDate, tempEndDate)) {
                        setBetweenDateUIAfterSelectedDates(dateTextView, halfStartBackground, halfEndBackground)
                    }
                }
            }
            DayOwner.NEXT_MONTH -> {
                if (tempStartDate != null && tempEndDate != null) {
                    if (isOutDateBetween(day.date, tempStartDate, tempEndDate)) {
                        setBetweenDateUIAfterSelectedDates(dateTextView, halfStartBackground, halfEndBackground)
                    }
                }
            }
        }


    }

    /**
     * Shows the filled circle with white text, used for today and for a lone start date.
     */
    private fun setSelectedDateUI(dateTextView: TextView, roundBackground: View) {
        if(context != null) {
            dateTextView.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        }
        roundBackground.setVisible(true)
        roundBackground.setBackgroundResource(R.drawable.shape_date_range_picker_selected_day_round_background)
    }

    /**
     * Paints both halves so the band covers the whole cell width.
     */
    private fun setBetweenDateUIAfterSelectedDates(dateTextView: TextView, halfStartBackground: View, halfEndBackground: View) {
        if(context != null) {
            dateTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black_282828))
            halfStartBackground.setBackgroundColor(ContextCompat.getColor(context!!, R.color.date_range_picker_between_background))
            halfEndBackground.setBackgroundColor(ContextCompat.getColor(context!!, R.color.date_range_picker_between_background))
        }
    }

    /**
     * Paints only halfEndBackground. halfStartBackground keeps the white set in bind, so the band
     * begins at the start circle.
     */
    private fun setStartDateUIAfterSelectedDates(dateTextView: TextView, halfEndBackground: View, roundBackground: View) {
        if(context != null) {
            dateTextView.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            halfEndBackground.setBackgroundColor(ContextCompat.getColor(context!!, R.color.date_range_picker_between_background))
        }
        roundBackground.setVisible(true)
        roundBackground.setBackgroundResource(R.drawable.shape_date_range_picker_selected_day_round_background)
    }

    /**
     * Paints only halfStartBackground, so the band stops at the end circle.
     */
    private fun setEndDateUIAfterSelectedDates(dateTextView: TextView, halfStartBackground: View, roundBackground: View) {
        if(context != null) {
            dateTextView.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            halfStartBackground.setBackgroundColor(ContextCompat.getColor(context!!, R.color.date_range_picker_between_background))
        }
        roundBackground.setVisible(true)
        roundBackground.setBackgroundResource(R.drawable.shape_date_range_picker_selected_day_round_background)
    }

    private fun setDateUIInGrey(dateTextView: TextView) {
        if(context != null)  dateTextView.setTextColor(ContextCompat.getColor(context!!, R.color.cl_gray_a1a1a1))
    }

    private fun setDateUIInBlack(dateTextView: TextView) {
        if(context != null) dateTextView.setTextColor(ContextCompat.getColor(context!!, R.color.black_282828))
    }

    /**
     * Slides the error text to translationY equal to minus its height over 500 ms. After a 10.5 s
     * delay it moves to plus its height over 1 s. Example: a 40 px tall view goes to -40, then to
     * +40. Both animators start together and the second waits through its startDelay. Taps that
     * fail in the meantime do not restart it.
     */
    private fun showError() {
        if (isErrorMessageShowing) return

        binding.tvErrorMessage.visibility = View.VISIBLE
        val error1Animation = ObjectAnimator.ofFloat(binding.tvErrorMessage, "translationY", -binding.tvErrorMessage.height.toFloat())
        error1Animation.duration = 500
        val error2Animation = ObjectAnimator.ofFloat(binding.tvErrorMessage, "translationY", binding.tvErrorMessage.height.toFloat())
        // The slide-out begins 10.5 s after start, long after the 500 ms slide-in has finished.
        error2Animation.startDelay = 10500
        error2Animation.duration = 1000

        error1Animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                isErrorMessageShowing = true
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}

        })

        error2Animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                isErrorMessageShowing = false
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })

        error1Animation.start()
        error2Animation.start()
    }

    /**
     * Uses the same string format as the month headers, so the top bar matches the section
     * headers.
     */
    internal fun setTopViewText(month: Month, year: Int) {
        binding.tvTopMonth.text = getString(R.string.txt_date_range_picker_month_header, month.getDisplayName(TextStyle.FULL, Locale.getDefault()))
        binding.tvTopYear.text = year.toString()
    }

    /**
     * maxDayRange is left as is. The next show overload call sets it again.
     */
    private fun clear() {
        startDate = null
        endDate = null
        currentFirstMonth = null
        isErrorMessageShowing = false
    }

    /**
     * Stores the limit before showing, so initView and the click checks see it. Calling the
     * inherited show alone would leave the value from an earlier call, or 0.
     */
    fun show(fragmentManager: FragmentManager, tag: String?, maxDayRange: Int) {
        this.maxDayRange = maxDayRange
        show(fragmentManager, tag)
    }

}
