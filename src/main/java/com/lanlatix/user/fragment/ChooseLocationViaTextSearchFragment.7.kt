/*
 * Lets the user pick a pickup or drop-off stop from recent places, saved locations, a phone
 * contact or a text geocoding result, and reports each choice through chooseLocationCallback under
 * the index in viewModel.locationIndex. An LCL pickup first goes to validatePickupLCL. An outside
 * point, or an in-port contract in the edit flow, goes to handleOSAErrorForPickup, and any other
 * point goes to onPickupLclValid. onPickupLclValid saves a recent location and, if needed, keeps
 * tracking the new service area. It then either moves to the drop-off screen, raising
 * locationIndex, or finishes the activity. observeDataChanged connects the view model's live data,
 * and isErrOSA is shared state: once set, it stops geocoding results from being reported.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.lanlatix.user.R
import com.lanlatix.user.activity.ChooseLocationListener
import com.lanlatix.user.activity.LoginCallback
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.data.lcl.ContractModel
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.enums.BookingFlowEnum
import com.lanlatix.user.enums.NavigationFromEnum
import com.lanlatix.user.enums.PickupTypeEnum
import com.lanlatix.user.model.ErrorHelper
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.GeoLocationLCL
import com.lanlatix.user.model.GeoLocationRN
import com.lanlatix.user.model.LocationRN
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.storage.DataLocal
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setVisible
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Also acts as the click listener for the recent-places adapter built in observeDataChanged.
 */
class ChooseLocationViaTextSearchFragment : BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack, LocationHelper.LocationHelperListener {
    companion object {
        val TAG: String = ChooseLocationViaTextSearchFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = ChooseLocationViaTextSearchFragment()

        /**
         * Puts the country code into the fragment arguments under ARG_COUNTRY_CODE before the
         * fragment is attached.
         */
        fun newInstanceWithParams(countryCode: String): ChooseLocationViaTextSearchFragment {
            return ChooseLocationViaTextSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("ARG_COUNTRY_CODE", countryCode)
                }
            }
        }
    }

    /**
     * Set by both OSA error paths. While true, the geoLocationLiveData observer ignores geocoding
     * results so they cannot replace a location already flagged as outside the service area.
     */
    private var isErrOSA: Boolean = false

    /**
     * Set to true only when the user picks the schedule option in the change-time-type bottom
     * sheet, just before backToStep1 runs.
     */
    private var isNeedChangeTimeType = false
    private var chooseLocationCallback: ChooseLocationListener? = null
    private var listener: OnFragmentInteractionListener? = null
    private var currentCountryCode: String? = null
    /**
     * Passed as the result launcher to both saved-location screens opened through
     * openMyLocationRN.
     */
    private var viewMyLocationResult: ActivityResultLauncher<Intent>? = null

    /**
     * The country code sent with the check is shortNameAsCountryCode, falling back to country_code
     * when that is null. Only an isInside of exactly true counts as inside; false or null takes
     * the OSA error path.
     */
    private fun validatePickupLCL(
        geoLocation: GeoLocation,
        isCurrentLocation: Boolean,
        isSavedLocation: Boolean
    ) {
        Dlog.d("isCurrentLocation $isCurrentLocation isSavedLocation $isSavedLocation")
        executeViewModelFunction(
            viewModel.callApiCheckLocationPickupLCL(
                lat = geoLocation.lat,
                lng = geoLocation.lng,
                geoLocation.shortNameAsCountryCode ?: geoLocation.country_code,
            ),
            isShowLoading = true,
            onSuccess = onSuccess@{ res: LocationCheckingResponse ->
                if (res.isInside == true) {
                    // In the EDIT flow an inside point still needs a contract lookup. A contract
                    // whose pickupType is PICKUP_IN_PORT is handled as an OSA error even though
                    // the area check passed; any other type is valid.
                    when (viewModel.flowBooking) {
                        BookingFlowEnum.EDIT.value -> {
                            // The callback runs only after the contract request succeeds, so a
                            // failed request leaves the selection unreported.
                            callApiGetContract(geoLocation) { contractModel: ContractModel? ->
                                contractModel?.let {
                                    if (contractModel.pickupType == PickupTypeEnum.PICKUP_IN_PORT.name) {
                                        handleOSAErrorForPickup(
                                            geoLocation = geoLocation,
                                            locationCheckingResponse = res,
                                            isCurrentLocation,
                                            isSavedLocation
                                        )
                                        isErrOSA = true
                                    } else {
                                        onPickupLclValid(
                                            geoLocation = geoLocation,
                                            areaId = res.areaId?.toInt() ?: 0
                                        )
                                    }
                                }
                            }
                        }

                        else -> {
                            onPickupLclValid(
                                geoLocation = geoLocation,
                                areaId = res.areaId?.toInt() ?: 0
                            )
                        }
                    }
                } else {
                    handleOSAErrorForPickup(
                        geoLocation = geoLocation,
                        locationCheckingResponse = res,
                        isCurrentLocation,
                        isSavedLocation
                    )
                }
            }
        )
    }

    private fun callApiGetContract(
        geoLocation: GeoLocation,
        onSuccess: (contract: ContractModel) -> Unit
    ) {
        // Throws if contractPayload is null, so this path needs a contract payload already set in
        // the view model. portId and contractDetailId are cleared before the request is sent.
        val newContract = viewModel.contractPayload!!.copy()
        newContract.pickupAddress?.portId = null
        newContract.contractDetailId = null

        if (viewModel.locationIndex == 0) {
            newContract.pickupAddress?.address = geoLocation.fullText.toString()
            newContract.pickupAddress?.location?.latitude = geoLocation.lat?.toDouble()
            newContract.pickupAddress?.location?.longitude = geoLocation.lng?.toDouble()
        } else {
            newContract.destinationAddresses?.get(0)?.address = geoLocation.fullText.toString()
            newContract.destinationAddresses?.get(0)?.location?.latitude = geoLocation.lat?.toDouble()
            newContract.destinationAddresses?.get(0)?.location?.longitude = geoLocation.lng?.toDouble()
        }

        executeViewModelFunction(
            function = viewModel.callApiGetContract(payload = newContract),
            isShowLoading = true,
            onSuccess = {
                onSuccess(it)
            }
        )
    }

    /**
     * Steps run in order: post EVENT_SELECT_PICKUP_OSA on the default EventBus, flag the fragment
     * and the location, show the error layout for index 0, then still report the location marked
     * errOSA. Receivers therefore get the flagged location rather than nothing.
     */
    internal fun handleOSAErrorForPickup(
        geoLocation: GeoLocation,
        locationCheckingResponse: LocationCheckingResponse,
        isCurrentLocation: Boolean = false,
        isSavedLocation: Boolean = false
    ) {
        EventBus.getDefault().post(BaseEvent("EVENT_SELECT_PICKUP_OSA"))
        isErrOSA = true
        geoLocation.errOSA = true
        displayLayoutErr(
            0,
            errWhenChangeDiffCountry = locationCheckingResponse.isInside ?: false,
            errWhenChangeOSAVehicleSegment = locationCheckingResponse.isInsideCountry ?: false,
            errWhenChangeDiffIsland = geoLocation.isErrWhenChangeDiffIsland
        )
        chooseLocationCallback?.onSelectedLocation(
            viewModel.locationIndex,
            geoLocation.toGeoLocationLCL()
        )
        // A current or saved location closes the host activity right away. A typed search keeps
        // the screen open with the error layout showing.
        if (isCurrentLocation || isSavedLocation) {
            this@ChooseLocationViaTextSearchFragment.activity?.finish()
        }
    }

    /**
     * Stores the location as recent, then reports it. If areaId matches the stored service area it
     * reports at once; otherwise it first calls serviceAreaKeepTracking and reports only if that
     * request succeeds.
     */
    internal fun onPickupLclValid(geoLocation: GeoLocation, areaId: Int?) {
        // Takes the fragment as main so it can be called the same way from the direct branch and
        // from the flow callback.
        fun updateSettingAndSelectedLocation(
            location: GeoLocation,
            main: ChooseLocationViaTextSearchFragment,
            resonse: SettingsModel?,
        ) {
            // Tracking fires only for saved locations, which carry idMyLocation.
            location.idMyLocation?.let { FireBaseTrackerManager.trackMyLocationSelectLocation(isShowPickupLocationError = false, isShowDropOffLocationError = false, locationId = it) }
            // When a settings object is passed, it is stored in Hawk under HAWK_SETTING and
            // applied to StaticVariables before the location is reported.
            resonse?.let {
                Hawk.put("HAWK_SETTING", it)
                StaticVariables.applySetting(it)
            }

            main.chooseLocationCallback?.onSelectedLocation(
                main.viewModel.locationIndex,
                location.toGeoLocationLCL().apply {
                    // Recipient name, phone and description overwrite the LCL contact fields only
                    // when non-empty. The phone loses a leading plus, so "+6512345678" is sent as
                    // "6512345678".
                    if (location.recipient_name.isNullOrEmpty()
                            .not()
                    ) this.contactName = location.recipient_name
                    if (location.recipient_phone.isNullOrEmpty()
                            .not()
                    ) this.contactPhoneNumber =
                        location.recipient_phone?.removePrefix("+")
                    if (location.description.isNullOrEmpty()
                            .not()
                    ) this.locationDetail = location.description
                }
            )
            // With no drop-off set yet, the chosen stop becomes the pickup: geoLocationData is
            // cleared and navigation goes to the drop-off text search with a flag to clear the
            // search text. When a drop-off already exists, the activity finishes instead.
            if (main.viewModel.dropOffLocation == null) {
                main.viewModel.geoLocationData = null
                main.viewModel.pickupLocation = location.toGeoLocationRN()
                val bundle = Bundle().apply {
                    putString(
                        "COMING_FROM",
                        "COMING_FROM_SELECT_PICKUP_LCL"
                    )
                    putString("COUNTRY_CODE_IP", main.currentCountryCode)
                    putBoolean("BUNDLE_NEED_CLEAR_TEXT", true)
                }

                NavHostFragment.findNavController(main).navigate(
                    R.id.action_location_text_pickup_to_location_text_drop_off,
                    bundle
                )
                //show drop off
                (main.activity as? NewChooseLocationActivity)?.updateTitle(false)
                // Raised after navigating, from 0 to 1 for example, so later selections and
                // callbacks target the drop-off stop.
                main.viewModel.locationIndex++
            } else {
                main.activity?.finish()
            }
        }

        Dlog.d("")
        updateRecentLocation(locationNeedToSave = geoLocation)
        // Compares the stored id string with areaId as text. With serviceAreaId "5" and areaId 5
        // no request is made; a null areaId becomes "null" and so forces the request.
        val isASystem =
            DSharedPref.serviceAreaId == areaId.toString()
        if (isASystem) {
            updateSettingAndSelectedLocation(
                location = geoLocation,
                main = this,
                resonse = null
            )
        } else {
            // A successful response reports the location. A 400 response shows the message parsed
            // from the error body as ErrorHelper. Any other status code leaves the selection
            // unreported without a message.
            getDataFromFlow(
                viewModel.serviceAreaKeepTracking(
                    serviceAreaId = areaId.toString()
                ),
                onDataSuccess = { res ->
                    val response: Response<Void> = res
                    if (response.isSuccessful) {
                        updateSettingAndSelectedLocation(
                            location = geoLocation,
                            main = this@ChooseLocationViaTextSearchFragment,
                            resonse = null
                        )
                    } else if (response.code() == 400) {
                        Dlog.i("inactive")
                        val gson = Gson()
                        // errorBody() is asserted non-null; a 400 response without a body throws
                        // here.
                        val jsonError = response.errorBody()!!.string()
                        val messageError = gson.fromJson(jsonError, ErrorHelper::class.java).message
                        this@ChooseLocationViaTextSearchFragment.displayErrorService(messageError)
                    }
                })
        }
    }

    /**
     * Started on the host Activity with request code 100, so the picked contact is delivered to
     * that activity's result handling and not to this fragment.
     */
    private fun onPressedPhoneContact() {
        val contactPickerIntent = Intent(
            Intent.ACTION_PICK
        ).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        (context as Activity).startActivityForResult(contactPickerIntent, 100)
    }

    /**
     * A logged-in user goes straight to saved locations. Otherwise a login dialog is shown, and
     * both success callbacks wait in launchWhenResumed until the fragment is resumed again before
     * navigating. A failed login does nothing.
     */
    private fun onPressedMyLocation() {
        if (viewModel.hasLogin()) {
            navigateToMyLocations()
            FireBaseTrackerManager.trackMyLocationViewLoad("search_address")
        } else {
            (activity as NewChooseLocationActivity)
                .showLoginDialog(
                    message = getString(R.string.txt_access_with_google),
                    0,
                    destination = "my locations (mobile)",
                    fcmTitle = "FROM_MAIN",
                    47,
                    callBack = object : LoginCallback {
                        override fun onLoginSuccess() {
                            lifecycleScope.launchWhenResumed {
                                navigateToMyLocations()
                            }
                        }

                        override fun onLoginSuccessWithFlag(
                            resultCode: Int,
                            requestCode: Int,
                            data: Intent?
                        ) {
                            lifecycleScope.launchWhenResumed {
                                navigateToMyLocations()
                            }
                        }

                        override fun onLoginFailure() {

                        }
                    })
        }
    }

    /**
     * isCargo is checked before isLCL, so a cargo booking opens with PTL even if isLCL is also
     * true. Anything else is FTL.
     */
    internal fun navigateToMyLocations() {
        Dlog.d("isLCL ${viewModel.isLCL} locationIndex ${viewModel.locationIndex}")
        CommonFunctionUtils.openMyLocationRN(
            requireActivity(),
            from = NavigationFromEnum.CREATE_BOOKING.value,
            vLauncher = viewMyLocationResult,
            serviceType = when {
                viewModel.isCargo -> {
                    "PTL"
                }

                viewModel.isLCL -> {
                    "LCL"
                }

                else -> {
                    "FTL"
                }
            }
        )
    }

    /**
     * Pre-fills the saved-location form with the current geocoded address, coordinates and
     * components as JSON. Unlike navigateToMyLocations it has no PTL case, so a non-LCL booking is
     * always sent as FTL.
     */
    private fun addNewLocation() {
        val addressModel = GeoLocationRN()

        addressModel.address = viewModel.geoLocationValue?.fullText
        addressModel.location = LocationRN(
            viewModel.geoLocationValue?.lat?.toDouble(),
            viewModel.geoLocationValue?.lng?.toDouble()
        )
        addressModel.addressComponents = viewModel.geoLocationValue?.address_components
        CommonFunctionUtils.openMyLocationRN(
            requireActivity(),
            from = NavigationFromEnum.PICK_ADDRESS_STEP_1.value,
            vLauncher = viewMyLocationResult,
            it = Gson().toJson(addressModel),
            serviceType = if (viewModel.isLCL) "LCL" else "FTL"
        )
    }

    private fun observeDataChanged() {
        // Each emission builds a new PlacesAdapter over a copy of the list. An empty list still
        // replaces the adapter, which clears the shown places.
        observe(viewModel.recentLocations) { recentLocations ->
            val mutableListPlace = mutableListOf<Any>()
            if (recentLocations.isNotEmpty())
                mutableListPlace.addAll(recentLocations)

            val placeContainer = binding.recycleViewPlaces

            val placesAdapter = PlacesAdapter(mutableListPlace)
                .apply {
                    this.setListener(this@ChooseLocationViaTextSearchFragment)
                }

            placeContainer.adapter = placesAdapter
            displaySystemViewPlace()
        }
        observe(viewModel.geoLocationLiveData) { geoLocation ->
            geoLocation?.let {
                // An event that was already handled returns null and is skipped, so a re-delivered
                // value is not reported twice.
                val res = it.getDataIfNotHandled() ?: return@observe
                // Geocoding results are dropped while an OSA error is active or when the result
                // carries a special error.
                if (isErrOSA.not() && res.isSpecialError.not()) {
                    when (val response = res.response) {
                        is ResultWrapper.Success -> {
                            chooseLocationCallback?.onSelectedLocation(
                                viewModel.locationIndex,
                                GeoLocationLCL(
                                    lat = res.geoLocation.lat?.toDouble(),
                                    lng = res.geoLocation.lng?.toDouble(),
                                    address = res.geoLocation.fullText,
                                    locationDetail = null,
                                    contactName = null,
                                    contactPhoneNumber = null
                                )
                            )
                            // Runs on the IO dispatcher outside the fragment lifecycle. It clears
                            // autoCompleteLatLong, stores the response graph as latLong, and
                            // removes any cached address for the current index so that stop is
                            // resolved again.
                            GlobalScope.launch(Dispatchers.IO) {
                                //save coordinates to get detail address
                                DataLocal.apply {
                                    autoCompleteLatLong = ""
                                    latLong = response.result.body()?.graph.toString()
                                    pickupAndDestinationAddresses?.let { pickupAndDestinationPlaces ->
                                        if (pickupAndDestinationPlaces.containsKey(
                                                viewModel.locationIndex
                                            )
                                        ) {
                                            pickupAndDestinationAddresses?.remove(
                                                viewModel.locationIndex
                                            )
                                        }
                                    }
                                }
                            }
                            // The first geocoding result becomes the current location data before
                            // fetchDistanceValue is called.
                            viewModel.geoLocationData = response.result.body()?.results?.get(0)
                            fetchDistanceValue()
                        }

                        is ResultWrapper.HttpError -> {
                            // An HTTP error clears the stop at the current index and shows the
                            // no-result layout. A Failure only clears geoLocationData and keeps
                            // the stop.
                            resetLocationAtIndex(index = viewModel.locationIndex)
                            showLayoutNoResultErr()
                        }

                        is ResultWrapper.Failure -> {
                            viewModel.geoLocationData = null
                        }
                    }
                }
            }
        }
        observe(viewModel.fullDayMegazoneError) {
        }
        // A null value is handled as false.
        observe(viewModel.needChangeTimeType) {
            onNeedChangeTimeType(it ?: false)
        }
        observeSearchTextChange()

    }

    /**
     * The progress overlay is hidden on every emission, including false.
     */
    private fun onNeedChangeTimeType(needChangeTimeType: Boolean) {
        binding.flProgress.root.setVisible(false)
        if (needChangeTimeType) {
            // Choosing the schedule option sets the flag and returns to step 1; choosing to change
            // the address does nothing beyond closing the sheet.
            val bottomSheet = ChangeTimeTypeBottomSheet(
                requireContext(),
                object : ChangeTimeTypeBottomSheet.OnButtonClickListener {
                    override fun onChangeAddress() {
                        // no-op
                    }

                    override fun onChangeToSchedule() {
                        isNeedChangeTimeType = true
                        backToStep1()
                    }
                })
            bottomSheet.show(childFragmentManager, "ChangeTimeTypeBottomSheet")
            // Reset right after the sheet is shown so a later re-delivery does not open it again.
            // The resulting false emission only hides the progress overlay.
            viewModel.needChangeTimeType.value = false
        }
    }
}
