/*
 * Builds the list of pickup times a customer can choose for a driver, and formats and parses those
 * times for display. The window runs from the stored minimum pickup plus five minutes to the end
 * of the stored maximum pickup day. getDatesList makes one Date per day, and getDateListBuffer
 * expands those into step-minute slots. calculateAvailableBookingTime, or its full-day variant,
 * then drops every slot inside a driver working window, after each window's start has been moved
 * back by DSharedPref.estimateWorkingTime seconds. getFormattedDate and getDateFromString
 * round-trip the day label, and getPreferredTime snaps a requested time to the nearest slot.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.text.format.DateUtils
import com.lanlatix.user.R
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.DriverWorkingTime
import com.lanlatix.user.model.TimeSlot
import com.lanlatix.user.storage.DSharedPref
import com.orhanobut.hawk.Hawk
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

class TimeCalculateUtil {

    companion object {
        // current time is now (ms)
        private val currentTime get() = System.currentTimeMillis()

        /**
         * Hawk keys under which the pickup bounds are persisted; both getters fall back to a
         * computed default when the key is absent.
         */
        private const val LANLATIX_MAX_PICKUP_TIME = "HAWK_MAX_PICKUP_TIME"
        private const val LANLATIX_MIN_PICKUP_TIME = "HAWK_MIN_PICKUP_TIME"

        /**
         * Stores the value under the max key; getMaxPickup reads it back as epoch milliseconds, so
         * callers must pass milliseconds.
         */
        fun saveMaxPickup(minPickupTimeMinutes: Long) {
            Hawk.put(LANLATIX_MAX_PICKUP_TIME, minPickupTimeMinutes)
        }

        /**
         * With nothing stored, the default is currentTime plus 120 minutes plus 14 days, in epoch
         * milliseconds.
         */
        fun getMaxPickup(): Long {
            val date = Date(currentTime)
            val cal: Calendar = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.MINUTE, 120)
            cal.add(Calendar.DAY_OF_MONTH, 14)
            return Hawk.get(LANLATIX_MAX_PICKUP_TIME, cal.timeInMillis)
        }

        fun saveMinPickup(minPickupTimeMinutes: Long) {
            Hawk.put(LANLATIX_MIN_PICKUP_TIME, minPickupTimeMinutes)
        }

        /**
         * With nothing stored, the default is currentTime plus 120 minutes, in epoch milliseconds.
         */
        fun getMinPickup(): Long {
            val cal: Calendar = Calendar.getInstance()
            cal.time = Date(currentTime)
            cal.add(Calendar.MINUTE, 120)
            return Hawk.get(LANLATIX_MIN_PICKUP_TIME, cal.timeInMillis)
        }

        /**
         * Returns one Date per calendar day from the start date to the max pickup day, each
         * keeping the start date's time of day. Example: start at 10:15 on day D and max on day
         * D+14 gives 15 entries, each at 10:15.
         */
        private fun getDatesList(): MutableList<Date> {
            val start = getStartDateFromVehicleSetting()
            val end = Date(getMaxPickup())

            // Add dates from start date to end date to list
            val datesInRange: MutableList<Date> = ArrayList()
            val calendar: Calendar = GregorianCalendar()
            calendar.time = start

            val endCalendar: Calendar = GregorianCalendar()
            endCalendar.time = end
            // Pushing the end to 23:59:59.999 makes the max pickup day itself included, even when
            // its clock time is earlier than the start's.
            endCalendar.set(Calendar.HOUR_OF_DAY, 23)
            endCalendar.set(Calendar.MINUTE, 59)
            endCalendar.set(Calendar.SECOND, 59)
            endCalendar.set(Calendar.MILLISECOND, 999)

            // before() is strict, so the loop stops at the first day whose copy of the start time
            // passes the last millisecond of the end day.
            while (calendar.before(endCalendar)) {
                val result = calendar.time
                datesInRange.add(result)
                calendar.add(Calendar.DATE, 1)
            }

            return datesInRange
        }

        /**
         * Expands each day into slots minute apart, ending before 23:59:59.999. minute must be
         * positive, because zero throws ArithmeticException on the modulo. Later days start at
         * 00:00, while the first day starts from the aligned start time.
         */
        private fun getDateListBuffer(minute: Int): ArrayList<Date>{
            val bufferList = ArrayList<Date>()
            val datesList = getDatesList()

            for (index in datesList.indices){
                val itemDate = datesList[index]
                if (index == 0){
                    // đưa giờ đầu tiên về bội số của minute, nếu minute  = 30 sau thì giờ thành 7:30
                    Calendar.getInstance().apply {
                        time = itemDate
                        var i = this[Calendar.MINUTE]
                        // Alignment uses only minute-of-hour. Example: 7:47 with minute 30 has
                        // remainder 17, so the base becomes 7:30; with minute 45 it becomes 7:45.
                        val remainder = i % minute
                        if (remainder != 0) i -= remainder
                        this[Calendar.MINUTE] = i
                        this[Calendar.SECOND] = 0
                        this[Calendar.MILLISECOND] = 0

                        // The step is added before the slot is recorded, so the aligned base
                        // itself is never added. From a 7:30 base with minute 30, the first slot
                        // is 8:00 and the last is 23:30.
                        while (timeInMillis < getEndOfDay(itemDate).time){
                            add(Calendar.MINUTE, minute)
                            if (timeInMillis < getEndOfDay(itemDate).time)
                                bufferList.add(time)
                        }
                    }
                } else {
                    Calendar.getInstance().apply {
                        time = itemDate
                        // Unlike the first day, midnight is recorded before stepping, so a
                        // 30-minute step yields 00:00, 00:30, and so on up to 23:30.
                        this.set(Calendar.HOUR_OF_DAY, 0)
                        this.set(Calendar.MINUTE, 0)
                        this.set(Calendar.SECOND, 0)
                        this.set(Calendar.MILLISECOND, 0)
                        // aka 00:00 của ngày đó
                        bufferList.add(time)

                        while (timeInMillis < getEndOfDay(itemDate).time){
                            add(Calendar.MINUTE, minute)
                            if (timeInMillis < getEndOfDay(itemDate).time)
                                bufferList.add(time)
                        }
                    }
                }
            }
            return bufferList
        }

        /**
         * The slot range opens five minutes after the minimum pickup, so the first day's slots
         * begin after that point once rounded down and stepped.
         */
        fun getStartDateFromVehicleSetting(): Date {
            return Date(getMinPickup() + TimeUnit.MINUTES.toMillis(5L))
        }

        // lấy điểm cuối của ngày truyền vào
        private fun getEndOfDay(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            return calendar.time
        }

        /**
         * Both ends are inclusive, so a slot exactly at a window's start or end counts as blocked.
         */
        private fun isOverlapping(x: Date, start: Date, end: Date): Boolean {
            return (x.after(start) || x == start) && (x.before(end) || x == end)
        }

        /**
         * Returns true only when the booking's pickup overlaps none of the shifted working
         * windows. A null start_at or end_at throws on the !! unwrap.
         */
        fun validatePickupTime(mContext: Context, booking: Booking, driverBlockingTimes: ArrayList<DriverWorkingTime>): Boolean {
            var invalidDate = false
            val newPickUpTime = Date(booking.pickup_time)

            for (blockingTime in calculateBlockingTimeWithEstimateTime(mContext, driverBlockingTimes)) {
                val blockingStartTime = parseBlockingTimeFromStringToDate(blockingTime.start_at!!)
                val blockingEndTime = parseBlockingTimeFromStringToDate(blockingTime.end_at!!)

                if (booking.time_type == "full_day") {
                    // A null amount gives zero days, so a full_day booking is then never marked
                    // invalid.
                    val dayNumber = booking.full_day_selected_amount ?: 0

                    for (i in 0 until dayNumber) {
                        val newFullTime = Calendar.getInstance()
                        newFullTime.time = newPickUpTime
                        newFullTime.add(Calendar.DAY_OF_MONTH, i)
                        // Only the pickup clock time on each booked day is tested, not the whole
                        // day. A three-day booking checks pickup, pickup plus one day and pickup
                        // plus two days.
                        if (isOverlapping(Date(newFullTime.timeInMillis), blockingStartTime, blockingEndTime)) {
                            invalidDate = true
                        }
                    }
                } else {
                    if (isOverlapping(newPickUpTime, blockingStartTime, blockingEndTime)) {
                        invalidDate = true
                    }
                }
            }
            // invalidDate is never reset, so a single overlap in any window makes the result
            // false.
            return !invalidDate
        }

        // blockingTime here is working time not blocking time, we calculate current booking blocking time which is equal to start time - estimate working time
        private fun calculateBlockingTimeWithEstimateTime(mContext: Context, driverBlockingTimes: ArrayList<DriverWorkingTime>): ArrayList<DriverWorkingTime> {
            // Each window keeps its end_at, but its start becomes start_at minus
            // estimateWorkingTime seconds.
            val blockingTimeWithEtaList = ArrayList<DriverWorkingTime>()
            val maxEstimateTime = DSharedPref.estimateWorkingTime
            driverBlockingTimes.forEach {
                val blockingStartTime = parseBlockingTimeFromStringToDate(it.start_at!!)
                val cal = Calendar.getInstance()
                cal.time = blockingStartTime
                // estimateWorkingTime is treated as seconds and truncated to Int. Example: a start
                // of 14:00 with an estimate of 3600 becomes 13:00.
                cal.add(Calendar.SECOND, -maxEstimateTime.toInt())
                cal[Calendar.MILLISECOND] = cal[Calendar.MILLISECOND]
                // The new start is re-serialised in the same pattern that
                // parseBlockingTimeFromStringToDate reads, so callers can parse it again.
                blockingTimeWithEtaList.add(DriverWorkingTime(formatBlockingTimeFromDateToString(Date(cal.timeInMillis)), it.end_at))
            }

            return blockingTimeWithEtaList
        }

        // step: slot interval in minutes
        fun calculateAvailableBookingTime(mContext: Context, driverBlockingTimes: ArrayList<DriverWorkingTime>, step: Int): ArrayList<Date> {
            // The step-minute slots across the whole pickup range, before busy ones are removed.
            val dateList = getDateListBuffer(step)

            val compactBlockingTimes = ArrayList<Date>()

            // Copy all time slots into list
            val list = LinkedList(dateList)

            // Find out busy time
            calculateBlockingTimeWithEstimateTime(mContext, driverBlockingTimes).forEach {

                // Each shifted window is parsed back from its string; a null start_at or end_at
                // throws.
                val blockingStartTime = parseBlockingTimeFromStringToDate(it.start_at!!)
                val blockingEndTime = parseBlockingTimeFromStringToDate(it.end_at!!)

                // Every slot is tested against every window, so the cost grows with slots times
                // windows, and a slot inside two windows is collected twice.
                for (i in 0 until dateList.size) {
                    if (isOverlapping(dateList[i], blockingStartTime, blockingEndTime)) {
                        compactBlockingTimes.add(dateList[i])
                    }
                }
            }

            // Then removes all busy time from list
            compactBlockingTimes.forEach {
                // Date equality compares milliseconds, so removal matches slots by exact time. The
                // duplicate entry for a doubly blocked slot finds nothing on the second pass.
                if (list.contains(it)) {
                    list.remove(it)
                }
            }

            // then return available time to display
            dateList.clear()
            // The same ArrayList returned by getDateListBuffer is refilled and returned, keeping
            // the ascending slot order.
            dateList.addAll(list)
            return dateList
        }

        // format date to humanize
        fun getFormattedDate(cal: Calendar, context: Context): String {
            // Today becomes the today string, a comma, a space and dd-MMM-yyyy, and tomorrow the
            // same with the tomorrow string. Any other day becomes the full weekday name, a comma
            // and dd-MMM-yyyy. getDateFromString parses these labels back.
            val prefixBookingToday = "${context.getString(R.string.txt_assign_driver_assigned_driver_time_today)}, "
            val prefixBookingTomorrow = "${context.getString(R.string.txt_assign_driver_assigned_driver_time_tomorrow)}, "
            // Tomorrow is detected by checking whether the time minus one day falls on the
            // device's today.
            val prefixDate = if (DateUtils.isToday(cal.timeInMillis)) {
                prefixBookingToday
            } else if (DateUtils.isToday(cal.timeInMillis - DateUtils.DAY_IN_MILLIS)) {
                prefixBookingTomorrow
            } else {
                ""
            }

            return if (DateUtils.isToday(cal.timeInMillis)) {
                "$prefixDate" + LanlatixDataTime.convertMillsToString("dd-MMM-yyyy", cal.timeInMillis, context)
            } else if (DateUtils.isToday(cal.timeInMillis - DateUtils.DAY_IN_MILLIS)) {
                "$prefixDate" + LanlatixDataTime.convertMillsToString("dd-MMM-yyyy", cal.timeInMillis, context)
            } else {
                LanlatixDataTime.convertMillsToString("EEEE, dd-MMM-yyyy", cal.timeInMillis, context)
            }
        }

        // format date to humanize given a format
        fun getFormattedDateWithFormat(milliTime: Long, context: Context, formatDate: String): String {
            // Here the prefix comes first as a comma, the label and a space before a d-MMM-yyyy
            // date. Only days other than today and tomorrow use the caller's formatDate.
            val prefixBookingToday = ", ${context.getString(R.string.txt_assign_driver_assigned_driver_time_today)} "
            val prefixBookingTomorrow = ", ${context.getString(R.string.txt_assign_driver_assigned_driver_time_tomorrow)} "
            val prefixDate = if (DateUtils.isToday(milliTime)) {
                prefixBookingToday
            } else if (DateUtils.isToday(milliTime - DateUtils.DAY_IN_MILLIS)) {
                prefixBookingTomorrow
            } else {
                ""
            }

            // The prefix and date pattern are chosen by the same today/tomorrow test as prefixDate
            // above.
            return if (DateUtils.isToday(milliTime)) {
                "$prefixDate" + LanlatixDataTime.convertMillsToString("d-MMM-yyyy", milliTime, context)
            } else if (DateUtils.isToday(milliTime - DateUtils.DAY_IN_MILLIS)) {
                "$prefixDate" + LanlatixDataTime.convertMillsToString("d-MMM-yyyy", milliTime, context)
            } else {
                LanlatixDataTime.convertMillsToString(formatDate, milliTime, context)
            }
        }

        fun getDateFromString(stringDate: String, context: Context): Date {
            // Both parsers use the context's configured locale, so weekday and month names must
            // match the language that getFormattedDate used.
            val simpleDateFormat = SimpleDateFormat("EEEE, dd-MMM-yyyy", context.resources.configuration.locale)
            val simpleDateFormatToday = SimpleDateFormat("dd-MMM-yyyy", context.resources.configuration.locale)

            val prefixBookingToday = "${context.getString(R.string.txt_assign_driver_assigned_driver_time_today)},"
            val prefixBookingTomorrow = "${context.getString(R.string.txt_assign_driver_assigned_driver_time_tomorrow)},"
            // Matching uses the prefix with its comma but without the trailing space. A label with
            // a prefix is parsed as a bare day, while any other label must carry the weekday; a
            // mismatch throws ParseException.
            return if (stringDate.contains(prefixBookingToday)) {
                 simpleDateFormatToday.parse(stringDate.replace(prefixBookingToday, ""))!!
            } else if (stringDate.contains(prefixBookingTomorrow)) {
                 simpleDateFormatToday.parse(stringDate.replace(prefixBookingTomorrow, ""))!!
            } else {
                 simpleDateFormat.parse(stringDate)!!
            }
        }


        /**
         *  Trả về preferredTime nếu như preferredTime có trong timeSlots. Nếu timeSlots không chứa preferredTime, trả về giờ gần nhất.
         *  Ví dụ nếu preferredTime là 17:05 mà timeSlots không chứa 17:05 thì trả về 17:00 nếu timeSlots có 17:00
         * **/

        // we just loop and find out which time just before and after preferred time then return closest time to preferred
        // NOTE: sorting date list is needed
        fun getPreferredTime(pickupTime: Long, timeSlots: ArrayList<TimeSlot>): Date? {
            // Only TimeSlot.time is used, and it is copied into a separate list so that the sort
            // below leaves the caller's list untouched.
            val timeSlotTemp = LinkedList<Date>()
            timeSlots.forEach { timeSlotTemp.add(it.time) }

            val preferredDate = Date(pickupTime)
            var x: Date? = null
            // The walk below relies on ascending order. An empty list returns null, and a list
            // with every slot before the pickup returns the last slot.
            timeSlotTemp.sort()
            for (i in timeSlotTemp) {
                if (i.before(preferredDate)) {
                    x = i
                } else if (i.after(preferredDate)) {
                    // With no earlier slot, the first later slot is the nearest.
                    if (x == null) {
                        // x ngay cả không tồn tại --> x = i
                        x = i
                        return x
                    }
                    else {
                        // Picks the later slot when the pickup is past the midpoint, or the
                        // earlier one on an exact tie. Example: slots 17:00 and 17:30 give a
                        // midpoint of 17:15, so 17:20 returns 17:30 and 17:15 returns 17:00.
                        if (isCloserToNextDate(preferredDate, x, i)) return i
                        if (isCloseToPreviousAndNextDate(preferredDate, x, i)) return x
                    }
                }
                else {
                    x = i
                    return x
                }
            }
            // When the pickup is before the midpoint, no return fires. Later slots only move the
            // midpoint further away, so x, the earlier slot, comes back here; 17:05 gets 17:00.
            return x
        }

        private fun isCloseToPreviousAndNextDate(originalDate: Date, previousDate: Date, nextDate: Date): Boolean{
            // The midpoint uses integer division on milliseconds, so it is truncated toward the
            // earlier slot before the exact comparison.
            return (nextDate.time - previousDate.time) / 2 + previousDate.time == originalDate.time
        }

        private fun isCloserToNextDate(originalDate: Date, previousDate: Date, nextDate: Date): Boolean{
            // Sorted input keeps previousDate at or before nextDate, so this exception is not
            // reached from getPreferredTime.
            if (previousDate.after(nextDate))
                throw IllegalArgumentException("previousDate > nextDate")
            return (nextDate.time - previousDate.time) / 2 + previousDate.time < originalDate.time
        }

        /**
         *  Đếm số time trong timeSlots trước preferredTime
         * **/
        fun countTimeSlotBeforePreferredTime(preferredTime: Date, timeSlots: ArrayList<TimeSlot>): Int {
            // Counts only slots strictly before preferredTime; an equal slot is not counted, and
            // order does not matter.
            var index = 0
            val timeSlotTemp = LinkedList<Date>()
            timeSlots.forEach { timeSlotTemp.add(it.time) }
            timeSlotTemp.forEach { if (it.before(preferredTime)) {
                index += 1
            }}
            return index
        }

        /**
         *  Tính giờ đặt full day
         * **/
        fun calculateAvailableBookingTimeForFullday(mContext: Context, driverBlockingTimes: ArrayList<DriverWorkingTime>, step: Int, displayTime: String, booking: Booking): MutableCollection<Date> {
            // The full pickup range is built first, and the selected days are then filtered out of
            // it.
            val dateList = getDateListBuffer(step)

            // Collect the time slots of the selected days
            val dayList = ArrayList<Date>()

            // A null amount gives zero days, so dayList stays empty.
            val dayNumber = booking.full_day_selected_amount ?: 0
            for (i in 0 until dayNumber) {
                val newFullTime = Calendar.getInstance()
                // displayTime must be one of the labels produced by getFormattedDate, and its time
                // of day is lost in parsing. Day offsets are then added from it.
                newFullTime.time = getDateFromString(displayTime, mContext)
                newFullTime.add(Calendar.DAY_OF_MONTH, i)
                // Slots are matched on month and day-of-month only; the year is not compared.
                val iDay = newFullTime[Calendar.DAY_OF_MONTH]
                val iMonth = newFullTime[Calendar.MONTH]

                val filterDate = Calendar.getInstance()
                dateList.forEach {
                filterDate.time = it
                if (iMonth == filterDate[Calendar.MONTH] && iDay == filterDate[Calendar.DAY_OF_MONTH]) {
                    dayList.add(it)
                }
                }
            }

            val compactBlockingTimes = ArrayList<Date>()

            // Copy all time slots of the selected days into list
            val list = LinkedList(dayList)

            // Find out busy time
            combineBlockingTimeForFullday(mContext, driverBlockingTimes, dayList).forEach {
                // The windows come from combineBlockingTimeForFullday, already shifted by the
                // estimate where their start falls inside the range.
                val blockingStartTime = parseBlockingTimeFromStringToDate(it.start_at!!)
                val blockingEndTime = parseBlockingTimeFromStringToDate(it.end_at!!)

                for (i in 0 until dayList.size) {
                    if (isOverlapping(dayList[i], blockingStartTime, blockingEndTime)) {
                        compactBlockingTimes.add(dayList[i])
                    }
                }
            }

            // Then removes all busy time from list
            compactBlockingTimes.forEach {
                // As in calculateAvailableBookingTime, removal matches exact milliseconds, and the
                // second pass for a duplicate slot finds nothing.
                if (list.contains(it)) {
                    list.remove(it)
                }
            }

            // then return available time to display
            dayList.clear()
            // Result order follows dateList, so it is ascending within and across the selected
            // days.
            dayList.addAll(list)

            return dayList
        }

        // Maps each driver blocking time onto the range from the first selected day to the end of the last selected day
        private fun combineBlockingTimeForFullday(mContext: Context, driverBlockingTimes: ArrayList<DriverWorkingTime>, fulldayTimeList: ArrayList<Date>): ArrayList<DriverWorkingTime> {
            // Day-of-month values already seen, so only the first slot of each day is kept.
            val dayNumber = ArrayList<Int>()
            val calendarList = ArrayList<Calendar>()

            // keep one calendar per selected day
            fulldayTimeList.forEach {
                val calendar = Calendar.getInstance()
                calendar.time = it
                
                // Dedupe ignores month, so two selected days sharing a day-of-month in different
                // months would keep only the first.
                if (!dayNumber.contains(calendar[Calendar.DAY_OF_MONTH])) {
                    dayNumber.add(calendar[Calendar.DAY_OF_MONTH])
                    calendarList.add(calendar)
                }
            }

            val driverDatesList = ArrayList<DriverWorkingTime>()
            if (calendarList.isEmpty()) return driverDatesList
            val maxEstimateTime = DSharedPref.estimateWorkingTime
            driverBlockingTimes.forEach {
                val blockingStartTime = parseBlockingTimeFromStringToDate(it.start_at!!)
                val blockingEndTime = parseBlockingTimeFromStringToDate(it.end_at!!)
                // calendarList is not empty here, as an empty fulldayTimeList returns early. The
                // range starts at the first slot's time, not at
                // midnight.
                val fulldayStartDate = calendarList[0]
                val fulldayEndDate = Calendar.getInstance()
                // The range ends at 23:59:59.999 of the last kept day.
                fulldayEndDate.time = getEndOfDay(Date(calendarList[calendarList.size - 1].timeInMillis))

                val blockingStartCal = Calendar.getInstance()
                blockingStartCal.time = blockingStartTime
                val blockingEndCal = Calendar.getInstance()
                blockingEndCal.time = blockingEndTime

                // Case for a window wholly inside the range: both ends get the first day's
                // date, keeping their clock times, and the start is moved back by the
                // estimate. Example: days D1 to D3 with a window of 10:00 to 12:00 on D2 and an
                // estimate of 1800 becomes 09:30 to 12:00 on D1.
                if (((fulldayStartDate < blockingStartCal || fulldayStartDate == blockingStartCal) && (blockingEndCal < fulldayEndDate || blockingEndCal == fulldayEndDate))) {
                    blockingStartCal.set(fulldayStartDate[Calendar.YEAR], fulldayStartDate[Calendar.MONTH], fulldayStartDate[Calendar.DAY_OF_MONTH])
                    blockingStartCal.add(Calendar.SECOND, -maxEstimateTime.toInt())
                    blockingStartCal[Calendar.MILLISECOND] = blockingStartCal[Calendar.MILLISECOND]
                    
                    blockingEndCal.set(fulldayStartDate[Calendar.YEAR], fulldayStartDate[Calendar.MONTH], fulldayStartDate[Calendar.DAY_OF_MONTH])
                    driverDatesList.add(DriverWorkingTime(formatBlockingTimeFromDateToString(Date(blockingStartCal.timeInMillis)), formatBlockingTimeFromDateToString(Date(blockingEndCal.timeInMillis))))
                } else if ((fulldayStartDate < blockingStartCal || fulldayStartDate == blockingStartCal)
                    && (blockingStartCal < fulldayEndDate || blockingStartCal == fulldayEndDate)
                    && blockingEndCal > fulldayEndDate
                    ) {
                    // Case for a window starting inside the range but ending after it: the start
                    // is folded onto the first day and shifted back, and the end becomes the range
                    // end, so everything from then on is blocked.
                    blockingStartCal.set(fulldayStartDate[Calendar.YEAR], fulldayStartDate[Calendar.MONTH], fulldayStartDate[Calendar.DAY_OF_MONTH])
                    blockingStartCal.add(Calendar.SECOND, -maxEstimateTime.toInt())
                    blockingStartCal[Calendar.MILLISECOND] = blockingStartCal[Calendar.MILLISECOND]
                    driverDatesList.add(DriverWorkingTime(formatBlockingTimeFromDateToString(Date(blockingStartCal.timeInMillis)), formatBlockingTimeFromDateToString(Date(fulldayEndDate.timeInMillis))))
                } else if (fulldayStartDate > blockingStartCal
                    && (blockingEndCal > fulldayStartDate || blockingEndCal == fulldayStartDate)
                    && (blockingEndCal < fulldayEndDate || blockingEndCal == fulldayEndDate)
                    ) {
                    // Case for a window starting before the range but ending inside it: it runs
                    // from the range start to its own clock-time end on the first day, with no
                    // estimate shift.
                    blockingEndCal.set(fulldayStartDate[Calendar.YEAR], fulldayStartDate[Calendar.MONTH], fulldayStartDate[Calendar.DAY_OF_MONTH])
                    driverDatesList.add(DriverWorkingTime(formatBlockingTimeFromDateToString(Date(fulldayStartDate.timeInMillis)), formatBlockingTimeFromDateToString(Date(blockingEndCal.timeInMillis))))
                } else if (blockingStartCal < fulldayStartDate && blockingEndCal > fulldayEndDate) {
                    // Case for a window covering the whole range: it becomes exactly the range.
                    // Windows wholly outside the range match no branch and add nothing.
                    driverDatesList.add(DriverWorkingTime(formatBlockingTimeFromDateToString(Date(fulldayStartDate.timeInMillis)), formatBlockingTimeFromDateToString(Date(fulldayEndDate.timeInMillis))))
                }
            }
            return driverDatesList
        }

        /**
         * Works on clones, so the callers' calendars are not moved by the year stepping below.
         */
        private fun countDaysBetween(day1: Calendar, day2: Calendar): Int {
            var day1 = day1.clone() as Calendar
            var day2 = day2.clone() as Calendar

            // Within one year, the result is the absolute day-of-year difference.
            return if (day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)) {
                Math.abs(day1.get(Calendar.DAY_OF_YEAR) - day2.get(Calendar.DAY_OF_YEAR))
            } else {
                if (day2.get(Calendar.YEAR) > day1.get(Calendar.YEAR)) {
                    //swap them
                    val temp = day1
                    day1 = day2
                    day2 = temp
                }
                val dayOfYear = day1.get(Calendar.DAY_OF_YEAR)
                val y2 = day2.get(Calendar.YEAR)
                var difference = 0
                // day1 is now the later date. Each step back adds the length of the year it lands
                // in, leap years included.
                while (day1.get(Calendar.YEAR) > y2) {
                    day1.add(Calendar.YEAR, -1)
                    difference += day1.getActualMaximum(Calendar.DAY_OF_YEAR)
                }
                // Example: day1 on the 2nd day of year Y+1 and day2 on the 365th day of a 365-day
                // year Y give 365 minus 365 plus 2, which is 2.
                difference - day2.get(Calendar.DAY_OF_YEAR) + dayOfYear
            }
        }

        private fun parseBlockingTimeFromStringToDate(blockingTime: String): Date {
            // Locale.US keeps the digits independent of the device language. A new formatter per
            // call means no SimpleDateFormat instance is shared, and a text that does not match
            // throws ParseException.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US)
            return format.parse(blockingTime)!!
        }

        private fun formatBlockingTimeFromDateToString(blockingTime: Date): String {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US)
            return format.format(blockingTime)
        }

        // Parse ISO format string to millisecond time
        fun parseISOTimeFromStringToMillisecond(isoString: String): Long {
            try {
                // The pattern has no zone, so the time is read in the device's default zone.
                // DateFormat.parse stops after the seconds and ignores any fraction or offset that
                // follows.
                val f: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                return (f.parse(isoString))!!.time
            } catch (e: java.lang.Exception) {
                Logger.e("ExceptionLog", e)
            }
            // Any parse failure is logged and gives 0, so callers cannot tell a failure from the
            // epoch itself.
            return 0L
        }
    }
}
