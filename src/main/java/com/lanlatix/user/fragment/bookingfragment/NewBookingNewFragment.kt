/*
 * The new-booking screen (steps 1 and 2) that MainActivity shows from the drawer's first item.
 * The stops live in NewBookingViewModel.geoLocations and are drawn by RouteLocationAdapter; tapping
 * one opens NewChooseLocationActivity, whose result replaces that stop. A picked pickup finds its
 * service area, which loads the service types and their vehicles; choosing a vehicle with every
 * stop set asks the server for the price (tally distance fees) and the cash-back it earns. The
 * chosen vehicle's extra services are listed by ExtraRequirementAdapter, whose section totals
 * (MainApplication.instanceServiceTallyPriceMap) are added to the shown price. The
 * pickup is now unless a later time is picked. Where the settings allow it (DSharedPref.isShowAssignDriver),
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.activity.NewOrderOverviewActivity
import com.lanlatix.user.adapter.ExtraRequirementAdapter
import com.lanlatix.user.adapter.RouteLocationAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.dialog.AssignDriverDialog
import com.lanlatix.user.interfaces.OnStartDragListener
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.VehicleTypeModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.google.android.gms.maps.model.LatLng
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
    private lateinit var rvServices: RecyclerView
    private lateinit var rvVehicles: RecyclerView
    private lateinit var rvExtraRequirements: RecyclerView
    private lateinit var tvPickupTime: TextView
    private lateinit var tvAssignDriver: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvCashBack: TextView
    private lateinit var tvCredit: TextView
    private lateinit var tvError: TextView

    /** Epoch milliseconds of a picked later pickup; null books for now. */
    private var pickupTime: Long? = null
    private var assignedDriver: Driver? = null
    private var subtotal: Double? = null
    private var currency: String? = null

    var countryCode: String? = null
        private set
    val areaId: Int get() = viewModel.areaId

    /** The option panel of the first commit's screen; this screen has none open. */
    val isOptionPanelShowing: Boolean get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_new_booking_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvServices = view.findViewById(R.id.rvServices)
        rvVehicles = view.findViewById(R.id.rvVehicles)
        rvExtraRequirements = view.findViewById(R.id.rvExtraRequirements)
        tvPickupTime = view.findViewById(R.id.tvPickupTime)
        tvAssignDriver = view.findViewById(R.id.tvAssignDriver)
        tvPrice = view.findViewById(R.id.tvPrice)
        tvCashBack = view.findViewById(R.id.tvCashBack)
        tvCredit = view.findViewById(R.id.tvCredit)
        tvError = view.findViewById(R.id.tvError)
        val rvLocations = view.findViewById<RecyclerView>(R.id.rvLocations)
        rvLocations.layoutManager = LinearLayoutManager(requireContext())
        rvServices.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvVehicles.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvExtraRequirements.layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<View>(R.id.tvAddStop).setOnClickListener { onAddMoreLocation() }
        view.findViewById<View>(R.id.btnNext).setOnClickListener { goToOverview() }
        tvPickupTime.setOnClickListener { pickLaterTime() }
        showAssignDriverEntry()
        tvAssignDriver.setOnClickListener { pickAssignedDriver() }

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
            rvLocations.adapter = routeAdapter
        }
        viewModel.serviceTypeList.observe(viewLifecycleOwner) { services ->
            rvServices.adapter = ChoiceAdapter(services.map { it.name.orEmpty() }, services.indexOfFirst { it.isSelected }) {
                viewModel.setServiceTypeByPosition(it)
            }
        }
        viewModel.vehicleList.observe(viewLifecycleOwner) { vehicles ->
            rvVehicles.adapter = ChoiceAdapter(vehicles.map { it.name.orEmpty() }, vehicles.indexOfFirst { it.isSelected }) {
                viewModel.setVehicleTypeByPosition(it)
            }
        }
        viewModel.creditAvailable.observe(viewLifecycleOwner) { credit ->
            tvCredit.text = credit?.let { getString(R.string.txt_booking_credit, it.amount.toString()) }.orEmpty()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.vehicleSelected.collect { vehicle ->
                rvVehicles.adapter?.notifyDataSetChanged()
                showExtraRequirements(vehicle)
                if (vehicle != null) updatePrice()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cashBackState.collect { state ->
                tvCashBack.text = (state as? CashBackState.CashBackShow)?.let { getString(R.string.txt_booking_cash_back, it.amount) }.orEmpty()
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

    fun displayOnGoingBookings(isShow: Boolean) {
        tvError.visibility = if (isShow) tvError.visibility else View.GONE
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
        subtotal = null
        tvPrice.text = ""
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
        view?.findViewById<View>(R.id.tvAssignDriver)?.visibility = if (DSharedPref.isShowAssignDriver) View.VISIBLE else View.GONE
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
        intent.putExtra("BUNDLE_TALLY_MODEL", TallyModel(vehicleTypeId = viewModel.vehicleSelected.value?.id, timeType = timeType()))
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

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {}

    override fun onStartMove(fromPosition: Int, toPosition: Int) {}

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
        tvError.visibility = View.GONE
        if (position == 0) {
            countryCode = location.country_code ?: countryCode
            getServiceVehicle()
            getCreditAvailableUser()
        } else {
            updatePrice()
        }
    }

    // ---------------------------------------------------------------- price and step 3

    private fun stopCount() = viewModel.geoLocations.value?.size ?: 0

    private fun GeoLocation.isSet() = !lat.isNullOrEmpty() && !lng.isNullOrEmpty()

    private fun isRouteComplete() = viewModel.geoLocations.value?.all { it.isSet() } == true

    private fun clearPrice() {
        subtotal = null
        tvPrice.text = ""
    }

    private fun updatePrice() {
        clearPrice()
        val vehicle = viewModel.vehicleSelected.value ?: return
        if (!isRouteComplete()) return
        val tally = TallyModel(
            vehicleTypeId = vehicle.id,
            timeType = timeType(),
            locationsAttributes = locationsOfRoute()
        )
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getTallyDistanceFeeV2(requireContext(), tally).collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        val quote = result.value.data
                        subtotal = quote.subTotal
                        currency = quote.currency
                        showPrice()
                        viewModel.getCashBackEarn(countryCode ?: MainApplication.country_code, buildBooking())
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
        tvPrice.text = getString(R.string.txt_booking_price, price, currency.orEmpty())
    }

    /** A new vehicle starts its extra services unticked, so their totals start over. */
    private fun showExtraRequirements(vehicle: VehicleTypeModel?) {
        MainApplication.instanceServiceTallyPriceMap = null
        extraAdapter = vehicle?.let {
            ExtraRequirementAdapter(requireActivity(), it.extra_requirements_badges.orEmpty(), viewModel.serviceModel.value?.currency.orEmpty(),
                stopCount() - 1, 0, timeType(), viewModel.serviceSelected?.is_package == true, MainApplication.instanceBooking ?: Booking(), countryCode)
        }
        extraAdapter?.setiChangeQuantityOfExtraService(this)
        rvExtraRequirements.adapter = extraAdapter
    }

    override fun onChangeTallyPrice(serviceType: String, price: Double) {
        (MainApplication.instanceServiceTallyPriceMap ?: HashMap<String, Double>().also { MainApplication.instanceServiceTallyPriceMap = it })[serviceType] = price
        showPrice()
    }

    // Quantities and locked rows don't change this screen's route price, and its cash-back is asked
    // for by vehicle and time type alone.
    override fun onUpdateQuantityExtraService() {}

    override fun onClickItemDisable(fieldName: String) {}

    /** The extras changed after a driver was assigned, so the adapter dropped that driver. */
    override fun onChangeExtraRequirement() = showAssignedDriver(null)

    override fun onUpdateCashback(isChangeService: Boolean) {}

    private fun timeType() = if (pickupTime == null) "now" else "schedule"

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
        tvAssignDriver.text = driver?.let { getString(R.string.txt_assign_driver_picked, it.driverNameByFleetPartnerId) }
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

    private fun setPickupTime(picked: Calendar) {
        pickupTime = picked.timeInMillis.takeIf { it > System.currentTimeMillis() }
        tvPickupTime.text = if (pickupTime == null) getString(R.string.txt_booking_now)
        else android.text.format.DateFormat.getDateFormat(requireContext()).format(picked.time) + " " +
                android.text.format.DateFormat.getTimeFormat(requireContext()).format(picked.time)
        updatePrice()
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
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
                    .putExtra(NewOrderOverviewActivity.EXTRA_PRICE_TEXT, tvPrice.text.toString()))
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
