/*
 * The new-booking screen (steps 1 and 2) that MainActivity shows from the drawer's first item.
 * The stops live in NewBookingViewModel.geoLocations and are drawn by RouteLocationAdapter; tapping
 * one opens NewChooseLocationActivity, whose result replaces that stop, and dragging one by its
 * handle (an ItemTouchHelper) reorders the list itself. A picked pickup finds its
 * service area, which loads the service types and their vehicles; choosing a vehicle with every
 * stop set asks the server for the price (tally distance fees) and the cash-back it earns, and
 * shows how many of its drivers are near the pickup. The chosen vehicle's time types
 * (time_type_explanations) are offered, with the days of a full-day booking; its extra services are
 * listed by ExtraRequirementAdapter, whose section totals
 * (MainApplication.instanceServiceTallyPriceMap) are added to the shown price, and whose changes
 * ask for the cash-back again. The pickup is now unless a later time is picked. After a sign-in
 * or an account switch, the account's bookings under way are listed above the route, each opening
 * its detail. Where the settings allow it (DSharedPref.isShowAssignDriver),
 * AssignDriverDialog picks a preferred driver, who goes into the booking (Booking.assignedDriver) and
 * whom ExtraRequirementAdapter drops on a changed extra. Next writes the booking to
 * MainApplication.instanceBooking and opens NewOrderOverviewActivity (step 3).
 */
package com.lanlatix.user.fragment.bookingfragment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.activity.BookingUpcomingDetailActivity
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.activity.NewOrderOverviewActivity
import com.lanlatix.user.adapter.ExtraRequirementAdapter
import com.lanlatix.user.adapter.RouteLocationAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.databinding.FragmentNewBookingNewBinding
import com.lanlatix.user.dialog.AssignDriverDialog
import com.lanlatix.user.interfaces.ItemTouchHelperViewHolder
import com.lanlatix.user.interfaces.OnStartDragListener
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.VehicleTypeModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.extensions.getStatusForBookingCard
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class NewBookingNewFragment : Fragment(), RouteLocationAdapter.ICallBack, OnStartDragListener,
    ExtraRequirementAdapter.IChangeQuantityOfExtraService {

    interface INewBookingCallback {
        fun onBackButtonPress()
    }

    private val viewModel: NewBookingViewModel by viewModel()
    private var routeAdapter: RouteLocationAdapter? = null
    private var extraAdapter: ExtraRequirementAdapter? = null
    private var newBookingCallback: INewBookingCallback? = null
    private lateinit var binding: FragmentNewBookingNewBinding

    /** Epoch milliseconds of a picked later pickup; null books for now. */
    private var pickupTime: Long? = null
    /** A time type picked from the vehicle's list; now and schedule follow the picked pickup time. */
    private var chosenTimeType: String? = null
    private var fullDays = 1
    private var assignedDriver: Driver? = null
    private var subtotal: Double? = null
    private var currency: String? = null
    private var priceJob: Job? = null

    /** Drags a stop by its handle: the adapter swaps the stops of the view model's own list and reports
     *  the drop, and each row is told when it is picked up and let go. */
    private val routeTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
            routeAdapter?.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition, viewHolder.itemView) == true

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
            routeAdapter?.onItemStopMove(viewHolder.itemView)
        }
    })

    var countryCode: String? = null
        private set
    val areaId: Int get() = viewModel.areaId

    /** The option panel of the first commit's screen; this screen has none open. */
    val isOptionPanelShowing: Boolean get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewBookingNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvLocations.layoutManager = LinearLayoutManager(requireContext())
        routeTouchHelper.attachToRecyclerView(binding.rvLocations)
        binding.rvTimeTypes.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvOnGoingBookings.layoutManager = LinearLayoutManager(requireContext())
        binding.tvFullDayLess.setOnClickListener { changeFullDays(-1) }
        binding.tvFullDayMore.setOnClickListener { changeFullDays(1) }
        binding.rvServices.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvVehicles.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvExtraRequirements.layoutManager = LinearLayoutManager(requireContext())
        binding.tvAddStop.setOnClickListener { onAddMoreLocation() }
        binding.btnNext.setOnClickListener { goToOverview() }
        binding.tvPickupTime.setOnClickListener { pickLaterTime() }
        showAssignDriverEntry()
        binding.tvAssignDriver.setOnClickListener { pickAssignedDriver() }

        // A pickup handed over by MainActivity.resetBooking starts the route.
        @Suppress("DEPRECATION")
        arguments?.getParcelable<GeoLocation>("TEMP_PICKUP_LOCATION")?.let { setStop(0, it) }
        // A booking handed over to be booked again or edited starts from its own stops.
        MainApplication.instanceBooking?.locations?.forEachIndexed { i, stop ->
            viewModel.geoLocations.value?.let { if (i >= it.size) it.add(GeoLocation()) }
            setStop(i, stop.toGeoLocation())
        }

        viewModel.geoLocations.observe(viewLifecycleOwner) { locations ->
            routeAdapter = RouteLocationAdapter(requireContext(), locations, this, this)
            binding.rvLocations.adapter = routeAdapter
        }
        viewModel.serviceTypeList.observe(viewLifecycleOwner) { services ->
            binding.rvServices.adapter = ChoiceAdapter(services.map { it.name.orEmpty() }, services.indexOfFirst { it.isSelected }) {
                viewModel.setServiceTypeByPosition(it)
            }
        }
        viewModel.vehicleList.observe(viewLifecycleOwner) { vehicles ->
            binding.rvVehicles.adapter = ChoiceAdapter(vehicles.map { it.name.orEmpty() }, vehicles.indexOfFirst { it.isSelected }) {
                viewModel.setVehicleTypeByPosition(it)
            }
        }
        viewModel.creditAvailable.observe(viewLifecycleOwner) { credit ->
            binding.tvCredit.text = credit?.let { getString(R.string.txt_booking_credit, it.amount.toString()) }.orEmpty()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.vehicleSelected.collect { vehicle ->
                binding.rvVehicles.adapter?.notifyDataSetChanged()
                showTimeTypes()
                showExtraRequirements(vehicle)
                getNumberOfDriver()
                if (vehicle != null) updatePrice()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.numberOfDriver.collect { number ->
                binding.tvNumberOfDriver.text = number?.let { getString(R.string.txt_booking_drivers_near, it.numberOfDrivers ?: 0, it.unit.orEmpty()) }.orEmpty()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cashBackState.collect { state ->
                binding.tvCashBack.text = (state as? CashBackState.CashBackShow)?.let { getString(R.string.txt_booking_cash_back, it.amount) }.orEmpty()
            }
        }
        getCreditAvailableUser()
    }

    fun setNewBookingCallback(callback: INewBookingCallback) {
        newBookingCallback = callback
    }

    fun isBookingEditing(): Boolean = MainApplication.instanceBooking?.isBookingEdited == true

    fun closeAllOpenLocation() {
        routeAdapter?.closeAllOpenLocation()
    }

    // The switch between full truck load, partial load and send cargo: this screen books full
    // truck loads only, so each choice reloads its services.
    fun switchToFTL(isNeedUpdateLocation: Boolean) {
        if (isNeedUpdateLocation) getServiceVehicle()
    }

    fun switchToLTL() = getServiceVehicle()

    fun switchToSendCargo() = getServiceVehicle()

    fun setBackFromPTL(isBack: Boolean) {
        if (isBack) getServiceVehicle()
    }

    /** The signed-in account's bookings under way (as the server lists its upcoming ones), each opening
     *  its detail as a deep link does. */
    fun displayOnGoingBookings(isShow: Boolean) {
        binding.rvOnGoingBookings.visibility = View.GONE
        if (!isShow || !DSharedPref.UserData.isLoggedIn) return
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getOnGoingBookings().collect { result ->
                val bookings = (result as? ResultWrapper.Success)?.value?.data.orEmpty()
                binding.rvOnGoingBookings.adapter = ChoiceAdapter(bookings.map {
                    getString(R.string.txt_booking_detail_status, it.id, it.getStatusForBookingCard(requireContext()))
                }, -1) {
                    ScreenTransitionUtil.startActivityWithBundle(requireActivity(), BookingUpcomingDetailActivity::class.java,
                        Bundle().apply { putString("BUNDLE_BOOKING_ID", bookings[it].id) }, false)
                }
                binding.rvOnGoingBookings.visibility = if (bookings.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    fun updateOrResetDataWhenSwitchAccount() {
        resetServiceType(true)
        getServiceVehicle()
        getCreditAvailableUser()
    }

    fun callApiSettingsForEWallet(isShowLoading: Boolean) {
        val companyId = DSharedPref.UserData.currentCompanyId
        viewModel.getSettingForEWallet(companyId)
    }

    fun hideOptionPanelDialog() {}

    fun resetServiceType(isResetVehicle: Boolean) {
        viewModel.serviceSelected = null
        viewModel.serviceSelectedId = -1
        if (isResetVehicle) {
            viewModel.vehicleSelectedId = -1
            viewModel.unSelectServiceType()
        }
        clearPrice()
    }

    /** Loads the service types of the pickup's area, once a pickup is set. */
    fun getServiceVehicle() {
        val pickup = viewModel.geoLocations.value?.firstOrNull()
        val lat = pickup?.lat ?: return
        val lng = pickup.lng ?: return
        viewModel.getAreaId(LatLng(lat.toDouble(), lng.toDouble())) { id ->
            if (id <= 0) {
                showError(getString(R.string.txt_booking_outside_area))
                return@getAreaId
            }
            MainApplication.areaId = id
            // Caches the area (HAWK_LOGO_LOCATING) that the chat and the booking rules read.
            viewModel.getServiceArea(id) {}
            val companyId = DSharedPref.UserData.currentCompanyId
            viewModel.fetchServicesAndVehicles(companyId, lat, lng, stopCount() - 1)
        }
    }

    fun onCheckDroppingOfDestination() = updatePrice()

    fun getCreditAvailableUser() {
        viewModel.getCreditAvailable(countryCode ?: MainApplication.country_code)
    }

    fun onSettingsChange() {
        showAssignDriverEntry()
        getServiceVehicle()
    }

    /** The settings (customer_assign_driver_toggle) say whether customers may pick a preferred driver. */
    private fun showAssignDriverEntry() {
        // The settings can change while the screen has no view.
        if (view == null) return
        binding.tvAssignDriver.visibility = if (DSharedPref.isShowAssignDriver) View.VISIBLE else View.GONE
    }

    // ---------------------------------------------------------------- route callbacks

    override fun onChangeLocation(position: Int) {
        val intent = Intent(requireContext(), NewChooseLocationActivity::class.java)
        intent.putExtra("CURRENT_POSITION_IN_LOCATION_ADAPTER", position)
        intent.putExtra("TITLE", if (position == 0) R.string.title_select_pickup_location else R.string.txt_select_delivery)
        intent.putExtra("BUNDLE_COUNTRY_CODE", countryCode ?: MainApplication.country_code)
        // As step 1 the chooser checks the picked place against the route and the chosen vehicle.
        intent.putExtra("BUNDLE_IS_FROM_STEP_1", true)
        intent.putParcelableArrayListExtra("BUNDLE_LIST_GEOLOCATION", locationsOfRoute())
        intent.putParcelableArrayListExtra("BUNDLE_LIST_GEOLOCATION_FROM_ROUTE_ADAPTER", ArrayList(viewModel.geoLocations.value.orEmpty()))
        intent.putExtra("BUNDLE_SERVICE_TYPE_ID", viewModel.serviceSelected?.id?.toString().orEmpty())
        intent.putExtra("BUNDLE_VEHICLE_TYPE_ID", viewModel.vehicleSelected.value?.id?.toString().orEmpty())
        intent.putExtra("BUNDLE_TIME_TYPE", timeType())
        intent.putExtra("BUNDLE_TALLY_MODEL", TallyModel(vehicleTypeId = viewModel.vehicleSelected.value?.id, timeType = timeType(),
            fullDaySelectedAmount = fullDayAmount()))
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_LOCATION)
    }

    override fun onDeleteLocation(position: Int) {
        val locations = viewModel.geoLocations.value ?: return
        if (position > 0 && locations.size > 2) {
            locations.removeAt(position)
            routeAdapter?.notifyDataSetChanged()
            updatePrice()
        }
    }

    override fun onOpenMyLocation(position: Int) = onChangeLocation(position)

    override fun onAddMoreLocation() {
        viewModel.geoLocations.value?.let {
            it.add(GeoLocation())
            routeAdapter?.notifyItemInserted(it.size - 1)
        }
        clearPrice()
    }

    override fun onClickCurrentLocation() = onChangeLocation(0)

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) = routeTouchHelper.startDrag(viewHolder)

    /** The adapter has swapped the two stops in the view model's list; the old route's price no longer holds. */
    override fun onStartMove(fromPosition: Int, toPosition: Int) = clearPrice()

    override fun onStopMove() = updatePrice()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_LOCATION || resultCode != Activity.RESULT_OK || data == null) return
        @Suppress("DEPRECATION")
        val picked = data.getParcelableExtra<GeoLocation>("DROP_OFF_LOCATION") ?: return
        setStop(data.getIntExtra("CURRENT_POSITION_IN_LOCATION_ADAPTER", 0), picked)
    }

    private fun setStop(position: Int, location: GeoLocation) {
        val locations = viewModel.geoLocations.value ?: return
        if (position !in locations.indices) return
        locations[position] = location
        routeAdapter?.notifyItemChanged(position)
        binding.tvError.visibility = View.GONE
        if (position == 0) {
            countryCode = location.country_code ?: countryCode
            getServiceVehicle()
            getCreditAvailableUser()
            getNumberOfDriver()
        } else {
            updatePrice()
        }
    }

    // ---------------------------------------------------------------- price and step 3

    private fun stopCount() = viewModel.geoLocations.value?.size ?: 0

    private fun GeoLocation.isSet() = !lat.isNullOrEmpty() && !lng.isNullOrEmpty()

    private fun isRouteComplete() = viewModel.geoLocations.value?.all { it.isSet() } == true

    private fun clearPrice() {
        priceJob?.cancel()
        priceJob = null
        subtotal = null
        binding.tvPrice.text = ""
    }

    private fun updatePrice() {
        clearPrice()
        val vehicle = viewModel.vehicleSelected.value ?: return
        if (!isRouteComplete()) return
        val tally = TallyModel(
            vehicleTypeId = vehicle.id,
            timeType = timeType(),
            fullDaySelectedAmount = fullDayAmount(),
            locationsAttributes = locationsOfRoute()
        )
        priceJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getTallyDistanceFeeV2(requireContext(), tally).collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        val quote = result.value.data
                        subtotal = quote.subTotal
                        currency = quote.currency
                        showPrice()
                        onUpdateCashback()
                    }
                    is ResultWrapper.Failure -> showError(result.error.message.orEmpty())
                    else -> {}
                }
            }
        }
    }

    /** The route's price plus the extra services' section totals. */
    private fun showPrice() {
        val price = (subtotal ?: return) + MainApplication.instanceServiceTallyPriceMap.orEmpty().values.sum()
        binding.tvPrice.text = getString(R.string.txt_booking_price, price, currency.orEmpty())
    }

    /** A new vehicle starts its extra services unticked, so their totals start over. */
    private fun showExtraRequirements(vehicle: VehicleTypeModel?) {
        MainApplication.instanceServiceTallyPriceMap = null
        extraAdapter = vehicle?.let {
            ExtraRequirementAdapter(requireActivity(), it.extra_requirements_badges.orEmpty(), viewModel.serviceModel.value?.currency.orEmpty(),
                stopCount() - 1, fullDayAmount() ?: 0, timeType(), viewModel.serviceSelected?.is_package == true, MainApplication.instanceBooking ?: Booking(), countryCode)
        }
        extraAdapter?.setiChangeQuantityOfExtraService(this)
        binding.rvExtraRequirements.adapter = extraAdapter
    }

    override fun onChangeTallyPrice(serviceType: String, price: Double) {
        (MainApplication.instanceServiceTallyPriceMap ?: HashMap<String, Double>().also { MainApplication.instanceServiceTallyPriceMap = it })[serviceType] = price
        showPrice()
    }

    // Quantities and locked rows don't change this screen's route price.
    override fun onUpdateQuantityExtraService() {}

    override fun onClickItemDisable(fieldName: String) {}

    /** The extras changed after a driver was assigned, so the adapter dropped that driver. */
    override fun onChangeExtraRequirement() = showAssignedDriver(null)

    /** The cash-back of a priced route counts its extra services, so a change of them asks again. */
    override fun onUpdateCashback(isChangeService: Boolean) {
        if (subtotal != null) viewModel.getCashBackEarn(countryCode ?: MainApplication.country_code, buildBooking())
    }

    private fun timeType() = chosenTimeType?.takeUnless { it == "now" || it == "schedule" } ?: if (pickupTime == null) "now" else "schedule"

    /** The days of a full-day booking, which its price and extra services count; null for other time types. */
    private fun fullDayAmount() = fullDays.takeIf { timeType() == "full_day" }

    /** The chosen vehicle's time types, the current one marked; a type the vehicle doesn't offer is dropped. */
    private fun showTimeTypes() {
        val types = viewModel.vehicleSelected.value?.time_type_explanations.orEmpty()
        if (types.none { it.timeType == chosenTimeType }) chosenTimeType = null
        binding.rvTimeTypes.adapter = ChoiceAdapter(types.map { it.title.orEmpty() }, types.indexOfFirst { it.timeType == timeType() }) {
            chooseTimeType(types[it].timeType)
        }
        binding.llFullDays.visibility = if (timeType() == "full_day") View.VISIBLE else View.GONE
    }

    /** Now drops a picked time (which shows the types and prices the route again) and schedule asks for one;
     *  a new time type starts the extra services over. */
    private fun chooseTimeType(type: String?) {
        chosenTimeType = type
        if (type == "now") {
            setPickupTime(null)
        } else {
            if (type == "schedule") pickLaterTime()
            showTimeTypes()
            updatePrice()
        }
        showExtraRequirements(viewModel.vehicleSelected.value)
    }

    private fun changeFullDays(by: Int) {
        fullDays = (fullDays + by).coerceAtLeast(1)
        binding.tvFullDays.text = fullDays.toString()
        extraAdapter?.setFullDaySelectedAmount(fullDays)
        extraAdapter?.notifyDataSetChanged()
        updatePrice()
    }

    /** The count of the chosen vehicle's drivers near the pickup, once both are known. */
    private fun getNumberOfDriver() {
        val vehicle = viewModel.vehicleSelected.value ?: return
        val pickup = viewModel.geoLocations.value?.firstOrNull()?.takeIf { it.isSet() } ?: return
        viewModel.getNumberDriver(vehicle.id, pickup.lat!!.toFloat(), pickup.lng!!.toFloat())
    }

    private fun locationsOfRoute(): ArrayList<LocationBooking> = ArrayList(viewModel.geoLocations.value.orEmpty().filter { it.isSet() }.map {
        LocationBooking(it.lat!!.toDouble(), it.lng!!.toDouble(), it.description ?: it.primaryText.orEmpty()).apply {
            name = it.primaryText ?: it.description
            recipient_name = it.recipient_name
            recipient_phone = it.recipient_phone
        }
    })

    private fun buildBooking(): Booking = (MainApplication.instanceBooking ?: Booking()).apply {
        service_type = viewModel.serviceSelected
        vehicle_type = viewModel.vehicleSelected.value
        time_type = timeType()
        full_day_selected_amount = fullDayAmount()
        pickup_time = pickupTime ?: System.currentTimeMillis()
        country_code = countryCode ?: MainApplication.country_code
        currency = this@NewBookingNewFragment.currency
        locations = locationsOfRoute()
        booking_extra_requirements = extraAdapter?.chooseRequirement
        assignedDriver = this@NewBookingNewFragment.assignedDriver
    }

    /** The drivers are looked up for the chosen vehicle, so one must be chosen first. A start time
     *  taken from a busy driver's free times becomes the pickup time. */
    private fun pickAssignedDriver() {
        if (viewModel.vehicleSelected.value == null) return showError(getString(R.string.txt_booking_choose_vehicle))
        AssignDriverDialog(requireActivity() as AppCompatActivity, buildBooking()) { driver, time ->
            time?.let { setPickupTime(Calendar.getInstance().apply { this.time = it }) }
            extraAdapter?.setAssignedDriver(driver)
            showAssignedDriver(driver)
        }.show()
    }

    private fun showAssignedDriver(driver: Driver?) {
        assignedDriver = driver
        binding.tvAssignDriver.text = driver?.let { getString(R.string.txt_assign_driver_picked, it.driverNameByFleetPartnerId) }
            ?: getString(R.string.txt_assign_driver)
    }

    private fun pickLaterTime() {
        val now = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            TimePickerDialog(requireContext(), { _, hour, minute ->
                setPickupTime(Calendar.getInstance().apply { set(year, month, day, hour, minute, 0) })
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun setPickupTime(picked: Calendar?) {
        pickupTime = picked?.timeInMillis?.takeIf { it > System.currentTimeMillis() }
        binding.tvPickupTime.text = if (picked == null || pickupTime == null) getString(R.string.txt_booking_now)
        else android.text.format.DateFormat.getDateFormat(requireContext()).format(picked.time) + " " +
                android.text.format.DateFormat.getTimeFormat(requireContext()).format(picked.time)
        showTimeTypes()
        updatePrice()
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }

    /** A booking needs every stop, a vehicle and a price before it can be reviewed. */
    private fun goToOverview() {
        when {
            !isRouteComplete() -> showError(getString(R.string.txt_select_delivery))
            viewModel.vehicleSelected.value == null -> showError(getString(R.string.txt_booking_choose_vehicle))
            subtotal == null -> showError(getString(R.string.txt_booking_no_price))
            else -> {
                MainApplication.instanceBooking = buildBooking()
                startActivity(Intent(requireContext(), NewOrderOverviewActivity::class.java)
                    .putExtra(NewOrderOverviewActivity.EXTRA_PRICE_TEXT, binding.tvPrice.text.toString()))
            }
        }
    }

    /** One row of names, one of them chosen, each tap reported by position. */
    private class ChoiceAdapter(
        private val names: List<String>,
        private var chosen: Int,
        private val onChoose: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_booking_choice, parent, false)) {}

        override fun getItemCount() = names.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                text = names[position]
                isSelected = position == chosen
                setOnClickListener {
                    chosen = holder.bindingAdapterPosition
                    notifyDataSetChanged()
                    onChoose(chosen)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_LOCATION = 11

        @JvmStatic
        fun newInstance() = NewBookingNewFragment()
    }
}
