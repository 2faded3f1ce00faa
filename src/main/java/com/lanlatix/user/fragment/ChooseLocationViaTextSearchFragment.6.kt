/*
 * Lets the user pick a booking location by text search or by the device's current position, and
 * for LCL bookings checks a chosen drop-off against coverage before handing it to the host
 * activity. A current-location tap asks LocationHelper for the last known fix, then onNewLocation
 * reverse-geocodes it through the view model into NewLocationCollector. On the LCL path,
 * viewModel.locationIndex decides whether the pickup or the drop-off is checked. Drop-offs outside
 * coverage, or in an edited D2D booking under a different contract, set isErrOSA and show the
 * error layout. The red and white colour helpers switch the search bar between its error and
 * normal look.
 */
package com.lanlatix.user.fragment

import android.location.Location
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.activity.ChooseLocationListener
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.lcl.CheckLocationLCLDropOffRes
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.enums.BookingFlowEnum
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.showToast
import com.lanlatix.user.utils.location.LocationHelper
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

class ChooseLocationViaTextSearchFragment : BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack,
    LocationHelper.LocationHelperListener {

    /**
     * Set to true whenever a drop-off is rejected as outside coverage or under a different
     * contract, and nothing in this class sets it back to false.
     */
    internal var isErrOSA = false
    private var listener: OnFragmentInteractionListener? = null
    private var chooseLocationCallback: ChooseLocationListener? = null

    /**
     * Created on the first current-location tap and reused afterwards.
     */
    var locationHelper: LocationHelper? = null

    /**
     * Tints the search field, its container and the clear button the same red so the three read as
     * one errored control. clearErrorLazyAddress turns all three back to white.
     */
    private fun showLazyAddressError(geoLocation: GeoLocation) {
        binding.layoutError.visibility = View.VISIBLE
        binding.txtErr.text = viewModel.getLazyAddressErrorText(geoLocation, requireContext())
        binding.etSearch.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.red_f04433_opacity
            )
        )
        binding.llSearch.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.red_f04433_opacity
            )
        )
        binding.llClear.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.red_f04433_opacity
            )
        )
    }

    private fun clearErrorLazyAddress() {
        // Returns early when the fragment is detached, since requireContext would throw there.
        if (!isAdded) return
        binding.layoutError.visibility = View.GONE
        binding.etSearch.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.cl_white))
        binding.llSearch.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.cl_white))
        binding.llClear.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.cl_white))
    }

    /**Region: Init MyLocation and Location Helper*/
    private fun initMyLocation() {
        // While a new location is being created, the whole shortcut button row is hidden.
        if (viewModel.isCreatingNewLocation) {
            binding.layoutHorizontalButton.visibility = View.GONE
        } else {
            showMyLocation()
        }

        binding.btnMap.setOnClickListener { openMap() }
        binding.btnSaveLocation.setOnClickListener { onPressedMyLocation() }
        binding.btnPhoneContact.setOnClickListener { onPressedPhoneContact() }
        // Throttled so that rapid repeated taps do not stack several location requests.
        binding.btnCurrentLocation.clickWithThrottle {
            onPressedCurrentLocation()
        }
    }

    private fun onPressedCurrentLocation() {
        Dlog.d("")
        // Keeps an existing helper, so every tap goes through one instance.
        locationHelper = locationHelper ?: LocationHelper(requireContext())
        locationHelper?.getLastKnownLocation(this)
    }

    /**
     * Callback from LocationHelper. A null location means no fix was available, so the user sees a
     * toast and nothing is geocoded.
     */
    override fun onNewLocation(location: Location?) {
        Dlog.d(location.toString())
        if(location == null) {
            "Can not detect your current location.".showToast(requireContext())
            return
        }
        val lng = LatLng(location.latitude, location.longitude)
        // Joins the coordinates as "lat,lng", so 1.3 and 103.8 give "1.3,103.8", which is the form
        // passed to reverseGeocodingByLatLong.
        val latLong = lng.latitude.toString() + "," + lng.longitude.toString()
        val adapter = activity?.intent?.extras?.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER", -1)
        val bundleFrom = activity?.intent?.extras?.getString("BUNDLE_FROM")

        // For LCL bookings no product is read. Otherwise the activity extras take priority over
        // the fragment arguments.
        val bundle = if (viewModel.isLCL()) {
            null
        } else {
            activity?.intent?.extras?.getString("BUNDLE_PRODUCT")
                ?: arguments?.getString("BUNDLE_PRODUCT")
        }
        // Collecting in lifecycleScope ties the geocoding stream to the fragment's lifecycle, so
        // it is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.reverseGeocodingByLatLong(latLong).collect(NewLocationCollector(this@ChooseLocationViaTextSearchFragment))
        }
    }

    private fun onGetLocationSuccessLCL(
        geoLocation: GeoLocation,
        isCurrentLocation: Boolean = false,
        isSavedLocation: Boolean = false
    ) {
        Dlog.d("isCurrentLocation $isCurrentLocation isSavedLocation $isSavedLocation")
        Dlog.d("geoLocation ${geoLocation.toString()}")
        // Index 0 is treated as the pickup, and any other index as a drop-off.
        val isPickup = viewModel.locationIndex == 0
        viewModel.setNewRecentLocation(true)
        if (isPickup) {// check this is pickup
            validatePickupLCL(geoLocation, isCurrentLocation, isSavedLocation)
        } else {// this is dropoff
            validateDropOffLCL(geoLocation, isCurrentLocation, isSavedLocation)
        }
    }

    private fun validateDropOffLCL(
        geoLocation: GeoLocation,
        isCurrentLocation: Boolean = false,
        isSavedLocation: Boolean = false
    ) {
        Dlog.d("")
        executeViewModelFunction(
            viewModel.callApiCheckLocationDropOffLCL(
                geoLocation.lat,
                geoLocation.lng
            )
        ) {
            // A null isInside is treated as outside coverage.
            val isInside = it.isInside == true
            if (isInside) {
                // Editing a booking whose service type is D2D needs an extra contract check. That
                // branch hands off and returns before the callback below, and
                // handleEditDropOffBookingLCL makes its own callback instead.
                if(viewModel.flowBooking == BookingFlowEnum.EDIT.value
                    && viewModel.contractPayload?.serviceType == "D2D") {
                    handleEditDropOffBookingLCL(it, geoLocation, isCurrentLocation, isSavedLocation)
                    return@executeViewModelFunction
                } else {
                    updateRecentLocation(geoLocation)
                    activity?.finish()
                }
            } else {
                isErrOSA = true
                displayLayoutErr(0)
                // A location picked through the current-location or saved-location shortcuts
                // closes the activity even when it is outside coverage. A typed search keeps the
                // screen open with the error shown.
                if (isCurrentLocation || isSavedLocation) {
                    activity?.finish()
                }
            }
            // Reached for both inside and outside results in the non-edit path. It reports the
            // inside flag so the listener can tell the two apart.
            chooseLocationCallback?.onSelectedLocation(
                viewModel.locationIndex,
                geoLocation.toGeoLocationLCL().apply {
                    inside = it.isInside == true
                    if (!geoLocation.recipient_name.isNullOrEmpty()) this.contactName =
                        geoLocation.recipient_name
                    if (!geoLocation.recipient_phone.isNullOrEmpty()) this.contactPhoneNumber =
                        geoLocation.recipient_phone?.removePrefix("+")

                    if (!geoLocation.recipient_phone.isNullOrEmpty()) this.locationDetail =
                        geoLocation.description
                },
                false
            )
            Unit
        }
    }

    private fun handleEditDropOffBookingLCL(
        checkGeoLocation: CheckLocationLCLDropOffRes,
        geoLocation: GeoLocation,
        isCurrentLocation: Boolean,
        isSavedLocation: Boolean
    ) {
        // Decides the inside flag reported below. A contract detail id that matches the booking's
        // current one keeps the drop-off inside.
        var isDifferentContract = false
        callApiGetContract(geoLocation) {
            // Compares nullable ids, so if neither the fetched contract nor the payload has an id,
            // the two count as equal and the drop-off is accepted.
            if (it?.contractDetailId == viewModel.contractPayload?.contractDetailId) {// drop off location is within available location
               isDifferentContract = false
                updateRecentLocation(geoLocation)
                activity?.finish()
            } else {
                isDifferentContract = true
                isErrOSA = true
                displayLayoutErr(0, isDifferentContract = true)
                if (isCurrentLocation || isSavedLocation) {
                    activity?.finish()
                }
            }
            // Runs inside the contract callback, so it fires only after callApiGetContract has
            // delivered its result.
            chooseLocationCallback?.onSelectedLocation(
                viewModel.locationIndex,
                geoLocation.toGeoLocationLCL().apply {
                    inside = !isDifferentContract
                    if (!geoLocation.recipient_name.isNullOrEmpty()) this.contactName =
                        geoLocation.recipient_name
                    if (!geoLocation.recipient_phone.isNullOrEmpty()) this.contactPhoneNumber =
                        geoLocation.recipient_phone?.removePrefix("+")

                    if (!geoLocation.recipient_phone.isNullOrEmpty()) this.locationDetail =
                        geoLocation.description
                },
                false
            )
        }
    }

}
