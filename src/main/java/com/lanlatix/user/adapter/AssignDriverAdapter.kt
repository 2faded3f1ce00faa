/*
 * Shows the candidate drivers for one booking and takes the user through picking one to assign,
 * checking whether that driver can serve the booking's pickup time. A row tap or the assign button
 * goes through updateActiveDriver. Fleet partners are selected at once. Other drivers need working
 * times, which come either from the driver object or from validateDriver (searched drivers) or
 * getDriverBlockingTimes. validateTime then either shows the selected state or hands off to
 * handleShowTimeAvailable, which builds time slots that updateUIForTimeSlot shows as a schedule
 * conflict. activeDriver, timeSlotList, timeSlotAdapter and the two flags are shared by all rows,
 * and setCallBack must be called before any row binds.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.BR
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.databinding.ItemAssignDriverRowBinding
import com.lanlatix.user.dialog.AssignDriverNotMatchRequirementDialog
import com.lanlatix.user.dialog.ConfirmBottomDialog
import com.lanlatix.user.dialog.ItemDynamicInfoDialog
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.DriverWorkingTime
import com.lanlatix.user.model.EmptyDriver
import com.lanlatix.user.model.PopupEyeModel
import com.lanlatix.user.model.TimeSlot
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.TimeCalculateUtil
import com.lanlatix.user.utils.setGone
import com.google.gson.Gson
import com.jakewharton.rxbinding3.view.clicks
import com.orhanobut.hawk.Hawk
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Implements ITimeSLotCallBack so the nested TimeSlotAdapter reports slot taps back here.
 * driverList is the list the caller passed in, and it is changed in place by updateDriverList and
 * notifyItemLoadMore.
 */
class AssignDriverAdapter(
    private val mContext: Context,
    private var driverList: MutableList<Driver>,
    private val mMainBooking: Booking
) : RecyclerView.Adapter<AssignDriverAdapter.ViewHolder>(), TimeSlotAdapter.ITimeSLotCallBack {

    /**
     * The string keys are stored in driver.preferStatusTemporary and passed to updateUIForType to
     * pick a row look; ASSIGN_DRIVER matches no branch there and so gets the default look.
     */
    companion object {
        private const val VIEW_ITEM = 0
        private const val VIEW_LOADING = 1
        private const val SCHEDULE_CONFLICT = "SCHEDULE_CONFLICT"
        private const val REQUIREMENTS_NOT_MET = "REQUIREMENTS_NOT_MET"
        private const val SELECTED_DRIVER = "SELECTED_DRIVER"
        private const val ASSIGN_DRIVER = "ASSIGN_DRIVER"
    }

    /**
     * Combined with checkEnableHeader for each row, so setting it false hides every section
     * header.
     */
    var isShowHeader: Boolean = true

    /**
     * Recreated on every updateUIForTimeSlot call and kept only so the scroll offset can be
     * applied to the current slot list.
     */
    private lateinit var timeSlotLayoutManager: LinearLayoutManager
    /**
     * The driver whose row is expanded. It is set when updateActiveDriver takes its full-rebind
     * path and cleared when a row tap collapses that driver's row, and checkDriverSelectedState
     * matches rows to it by id.
     */
    var activeDriver: Driver? = null
        private set
    /**
     * Assigned a fresh list in updateLayoutForActiveDriver; handleShowTimeAvailable and
     * updateUIForTimeSlot read it, so they must run after that assignment.
     */
    private lateinit var timeSlotList: ArrayList<TimeSlot>
    /**
     * Set by notifyDriverChanged for a non-unassign update. The next requirement-met row bound in
     * checkDriverSelectedState consumes it once and is expanded as if it were active.
     */
    private var isUpdateBlockTime = false

    /**
     * Rebuilt for each expanded driver around the same timeSlotList instance, so slots added to
     * that list later show up in this adapter.
     */
    private lateinit var timeSlotAdapter: TimeSlotAdapter

    /**
     * Written only by updateActivePosition, which also rebinds every row.
     */
    private var activePosition = -1

    /**
     * Lateinit: binding a row or receiving a network response before setCallBack throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callBack: IAssignAdapterCallBack

    fun setCallBack(callBack: IAssignAdapterCallBack) {
        this.callBack = callBack
    }

    /**
     * Hooks into the hosting screen: time-slot state, working times, confirm button, loading
     * indicator and the assign action.
     */
    interface IAssignAdapterCallBack {
        /**
         * Receives an empty list with -1 to clear the slot choice, or the slot list, tapped index,
         * driver and slot from onTimeClick.
         */
        fun updateTimeSlot(
            timeSlots: ArrayList<TimeSlot>,
            selectedTimeSlotPosition: Int,
            driver: Driver? = null,
            timeSlot: TimeSlot? = null
        )

        fun updateDriverWorkingTime(driverWorkingTimes: ArrayList<DriverWorkingTime>)
        fun requestVisibilityConfirmButton(isShow: Boolean)
        fun onTimeClick(driver: Driver)
        fun onAssignDriver(driver: Driver, isUnassign: Boolean = false)
        fun onLoading(isLoading: Boolean)

        /**
         * Used for rows that are neither available nor meeting requirements, so the host can
         * explain why they can't be assigned.
         */
        fun onClickItemRequirementNotMet(position: Int, driver: Driver)
    }

    /**
     * True only while a flow started from the assign button is pending. validateTime and
     * updateLayoutForActiveDriver check it and reset it, so only a button press auto-assigns or
     * shows the not-available dialog.
     */
    private var isClickAssignButton = false

    inner class ViewHolder(val binding: ItemAssignDriverRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The holder is passed in as vh even though it is also this; both refer to the same
         * binding.
         */
        fun bind(vh: ViewHolder, position: Int) {
            val driver: Driver = driverList[position]

            // EmptyDriver is the placeholder appended by notifyItemLoadMore, so its row shows only
            // the progress spinner.
            if (driver is EmptyDriver) {
                vh.binding.progressLoadMore.visibility = View.VISIBLE
                vh.binding.lnMainLayout.visibility = View.GONE
            } else {
                vh.binding.progressLoadMore.visibility = View.GONE
                vh.binding.lnMainLayout.visibility = View.VISIBLE

                // The name is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                vh.binding.txtDriverName.text =
                    Html.fromHtml(driver.driverNameByFleetPartnerId)
                loadDriverAvatar(driver, vh)
                vh.binding.txtVehicleName.text = getVehicleName(driver)
                vh.binding.txtVehicleName.setGone(
                    vh.binding.txtVehicleName.text.isNullOrEmpty()
                )
                setPlateNumber(driver, vh)
                vh.binding.rlDatePicker.setOnClickListener { callBack.onTimeClick(driver) }
                // Sets the button flag before updateActiveDriver, and passes both position and vh
                // so it takes the in-place path instead of rebinding the whole list.
                vh.binding.btnAssignDriver.setOnClickListener {
                    isClickAssignButton = true
                    updateActiveDriver(driver, position, vh)
                }

                // throttleFirst passes the first tap and drops the others for one second, so a
                // double tap calls onAssignDriver only once.
                vh.binding.imgAssigned.clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                    //Unassign
                    callBack.onAssignDriver(driver)
                }
                // The dialog content and link are read from Hawk storage under fixed keys each
                // time the instruction text is tapped.
                vh.binding.txtInstruction.setOnClickListener { v ->
                    val popupEyeModel: PopupEyeModel = Hawk.get("HAWK_SCHEDULE_TOOL_POPUP")
                    ItemDynamicInfoDialog(
                        mContext,
                        popupEyeModel,
                        Hawk.get("HAWK_SCHEDULE_TOOL_POPUP_URL"),
                        R.drawable.ic_popup_icon
                    ).show()
                }
                // Picks the look: requirements not met, expanded/active, or plain assignable.
                checkDriverSelectedState(driver, vh)
                // Only rows that pass checkEnableHeader start a section, so the header appears
                // once per group.
                binding.setVariable(
                    BR.isShowHeader,
                    isShowHeader && checkEnableHeader(position)
                )
                // A row that is neither a search result nor recently assigned gets the txt_all
                // header, and any other row gets txt_recent_assigned.
                if (!driver.isSearch && !driver.isRecentlyAssign) {
                    vh.binding.tvHeader.text = mContext.getString(R.string.txt_all)
                } else {
                    vh.binding.tvHeader.text = mContext.getString(R.string.txt_recent_assigned)
                }
                // Row tap has three outcomes. Not available and requirements not met goes to the
                // host. Available means validation already passed, so the flag is cleared and the
                // row rebinds collapsed. Otherwise updateActiveDriver is called without vh, which
                // sets activeDriver and rebinds all rows so the tapped one expands.
                vh.binding.root.clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                    if (!driver.isAvailable && !driver.is_requirement_met) {
                        callBack.onClickItemRequirementNotMet(position, driver)
                    } else {
                        if (driver.isAvailable) {
                            driver.isAvailable = false
                            if (activeDriver?.id == driver.id) activeDriver = null
                            notifyItemChanged(position)
                        } else {
                            updateActiveDriver(driver, position)
                        }
                    }
                }
                // Applies the isShowHeader variable right away so the row is measured with its
                // header state before it is drawn.
                binding.executePendingBindings()
            }
        }
    }

    /**
     * All rows, the load-more placeholder included, use the same layout; bind toggles its
     * sections.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        val itemBinding = DataBindingUtil.inflate<ItemAssignDriverRowBinding>(
            layoutInflater,
            R.layout.item_assign_driver_row,
            viewGroup,
            false
        )
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return driverList.size
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        vh.bind(vh, position)
    }

    /**
     * Asks the server to validate a searched driver against the booking in the current area and
     * country. On success it turns the data array into DriverWorkingTime objects, stores them on
     * the driver, reports them to the host and then runs validateTime.
     */
    private fun validateSearchedDriver(driver: Driver, vh: ViewHolder) {
        callBack.onLoading(true)
        val areaID = MainApplication.areaID
        val countryCode = MainApplication.country_code
        LanlatixApiWrapper.validateDriver(
            mContext,
            areaID,
            countryCode,
            mMainBooking,
            driver,
            object :
                ICallBack {
                override fun onSuccess(data: Any?) {
                    callBack.onLoading(false)

                    // The callback's data is cast to JSONObject; a response without a data key
                    // returns early, so validateTime never runs and the row stays unchanged.
                    val obj = data as JSONObject
                    if (!obj.has("data")) {
                        isClickAssignButton = false
                        return
                    }
                    val driverWorkingTimes = ArrayList<DriverWorkingTime>()
                    val dataArray = obj.getJSONArray("data")
                    // An empty array clears the driver's working times and the host's slot
                    // selection, and validateTime still runs with the empty list.
                    if (dataArray.length() == 0) {
                        driver.driverWorkingTime = ArrayList()
                        callBack.updateDriverWorkingTime(ArrayList())

                        callBack.updateTimeSlot(ArrayList(), -1)
                    } else {
                        for (i in 0 until dataArray.length()) {
                            val bookingObject = dataArray.getJSONObject(i)
                            val driverWorkingTime = Gson().fromJson(
                                bookingObject.toString(),
                                DriverWorkingTime::class.java
                            )
                            driverWorkingTimes.add(driverWorkingTime)
                        }
                        callBack.updateDriverWorkingTime(driverWorkingTimes)
                        driver.driverWorkingTime = driverWorkingTimes
                        // step is passed later to the slot calculations in
                        // handleShowTimeAvailable.
                        if (obj.has("step"))
                            driver.step = obj.getInt("step")
                    }
                    validateTime(driver, vh)
                }

                // A 405 status collapses every row by clearing activeDriver and then shows the
                // requirement dialog; any other failure only stops the loading indicator.
                override fun onFailure(error: CommonErrorModel?) {
                    callBack.onLoading(false)
                    isClickAssignButton = false
                    if (error!!.statusCode == 405) {
                        updateActiveDriver(null)
                        val alert = AssignDriverNotMatchRequirementDialog(mContext)
                        alert.show()
                    }
                }

                override fun onCompleted() {
                    callBack.onLoading(false)
                }
            })
    }

    /**
     * Compares only year, month and day of the driver's displayDate and assignedTime. For example,
     * the same day at 08:00 and at 17:30 gives true. A driver with no assignedTime always gives
     * false.
     */
    private fun isDisplayDateSameWithAssignedDate(driver: Driver): Boolean {
        if (driver.assignedTime != null) {
            val displayDate = TimeCalculateUtil.getDateFromString(driver.displayDate, mContext)
            val currentDriverDisplayDate =
                Calendar.getInstance().apply { time = displayDate }
            val assignedTime = Calendar.getInstance().apply { time = driver.assignedTime }
            return currentDriverDisplayDate.get(Calendar.YEAR) == assignedTime.get(Calendar.YEAR)
                    && currentDriverDisplayDate.get(Calendar.MONTH) == assignedTime.get(Calendar.MONTH)
                    && currentDriverDisplayDate.get(Calendar.DAY_OF_MONTH) == assignedTime.get(
                Calendar.DAY_OF_MONTH
            )
        }
        return false
    }

    /**
     * The slot list is cast to ArrayList for the host, which holds only if TimeSlotAdapter passes
     * an ArrayList. The confirm button is then shown because a time has been chosen.
     */
    override fun onTimeClick(
        position: Int,
        driver: Driver,
        timeSlot: TimeSlot,
        timeslots: List<TimeSlot>
    ) {
        callBack.updateTimeSlot(
            timeslots as ArrayList<TimeSlot>,
            position,
            driver,
            timeSlot
        )
        callBack.requestVisibilityConfirmButton(true)
    }

    /**
     * Same parsing as validateSearchedDriver, but for drivers that are not search results and with
     * only the area sent. Any failure just stops the loading indicator.
     */
    private fun getBlockingTime(driver: Driver, vh: ViewHolder) {
        callBack.onLoading(true)
        LanlatixApiWrapper.getDriverBlockingTimes(
            mContext,
            MainApplication.areaID,
            driver,
            object :
                ICallBack {
                override fun onSuccess(data: Any?) {
                    callBack.onLoading(false)
                    val obj = data as JSONObject
                    if (obj.has("data")) {
                        val driverWorkingTimes = ArrayList<DriverWorkingTime>()
                        val dataArray = obj.getJSONArray("data")
                        if (dataArray.length() == 0) {
                            driver.driverWorkingTime = ArrayList()
                            callBack.updateDriverWorkingTime(ArrayList())

                            callBack.updateTimeSlot(ArrayList(), -1)
                        } else {
                            for (i in 0 until dataArray.length()) {
                                val bookingObject = dataArray.getJSONObject(i)
                                val driverWorkingTime = Gson().fromJson(
                                    bookingObject.toString(),
                                    DriverWorkingTime::class.java
                                )
                                driverWorkingTimes.add(driverWorkingTime)
                            }
                            callBack.updateDriverWorkingTime(driverWorkingTimes)
                            driver.driverWorkingTime = driverWorkingTimes
                            if (obj.has("step")) {
                                driver.step = obj.getInt("step")
                            }
                        }
                        validateTime(driver, vh)
                    } else {
                        isClickAssignButton = false
                    }
                }

                override fun onFailure(error: CommonErrorModel?) {
                    callBack.onLoading(false)
                    isClickAssignButton = false
                }

                override fun onCompleted() {
                    callBack.onLoading(false)
                }
            })
    }


    /**
     * TimeCalculateUtil.validatePickupTime decides whether the booking's pickup time fits the
     * driver's working times. If it fits, the row shows the selected state, the time picker is
     * hidden, the host's slots are cleared, success is tracked and isAvailable is set so the next
     * row tap collapses it. If not, a button press first asks in a dialog and the slots are shown
     * only on yes; a row tap shows them directly.
     */
    private fun validateTime(
        driver: Driver,
        vh: ViewHolder
    ) {

        if (TimeCalculateUtil.validatePickupTime(
                mContext,
                mMainBooking,
                driver.driverWorkingTime
            )
        ) {
            driver.preferStatusTemporary = SELECTED_DRIVER
            updateUIForType(SELECTED_DRIVER, vh)
            callBack.requestVisibilityConfirmButton(true)
            vh.binding.rcvTimeItem.visibility = View.GONE
            vh.binding.txtDateTime.visibility = View.GONE
            vh.binding.rlDatePicker.visibility = View.GONE
            vh.binding.txtInstruction.visibility = View.GONE
            callBack.updateTimeSlot(
                timeSlots = ArrayList(),
                selectedTimeSlotPosition = -1
            )
            trackingAssignDriver(driver)
            driver.isAvailable = true
            // The flag is reset before onAssignDriver so a later validation of another driver
            // can't auto-assign.
            if (isClickAssignButton) {
                isClickAssignButton = false
                callBack.onAssignDriver(driver)
            }
        } else {
            if (isClickAssignButton) {
                isClickAssignButton = false
                val driverName = driver.driverNameByFleetPartnerId
                // The dialog builder needs an activity, so this path requires mContext to be an
                // AppCompatActivity.
                val activity: AppCompatActivity =
                    mContext as AppCompatActivity
                ConfirmBottomDialog.Builder(activity)
                    .setIconID(R.drawable.ic_schedule_tool)
                    .setTitle(R.string.title_driver_not_available)
                    .setMessage(String.format(activity.resources.getString(R.string.txt_assign_driver_not_available), driverName))
                    .setNoButtonLabel(activity.resources.getString(R.string.btn_back))
                    .setYesButtonLabel(activity.resources.getString(R.string.btn_schedule_tool))
                    .setOnClickYes { _, _ ->
                        handleShowTimeAvailable(vh, driver)
                    }
                    .confirm()
            } else {
                handleShowTimeAvailable(vh, driver)
            }
        }
    }

    /**
     * Logs a successful assignment check (the true argument), using the search-result event when
     * the driver came from search. The driver id is converted to Int.
     */
    private fun trackingAssignDriver(driver: Driver) {
        if (driver.isSearch)
            FireBaseTrackerManager.trackAssignDriverWithSearchResult(
                driver.referral_code,
                driver.id.toInt(),
                mMainBooking,
                true
            )
        else {
            FireBaseTrackerManager.trackAssignDriver(
                driver.id.toInt(),
                mMainBooking,
                true
            )
        }
    }

    private fun handleRequirementNotMetItem(vh: ViewHolder) {
        updateUIForType(
            REQUIREMENTS_NOT_MET,
            vh
        )
    }

    /**
     * Builds slots only when timeSlotList is still empty. A list prefilled from driver.timeSlots
     * for the same assigned day is reused as is. Otherwise it computes the driver's free times,
     * keeps those on the display date and wraps each in a TimeSlot. It then redraws the row,
     * tracks a failed check (false) and clears isAvailable.
     */
    private fun handleShowTimeAvailable(
        vh: ViewHolder,
        driver: Driver
    ) {
        val availableBookingTimes = ArrayList<Date>()
        if (timeSlotList.isEmpty()) {
            callBack.requestVisibilityConfirmButton(false)
            val currentDriverDisplayDate =
                TimeCalculateUtil.getDateFromString(driver.displayDate, mContext)
            val availableDriverTimes = ArrayList<Date>()
            // Multi-day full-day bookings use their own calculation; a null day count counts as 0,
            // so it falls to the normal calculation.
            val isFullDayMultiple =
                mMainBooking.time_type == "full_day" && (mMainBooking.full_day_selected_amount ?: 0) > 1
            if (isFullDayMultiple) {
                availableDriverTimes.clear()
                availableDriverTimes.addAll(
                    TimeCalculateUtil.calculateAvailableBookingTimeForFullday(
                        mContext,
                        driver.driverWorkingTime,
                        driver.step,
                        driver.displayDate,
                        mMainBooking
                    )
                )
            } else {
                availableDriverTimes.clear()
                availableDriverTimes.addAll(
                    TimeCalculateUtil.calculateAvailableBookingTime(
                        mContext,
                        driver.driverWorkingTime,
                        driver.step
                    )
                )
            }
            val currentDriverDisplayDateCalendar =
                Calendar.getInstance().apply { time = currentDriverDisplayDate }
            val currentDriverDisplayDateDay =
                currentDriverDisplayDateCalendar.get(Calendar.DATE)
            val currentDriverDisplayDateMonth =
                currentDriverDisplayDateCalendar.get(Calendar.MONTH)
            val todayMonthCalendar = Calendar.getInstance()
            // Keeps only times whose month and day-of-month match the display date; the year is
            // not compared. For example, with display date 5 March, 09:00 on 5 March is kept and
            // 09:00 on 6 March is dropped.
            for (date in availableDriverTimes) {
                todayMonthCalendar.time = date
                val todayDay = todayMonthCalendar.get(Calendar.DATE)
                if (currentDriverDisplayDateMonth == todayMonthCalendar.get(Calendar.MONTH) && currentDriverDisplayDateDay == todayDay) {
                    availableBookingTimes.add(date)
                }
            }
            for (availableDate in availableBookingTimes) {
                val timeSlot =
                    TimeSlot(availableDate)
                timeSlotList.add(timeSlot)
            }
        }

        updateUIForTimeSlot(driver, vh)
        if (driver.isSearch) {
            FireBaseTrackerManager.trackAssignDriverWithSearchResult(
                driver.referral_code,
                driver.id.toInt(),
                mMainBooking,
                false
            )
        } else {
            FireBaseTrackerManager.trackAssignDriver(
                driver.id.toInt(),
                mMainBooking,
                false
            )
        }
        // Cleared so a later row tap reruns updateActiveDriver rather than taking the collapse
        // branch.
        driver.isAvailable = false
    }

    /**
     * Sets the background, the assign button or assigned icon, the status text and the pickup-slot
     * area for one of the status keys; any other key gives the default assignable look.
     */
    private fun updateUIForType(type: String, vh: ViewHolder) {
        when (type) {
            SCHEDULE_CONFLICT -> {
                vh.binding.itemDriverContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red_f04433_opacity
                    )
                )
                vh.binding.btnAssignDriver.visibility = View.GONE
                vh.binding.imgAssigned.visibility = View.GONE
                vh.binding.tvScheduleConflict.visibility = View.VISIBLE
                vh.binding.tvScheduleConflict.text =
                    mContext.getString(R.string.txt_schedule_conflict)
                vh.binding.layoutPickupSlot.visibility = View.VISIBLE
            }
            REQUIREMENTS_NOT_MET -> {
                vh.binding.itemDriverContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.cl_new_gray_light
                    )
                )
                vh.binding.btnAssignDriver.visibility = View.GONE
                vh.binding.imgAssigned.visibility = View.GONE
                vh.binding.tvScheduleConflict.visibility = View.VISIBLE
                // Two spaces are appended so the ImageSpan can cover the last character. For text
                // of length N the string is N+2 long and the icon spans index N+1 to N+2, leaving
                // a space before it.
                val string = mContext.getString(R.string.txt_requirements_not_met) + "  "
                val spannable = SpannableString(string)
                val image =
                    ContextCompat.getDrawable(mContext, R.drawable.ic_question)
                image?.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
                val imageSpan = image?.let { ImageSpan(it, ImageSpan.ALIGN_BOTTOM) }
                spannable.setSpan(
                    imageSpan, string.length - 1,
                    string.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                vh.binding.tvScheduleConflict.text = spannable
                vh.binding.layoutPickupSlot.visibility = View.GONE
            }
            // Selected rows show the assigned icon and hide the status text and the pickup-slot
            // area.
            SELECTED_DRIVER -> {
                vh.binding.layoutPickupSlot.visibility = View.GONE
                vh.binding.itemDriverContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
                vh.binding.btnAssignDriver.visibility = View.GONE
                vh.binding.imgAssigned.visibility = View.VISIBLE
                vh.binding.tvScheduleConflict.visibility = View.GONE
            }
            else -> {
                vh.binding.itemDriverContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
                vh.binding.btnAssignDriver.visibility = View.VISIBLE
                vh.binding.imgAssigned.visibility = View.GONE
                vh.binding.tvScheduleConflict.visibility = View.GONE
                vh.binding.layoutPickupSlot.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the display date, the picker and the slot list. When slots exist it restores a
     * previously selected slot or scrolls to the slot nearest the booking's pickup hour and minute
     * on the display date. When none exist it shows the not-available text. Both cases use the
     * schedule-conflict look.
     */
    private fun updateUIForTimeSlot(
        driver: Driver,
        vh: ViewHolder
    ) {
        vh.binding.txtDateTime.visibility = View.VISIBLE
        vh.binding.rlDatePicker.visibility = View.VISIBLE
        vh.binding.txtDateTime.text = driver.displayDate
        vh.binding.txtInstruction.visibility = View.VISIBLE
        vh.binding.txtVehicleName.text = getVehicleName(driver)
        vh.binding.txtVehicleName.setGone(
            vh.binding.txtVehicleName.text.isNullOrEmpty()
        )
        timeSlotLayoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        vh.binding.rcvTimeItem.layoutManager = timeSlotLayoutManager
        if (timeSlotList.isNotEmpty()) {
            vh.binding.rcvTimeItem.visibility = View.VISIBLE
            vh.binding.txtDriverNotAvailable.visibility = View.GONE
            vh.binding.rcvTimeItem.adapter = timeSlotAdapter

            val bookingCal = Calendar.getInstance()
            // pickup_time is used as epoch milliseconds; only its hour and minute are kept and
            // moved onto the display date.
            bookingCal.time = Date(mMainBooking.pickup_time)
            val bookingH = bookingCal[Calendar.HOUR_OF_DAY]
            val bookingM = bookingCal[Calendar.MINUTE]

            val currentDriverDisplayCal =
                Calendar.getInstance().apply {
                    time =
                        TimeCalculateUtil.getDateFromString(driver.displayDate, mContext)
                }
            currentDriverDisplayCal[Calendar.HOUR_OF_DAY] = bookingH
            currentDriverDisplayCal[Calendar.MINUTE] = bookingM
            var timeToScroll = 0
            // If several slots are marked selected, the last one becomes the adapter's active
            // position.
            for (i in timeSlotList.indices) {
                if (timeSlotList[i].isSelectedTimeSlot) {
                    timeSlotAdapter.updateActivePosition(i)
                }
            }
            // -1 means no slot is selected yet, so the preferred-time scroll is used.
            if (timeSlotAdapter.getActivePosition() == -1) {
                val firstTime = TimeCalculateUtil.getPreferredTime(
                    currentDriverDisplayCal.timeInMillis,
                    timeSlotList
                )
                // Number of time slots before the preferred time, used to scroll it into view
                val index = TimeCalculateUtil.countTimeSlotBeforePreferredTime(
                    firstTime!!, timeSlotList
                )
                // Scrolls so two slots show before the preferred one, and only when there are more
                // than five slots. For example, preferred index 4 scrolls to position 2 at offset
                // 0, while index 1 leaves the list at the start.
                if (index >= 2) {
                    timeToScroll = index - 2
                    if (timeSlotList.size > 5) {
                        timeSlotLayoutManager.scrollToPositionWithOffset(
                            timeToScroll,
                            0
                        )
                    }
                }
            } else {
                vh.binding.rcvTimeItem.scrollToPosition(timeSlotAdapter.getActivePosition())
            }
            // Stored on the driver so checkDriverSelectedState restores the conflict look on
            // rebind; the empty-slot branch below does not store it.
            driver.preferStatusTemporary = SCHEDULE_CONFLICT
            updateUIForType(SCHEDULE_CONFLICT, vh)
        } else {
            updateUIForType(SCHEDULE_CONFLICT, vh)
            vh.binding.rcvTimeItem.visibility = View.GONE
            vh.binding.txtDriverNotAvailable.visibility = View.VISIBLE
        }
    }

    /**
     * A searched fleet-partner driver shows the current vehicle's type name and otherwise falls
     * back to the first vehicle in the list. Every other driver shows the first vehicle's type
     * name, or an empty string when there is no vehicle or the name is empty.
     */
    private fun getVehicleName(driver: Driver): String {
        return if (driver.fleet_partner_id > 0 && driver.isSearch) {
            if (driver.current_vehicle != null && !driver.current_vehicle?.vehicle_type_name.isNullOrEmpty()) {
                driver.current_vehicle?.vehicle_type_name.toString()
            } else driver.vehicles?.firstOrNull()?.vehicle_type_name ?: ""
        } else {
            if (driver.vehicles != null && driver.vehicles.size > 0) {
                val name = driver.vehicles[0].vehicle_type_name
                if (!TextUtils.isEmpty(name)) {
                    return name
                }
            }
            ""
        }
    }

    fun updateActivePosition(position: Int) {
        activePosition = position
        notifyDataSetChanged()
    }

    /**
     * Adds an EmptyDriver placeholder at the end, or removes the last item. For example, 10
     * drivers plus a placeholder is 11 items; after removal the size is 10, which is also the
     * removed index passed to notifyItemRemoved.
     */
    fun notifyItemLoadMore(isLoading: Boolean) {
        if (isLoading) {
            driverList.add(EmptyDriver())
            notifyItemInserted(driverList.size - 1)
        } else {
            driverList.removeAt(driverList.size - 1)
            notifyItemRemoved(driverList.size)
        }
    }

    /**
     * If any argument is missing, activeDriver is set (null collapses every row) and all rows
     * rebind, letting checkDriverSelectedState expand the match. With all three present, only the
     * given holder is updated in place.
     */
    fun updateActiveDriver(
        driver: Driver?,
        position: Int = -1,
        vh: ViewHolder? = null
    ) {
        if (driver == null || position == -1 || vh == null) {
            activeDriver = driver
            notifyDataSetChanged()
        } else {
            updateLayoutForActiveDriver(driver, vh)
        }
    }


    /**
     * Replaces the contents of the same list object, so the adapter keeps the reference it was
     * built with.
     */
    fun updateDriverList(driverList: List<Driver>) {
        this.driverList.clear()
        this.driverList.addAll(driverList)
        notifyDataSetChanged()
    }

    /**
     * Replaces the driver with the same id. An unassign clears activeDriver and rebinds
     * everything. Any other update sets isUpdateBlockTime and rebinds just that row so it
     * re-expands. A null driver or an unknown id does nothing.
     */
    fun notifyDriverChanged(driver: Driver?, isUnassign: Boolean = false) {
        if (driver == null) return
        val index = driverList.indexOfFirst { it.id == driver.id }
        index.takeIf { it != -1 }?.let {
            driverList[index] = driver
            isUpdateBlockTime = !isUnassign
            if (isUnassign) {
                updateActiveDriver(null)
            } else {
                notifyItemChanged(index)
            }
        }
    }


    /**
     * Expands a row. It marks the row selected and starts a new timeSlotList every time. Fleet
     * partners skip the time check and are selected at once, auto-assigning after a button press.
     * Others with cached working times reuse saved slots when the display date matches the
     * assigned day and validate right away. Drivers without working times fetch them first.
     */
    private fun updateLayoutForActiveDriver(driver: Driver, vh: ViewHolder) {
        val isFleetPartner = driver.fleet_partner_id > 0
        vh.binding.itemDriverContainer.isSelected = true
        vh.binding.txtInstruction.visibility = View.GONE
        timeSlotList = ArrayList()
        if (isFleetPartner) {
            callBack.requestVisibilityConfirmButton(true)
            driver.preferStatusTemporary = SELECTED_DRIVER
            updateUIForType(SELECTED_DRIVER, vh)
            if (isClickAssignButton) {
                isClickAssignButton = false
                callBack.onAssignDriver(driver)
            }
            vh.binding.rcvTimeItem.visibility = View.GONE
            vh.binding.txtDateTime.visibility = View.GONE
            vh.binding.rlDatePicker.visibility = View.GONE
            vh.binding.txtInstruction.visibility = View.GONE
        } else {
            if (!driver.driverWorkingTime.isNullOrEmpty()) {
                if (!driver.timeSlots.isNullOrEmpty() && isDisplayDateSameWithAssignedDate(driver))
                    timeSlotList.addAll(driver.timeSlots)
                callBack.updateDriverWorkingTime(driver.driverWorkingTime)
                timeSlotAdapter = TimeSlotAdapter(
                    mContext,
                    timeSlotList, driver
                )
                validateTime(driver, vh)
            } else {
                timeSlotAdapter  =
                    if (driver.isSearch) {
                        // The request starts before the new TimeSlotAdapter is built; both use the
                        // same timeSlotList, which handleShowTimeAvailable fills when the response
                        // reaches validateTime.
                        validateSearchedDriver(driver, vh)
                        TimeSlotAdapter(
                            mContext,
                            timeSlotList, driver
                        )
                    } else {
                        getBlockingTime(driver, vh)
                        TimeSlotAdapter(
                            mContext,
                            timeSlotList, driver
                        )
                    }
            }
            // Registers this adapter so slot taps arrive in onTimeClick.
            timeSlotAdapter.setCallBack(this)
        }
    }

    /**
     * Fleet partners get a fixed avatar drawable; other drivers load their image URL into a
     * rounded view with radius argument 4.
     */
    private fun loadDriverAvatar(driver: Driver, vh: ViewHolder) {
        if (driver.fleet_partner_id > 0) {
            vh.binding.imgDriverAvatar.setImageResource(R.drawable.fleet_partner_avatar)
        } else {
            ImageUtil.loadRoundImageView(
                mContext,
                driver.driver_image_url,
                vh.binding.imgDriverAvatar,
                4
            )
        }
    }

    /**
     * Fleet partners always show the txt_plate_number_varies text; other drivers show their plate
     * number, and the view is hidden when it is null.
     */
    private fun setPlateNumber(
        driver: Driver, vh: ViewHolder
    ) {
        if (driver.fleet_partner_id > 0) {
            vh.binding.txtPlateNumber.text =
                mContext.getString(R.string.txt_plate_number_varies)
            vh.binding.txtPlateNumber.visibility = View.VISIBLE
        } else {
            if (driver.plateNumberString != null) {
                vh.binding.txtPlateNumber.visibility = View.VISIBLE
                vh.binding.txtPlateNumber.text = driver.plateNumberString
            } else {
                vh.binding.txtPlateNumber.visibility = View.GONE
            }
        }
    }

    /**
     * Rows failing requirements get the grey look with the slot area hidden. The active driver, or
     * the first row bound after notifyDriverChanged, has its stored status look restored and is
     * then expanded again. Every other row is reset to the plain assign look with its time views
     * hidden.
     */
    private fun checkDriverSelectedState(driver: Driver, vh: ViewHolder) {
        if (!driver.is_requirement_met) {
            handleRequirementNotMetItem(vh)
            vh.binding.layoutPickupSlot.visibility = View.GONE
        } else {
            val isActiveDriver = (activeDriver != null) && (driver.id == activeDriver?.id)
            if (isActiveDriver || isUpdateBlockTime) {
                isUpdateBlockTime = false
                if (driver.preferStatusTemporary == SELECTED_DRIVER) {
                    updateUIForType(
                        SELECTED_DRIVER,
                        vh
                    )
                } else if (driver.preferStatusTemporary == SCHEDULE_CONFLICT) {
                    updateUIForType(
                        SCHEDULE_CONFLICT,
                        vh
                    )
                }
                updateLayoutForActiveDriver(driver, vh)
            } else {
                vh.binding.itemDriverContainer.isSelected = false
                updateUIForType(
                    ASSIGN_DRIVER,
                    vh
                )
                vh.binding.txtInstruction.visibility = View.GONE
                vh.binding.txtDateTime.visibility = View.GONE
                vh.binding.rcvTimeItem.visibility = View.GONE
                vh.binding.rlDatePicker.visibility = View.GONE
                vh.binding.txtDriverNotAvailable.visibility = View.GONE
            }
        }
    }

    /**
     * Position 0 always has a header, and a second header marks where the next group starts. If
     * the first driver is a search result, it appears at position 2 when any recently-assigned
     * driver is in the list and at 1 otherwise. If the first driver is recently assigned, it
     * appears at 1. Otherwise there is no second header.
     */
    private fun checkEnableHeader(position: Int): Boolean {
        if (position == 0) return true
        if (driverList.isEmpty()) return false
        val firstItemDriver = driverList[0]
        val removeDriverRecentlySearch = driverList.firstOrNull { it.isRecentlyAssign }
        return if (firstItemDriver.isSearch || firstItemDriver.isRecentlyAssign) {
            if (firstItemDriver.isSearch) {
                if (removeDriverRecentlySearch != null) position == 2 else position == 1
            } else
                position == 1
        } else
            false
    }
}
