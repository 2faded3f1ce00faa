/*
 * Lets the user pick a location by text search: it fills the search field from the view model's
 * chosen location, flags service-area, distance and full-day-radius errors, and shows a bottom
 * sheet for each. Place details come from one of two map repositories. A session UUID kept in
 * DSharedPref is created just before a details request and cleared when that request ends, so each
 * request gets its own token. Error flags set here stay true for the life of the fragment, since
 * nothing in this class resets them.
 */
package com.lanlatix.user.fragment

import android.view.View
import com.lanlatix.user.activity.ChooseLocationListener
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.map_v2.model.MapServiceVersion
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setVisible
import com.lanlatix.user.utils.tracking.MoengageHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseLocationViaTextSearchFragment : BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack, LocationHelper.LocationHelperListener {

    /**
     * Set only when the user accepts the out-of-service-area sheet. It takes that sheet's
     * isExtendServices value, so a plain accept sets it back to false.
     */
    private var isSkipCheckExtService = false

    /**
     * Raised just before handleGeoLocationValue writes the stored location's text into the search
     * field.
     */
    private var setTextButDontSearch = false
    private var listener: OnFragmentInteractionListener? = null

    var isErrOSA = false
    private var isDistanceErr = false
    var isOutSideFullDayRadius = false
    private var chooseLocationCallback: ChooseLocationListener? = null
    interface OnFragmentInteractionListener {
        fun onRequestMapSearch()
        fun onOpenMap() {}
        fun onClickMyLocation()
    }

    private fun checkDistanceValid(callback: (Boolean) -> Unit) {
        // Passes the view model's distance check result to the caller unchanged.
        viewModel.callApiCheckDistance { isValid ->
            callback.invoke(isValid)
        }
    }

    /**
     * Country code comes from viewModel.countryCode for LCL and from the location's country_code
     * otherwise, falling back to "" when either is null. The button for picking another service is
     * hidden for every location except index 0.
     */
    private fun showOsaBottomSheet(isInside: Boolean = true, isInsideCountry: Boolean = true, isExtendServices: Boolean = false) {
        binding.flProgress.root.setVisible(false)
        OutSideServiceAreaBottomSheetDialog(
            requireContext(),
            isNextServicePackage = !isInside,
            isOutOfCountry = !isInsideCountry,
            isExtendServices = isExtendServices,
            countryCode = if (viewModel.isLCL) viewModel.countryCode ?: "" else viewModel.geoLocationValue?.country_code ?: "",
            hideBtnSelectAnotherService = viewModel.locationIndex != 0,
            onButtonClickListener = object : OutSideServiceAreaBottomSheetDialog.OnButtonClickListener {
                override fun onAcceptClick() {
                    // The flag must be copied before backToStep1 so it is already set when the
                    // user returns to step 1.
                    this@ChooseLocationViaTextSearchFragment.isSkipCheckExtService = isExtendServices
                    backToStep1()
                }

                override fun onBackClick() {}
            }
        ).show(childFragmentManager, "OutSideServiceAreaBottomSheetDialog")
    }

    private fun showDistanceErrBottomSheet() {
        binding.flProgress.root.setVisible(false)
        DistanceErrorBottomSheet(
            requireContext(),
            isSelectOnMapBtnVisible = true,
            object : DistanceErrorBottomSheet.OnButtonClickListener {
                // Clicks the map icon in the top bar, which only works when the host activity is a
                // NewChooseLocationActivity; any other host throws ClassCastException.
                override fun onSelectOnMapClick() {
                    (activity as NewChooseLocationActivity).topBarFragment.viewMapIcon.performClick()
                }

                override fun onBackClick() {}
            }
        ).show(childFragmentManager, "DistanceErrorBottomSheet")
    }

    private fun showFMZErrorBottomSheet() {
        // Nothing is shown when the view model has no blog link.
        viewModel.fmzBlogLink?.let {
            OutSideFullDayRadiusBottomSheetDialog(
                requireContext(),
                it
            ).show(childFragmentManager, "OutSideFullDayRadiusBottomSheetDialog")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BaseEvent) {
        // Only this event name reloads recent locations; other BaseEvents are ignored.
        if (event.name == "EVENT_CREATE_MY_LOCATION_FROM_RECENT") {
            viewModel.getRecentLocations_2()
        }
    }

    private fun handleErrorResponse(error: CommonErrorModel) {
        binding.flProgress.root.setVisible(false)
        // Sets both coordinates of the stored location to "0" and shows the server's message as
        // the field's error.
        viewModel.geoLocationValue?.lat = "0"
        viewModel.geoLocationValue?.lng = "0"
        binding.etSearch.requestFocus()
        binding.etSearch.error = error.error
    }

    private fun callApiGetPlaceDetails(geoLocation: GeoLocation) {
        Dlog.d(geoLocation.toString())
        // Creates a session UUID only when none is stored, so both repository branches below send
        // the same value.
        if (DSharedPref.uuidValue.isNullOrEmpty()) {
            DSharedPref.uuidValue = Utils.generateUUID()
        }

        // The V2 repository is used only when the map service version is V2 and the flow is not
        // LCL. LCL always uses the older repository, which takes no source argument.
        if (StaticVariables.mapServiceVersion == MapServiceVersion.V2.value && !viewModel.isLCL) {
            mapV2Repository.getPlaceDetails(
                geoLocation.place_id ?: "",
                DSharedPref.uuidValue,
                geoLocation.source,
                viewModel.fromWhichService
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    binding.flProgress.root.setVisible(true)
                }
                .doOnEvent { _, _ ->
                    binding.flProgress.root.setVisible(false)
                    DSharedPref.uuidValue = ""
                }
                .subscribe(
                    { response ->
                        addMoreLocationDetails(geoLocation, response[0])
                    },
                    { error ->
                        context?.let { ctx ->
                            ResponseUtils.handleAndShowErrorDialog(
                                ctx,
                                error
                            ) {
                                // Retry calls this method again with the same location, repeating
                                // the UUID check and the repository choice.
                                callApiGetPlaceDetails(geoLocation)
                            }
                        }
                    }
                )
        } else {
            mapRepository.getPlaceDetails(
                geoLocation.place_id ?: "",
                DSharedPref.uuidValue ?: "",
                viewModel.fromWhichService
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    binding.flProgress.root.setVisible(true)
                }
                .doOnEvent { _, _ ->
                    binding.flProgress.root.setVisible(false)
                    DSharedPref.uuidValue = ""
                }
                .subscribe(
                    { response ->
                        addMoreLocationDetails(geoLocation, response[0])
                    },
                    { error ->
                        context?.let { ctx ->
                            ResponseUtils.handleAndShowErrorDialog(
                                ctx,
                                error
                            ) {
                                callApiGetPlaceDetails(geoLocation)
                            }
                        }
                    }
                )
        }
    }

    private fun handleGeoLocationValue() {
        // Does nothing when there is no location or its full text is null or empty.
        val geoLocationValue = viewModel.geoLocationValue ?: return
        val fullName = geoLocationValue.fullText
        if (fullName.isNullOrEmpty()) return // Return if fullName is empty

        binding.ivClearSearch.visibility = View.VISIBLE
        setTextButDontSearch = true
        binding.etSearch.setText(fullName)
        showSearchIcon(false)
        // Puts the cursor at the end of the text, for example at index 12 for a 12-character
        // address.
        binding.etSearch.setSelection(fullName.length)

        if (geoLocationValue.isLocationErr) showLazyAddressError(geoLocationValue)

        if (geoLocationValue.isErrOSA) {
            isErrOSA = true
            // For LCL, an out-of-area location clears the field and hides the error layout. It is
            // reported to the callback only if it came from a saved location, and that flag is
            // cleared first so the report happens once.
            if (viewModel.isLCL) {
                binding.etSearch.setText("")
                displayLayoutErr(View.GONE, false, true)
                if (geoLocationValue.isFromSavedLocation) {
                    geoLocationValue.isFromSavedLocation = false
                    chooseLocationCallback?.onSelectedLocation(
                        viewModel.locationIndex,
                        geoLocationValue.toGeoLocationLCL()
                    )
                }
            } else {
                displayLayoutErr(View.VISIBLE, false, true)
            }
        }
        // These checks are independent, so a location with several errors calls displayLayoutErr
        // several times, in this order.
        if (geoLocationValue.isDistanceErr) {
            isDistanceErr = true
            displayLayoutErr(View.VISIBLE, errDistance = true)
        }
        if (geoLocationValue.isOutSideFullDayRadiusErr) {
            isOutSideFullDayRadius = true
            displayLayoutErr(View.VISIBLE, isOutSideFullDayRadius = true)
        }
    }

    private fun openMap() {
        listener?.onOpenMap()
        // -1 when the extra is missing, null when there is no activity or no extras.
        val locationIndex = activity?.intent?.extras?.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER", -1)
        val source = activity?.intent?.extras?.getString("BUNDLE_FROM")
        // LCL always reports "LCL"; otherwise the intent extra wins over the fragment argument.
        val product = if (viewModel.isLCL) {
            "LCL"
        } else {
            activity?.intent?.extras?.getString("BUNDLE_PRODUCT") ?: arguments?.getString(
                "BUNDLE_PRODUCT"
            )
        }
        MoengageHelper.trackOpenMapScreen(
            currentPosition = locationIndex,
            source = source,
            product = product
        )
    }


    private fun initNeedHelpUI() {
        // Stops if the fragment has no context or is not attached, before the four init steps
        // touch the UI.
        context ?: return
        if (!isAdded) return
        initChooseFromMapText()
        initShowMoreText()
        initContactCsText()
        updateNeedHelpDivider()
    }

}
