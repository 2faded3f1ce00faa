/*
 * Lets the customer pick a preferred driver for the booking being made (dialog_assign_driver). The
 * drivers come from DriverPreferencesRepository.getPreferenceDriversAssign and are shown by
 * AssignDriverAdapter, which checks a picked driver's busy times against the booking's pickup. A
 * driver who is free then is handed to onAssigned at once from the assign button, or on confirm after
 * a row tap; for a busy driver the adapter offers start times on the driver's display date (changed by
 * the date picker), and a tapped one goes to onAssigned with the driver as the new pickup time.
 */
package com.lanlatix.user.dialog

import android.app.DatePickerDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.adapter.AssignDriverAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.driver_preferences.DriverPreferencesRepository
import com.lanlatix.user.databinding.DialogAssignDriverBinding
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.DriverWorkingTime
import com.lanlatix.user.model.TimeSlot
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.TimeCalculateUtil
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar
import java.util.Date

/**
 * The adapter gets the activity as its context, since its not-available question needs one.
 */
class AssignDriverDialog(
    private val activity: AppCompatActivity,
    private val booking: Booking,
    private val onAssigned: (driver: Driver, pickupTime: Date?) -> Unit
) : AppCompatDialog(activity), AssignDriverAdapter.IAssignAdapterCallBack, KoinComponent {

    private val repository: DriverPreferencesRepository by inject()
    private val binding = DialogAssignDriverBinding.inflate(activity.layoutInflater)
    private val adapter = AssignDriverAdapter(activity, ArrayList(), booking)
    private val btnConfirm: View = binding.root.findViewById(R.id.btnConfirmAssignDriver)

    /** The driver and start time last tapped in a busy driver's slots. */
    private var slotDriver: Driver? = null
    private var slot: TimeSlot? = null

    init {
        setTitle(R.string.txt_assign_driver)
        setContentView(binding.root)
        adapter.setCallBack(this)
        binding.root.findViewById<RecyclerView>(R.id.rvAssignDriver).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
        }
        btnConfirm.setOnClickListener { (slotDriver ?: adapter.activeDriver)?.let { onAssignDriver(it) } }
        loadDrivers()
    }

    /** Every driver starts on the pickup's day, the day their free times are first shown for. */
    private fun loadDrivers() = activity.lifecycleScope.launch {
        onLoading(true)
        val result = repository.getPreferenceDriversAssign(booking, booking.country_code, MainApplication.areaID, 1)
        onLoading(false)
        val drivers = (result as? ResultWrapper.Success)?.value?.data ?: return@launch
        val pickupDay = TimeCalculateUtil.getFormattedDate(Calendar.getInstance().apply { timeInMillis = booking.pickup_time }, activity)
        drivers.forEach { it.displayDate = pickupDay }
        adapter.updateDriverList(drivers)
    }

    override fun updateTimeSlot(timeSlots: ArrayList<TimeSlot>, selectedTimeSlotPosition: Int, driver: Driver?, timeSlot: TimeSlot?) {
        slotDriver = driver
        slot = timeSlot
    }

    // The adapter keeps the working times on the driver itself.
    override fun updateDriverWorkingTime(driverWorkingTimes: ArrayList<DriverWorkingTime>) {}

    override fun requestVisibilityConfirmButton(isShow: Boolean) {
        btnConfirm.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /** Another day for the driver: the row is redrawn with that day's free times. */
    override fun onTimeClick(driver: Driver) {
        val day = Calendar.getInstance()
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            day.set(year, month, dayOfMonth)
            driver.displayDate = TimeCalculateUtil.getFormattedDate(day, activity)
            adapter.notifyDriverChanged(driver)
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onAssignDriver(driver: Driver, isUnassign: Boolean) {
        onAssigned(driver, slot?.time?.takeIf { slotDriver?.id == driver.id })
        dismiss()
    }

    override fun onLoading(isLoading: Boolean) {
        binding.root.findViewById<View>(R.id.progressAssignDriver).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onClickItemRequirementNotMet(position: Int, driver: Driver) {
        AssignDriverNotMatchRequirementDialog(activity).show()
    }
}
