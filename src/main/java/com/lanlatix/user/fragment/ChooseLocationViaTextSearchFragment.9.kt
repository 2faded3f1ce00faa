/*
 * Drives a location picker that searches addresses by text, merging the signed-in user's saved
 * locations with map-service autocomplete results, and checks a chosen point against distance,
 * coverage and island rules. Every lookup picks between the V2 map repository and the older one by
 * the same test: the V2 service version is active and the view model is not in LCL mode.
 * Autocomplete and nearby-place queries share one session UUID kept in DSharedPref, which is
 * created only when the stored value is empty. Validation runs through checkLocationValid, which
 * chains a distance check and then one server check, and reports each failure through
 * displayLayoutErr.
 */
package com.lanlatix.user.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.lanlatix.user.R
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.map_v2.model.MapServiceVersion
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.networking.GoogleApiWrapper
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.decodeBase64
import com.lanlatix.user.utils.getGone
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setGone
import io.reactivex.Single
import io.sentry.android.core.SentryLogcatAdapter

// Lets the user pick a location by text search.
class ChooseLocationViaTextSearchFragment :
    BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack, LocationHelper.LocationHelperListener {

    // Region 1: variables
    private var nearByStoreAdapter: PlacesAdapter? = null
    /**
     * Filled by getNearByStore, which appends results and notifies nearByStoreAdapter; nothing
     * shown here clears it.
     */
    private val nearByLocations = mutableListOf<GeoLocation>()
    /**
     * When true, checkLocationValid uses the PTL location check instead of the pickup or drop-off
     * checks.
     */
    private var isCargo: Boolean = false
    /**
     * Holds the last result of checkDistanceValid as stored by checkLocationValid.
     */
    private var isDistanceErr: Boolean = false

    // Region 2: fragment with arguments
    companion object {
        /**
         * Used as the log tag when the nearby-place query fails.
         */
        val TAG: String = ChooseLocationViaTextSearchFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ChooseLocationViaTextSearchFragment =
            ChooseLocationViaTextSearchFragment()

        /**
         * Stores the country code under the "ARG_COUNTRY_CODE" argument key; newInstance creates
         * the fragment with no arguments.
         */
        fun newInstanceWithParams(countryCode: String): ChooseLocationViaTextSearchFragment {
            return ChooseLocationViaTextSearchFragment().apply {
                arguments = Bundle().apply { putString("ARG_COUNTRY_CODE", countryCode) }
            }
        }
    }

    // Region 3: api service calls
    private fun getGeoCodingFromLatLng(input: String): Single<List<GeoLocation>> {
        // An empty view-model country code falls back to MainApplication.country_code, while a
        // null one stays null; the older repository gets no country code at all.
        return if (StaticVariables.mapServiceVersion == MapServiceVersion.V2.value && !viewModel.isLCL) {
            val countryCode =
                viewModel.countryCode?.ifEmpty { MainApplication.country_code }
                    ?: viewModel.countryCode
            mapV2Repository.rxReverseGeocodingByLatLong(
                input, countryCode
            )
        } else {
            mapRepository.reverseGeocodingByLatLong(input)
        }
    }

    /**
     * Follows the same V2-or-older routing as getGeoCodingFromLatLng, and both repositories also
     * receive the optional reference location and viewModel.fromWhichService.
     */
    private fun getGeoCodingFromAddress(
        address: String,
        geoLocation: GeoLocation? = null
    ): Single<List<GeoLocation>> {
        return if (StaticVariables.mapServiceVersion == MapServiceVersion.V2.value && !viewModel.isLCL) {
            val countryCode =
                viewModel.countryCode?.ifEmpty { MainApplication.country_code }
                    ?: viewModel.countryCode
            mapV2Repository.rxReverseGeocodingByAddress(
                address, countryCode, geoLocation, viewModel.fromWhichService
            )
        } else {
            mapRepository.reverseGeocodingByAddress(
                address, geoLocation, viewModel.fromWhichService
            )
        }
    }

    /**
     * Builds the search result stream: autocomplete results alone for guests, or saved locations
     * followed by autocomplete results for logged-in users; notFound is passed to the V2
     * autocomplete and to every saved-location conversion.
     */
    private fun getAddressesFromAutoCompleteAndMyLocation(
        input: String, notFound: Boolean = false
    ): Single<List<GeoLocation>> {
        val user = DSharedPref.UserData.customer
        val isBpAccount = DSharedPref.UserData.isBpAccount
        // A company id is sent only for business accounts employed by more than one company, and
        // it is taken from the current account; in every other case the saved-location search gets
        // null.
        val companyId = if (isBpAccount && user!!.employs != null && user.employs!!.size > 1) {
            user.currentAccount!!.company!!.id
        } else null
        val countryCodeAc =
            viewModel.countryCode?.ifEmpty { MainApplication.country_code }
                ?: viewModel.countryCode
        // A non-empty dynamicPlacesAPI from the view model wins; otherwise the key comes from a
        // string resource decoded from Base64.
        val key = viewModel.dynamicPlacesAPI.ifEmpty {
            requireContext().resources.getString(R.string.google_places_api_key).decodeBase64()
        }

        // The session UUID persists across calls, so only the first query after the stored value
        // is emptied reports a new session.
        var isNewSession = false
        if (DSharedPref.uuidValue.isEmpty()) {
            DSharedPref.uuidValue = Utils.generateUUID()
            isNewSession = true
        }

        val addressFromAutoComplete = if (StaticVariables.mapServiceVersion == MapServiceVersion.V2.value
            && !viewModel.isLCL
        ) {
            mapV2Repository.getAddressesByAutocomplete(
                input,
                countryCodeAc,
                DSharedPref.uuidValue,
                isNewSession,
                key,
                viewModel.fromWhichService,
                viewModel.currentLocation,
                notFound
            )
        } else {
            mapRepository.getAddressesByAutocomplete(
                input,
                countryCodeAc,
                DSharedPref.uuidValue,
                isNewSession,
                key,
                viewModel.fromWhichService
            )
        }

        return if (DSharedPref.UserData.isLoggedIn) {
            // zip emits only after both sources succeed, and it fails if either fails, except for
            // the 401 case handled below.
            Single.zip(
                myLocationDataSource.searchAll(
                    input,
                    1,
                    false,
                    companyId?.toInt()
                ).onErrorResumeNext { error ->
                    // an unauthorized session only loses the saved locations
                    if (ResponseUtils.getError(requireContext(), error).statusCode == 401) {
                        Single.just(ObjectWithPaginationModel<MyLocation>().apply {
                            objectList = emptyList()
                        })
                    } else Single.error(error)
                }.map { result ->
                    result.objectList.orEmpty().map { myLocation -> myLocation.toGeoLocation(notFound) }
                },
                addressFromAutoComplete,
                { myLocations: List<GeoLocation>, autoCompleteLocations: List<GeoLocation> ->
                    // saved locations come ahead of the autocomplete results
                    myLocations + autoCompleteLocations
                }
            )
        } else {
            addressFromAutoComplete
        }
    }

    // Region 4: utils function
    private fun showSearchIcon(show: Boolean) {
        // The search icon is hidden only when there is text and show is false, and the
        // add-location button takes the opposite state; for example, text "abc" with show false
        // hides the icon and shows the button, while empty text keeps the icon and hides the
        // button.
        binding.imageSearch.setGone(binding.etSearch.text.toString().isNotEmpty() && !show)
        binding.ivAddNewLocation.setGone(!binding.imageSearch.getGone())
        if (viewModel.isLCL) {
            binding.imageSearch.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cl_default
                )
            )
        }
    }

    /**
     * A null location makes this a no-op, and so does a detached fragment, since the query needs
     * the activity.
     */
    private fun getNearByStore(location: GeoLocation?) {
        if (location != null) {

            // create new session
            var isNewSession = false
            if (TextUtils.isEmpty(DSharedPref.uuidValue)) {
                isNewSession = true
                DSharedPref.uuidValue = Utils.generateUUID()
            }
            // api goole auto complete
            activity?.let {
                // The location is sent as "lat,lng", for example "1.3,103.8".
                val mLatLng = "${location.lat},${location.lng}"
                GoogleApiWrapper.getAutoCompleteNearByPlace(
                    it,
                    mLatLng,
                    DSharedPref.uuidValue,
                    isNewSession,
                    viewModel.dynamicPlacesAPI,
                    true,
                    object : ICallBack {
                        override fun onSuccess(data: Any?) {
                            if (data == null) return

                            // Items in the list that are not GeoLocation are dropped, and a result
                            // that is not a list counts as empty, so nothing is added.
                            val nearByStore =
                                if (data is List<*>) data.filterIsInstance<GeoLocation>()
                                else null

                            if (nearByStore.isNullOrEmpty()) return

                            nearByLocations += nearByStore
                            nearByStoreAdapter?.notifyDataSetChanged()
                        }

                        override fun onFailure(error: CommonErrorModel) {
                            SentryLogcatAdapter.e(TAG, "Google API client is not connected for autocomplete query.")
                        }

                        override fun onCompleted() {}
                    }
                )
            }
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the no-result layout.
     */
    internal fun displayLayoutLocationNotFound(viewVisibility: Int) {
        binding.llNoResult.visibility = viewVisibility
    }

    /**
     * Checks for the error kinds run in a fixed order: distance, then full-day radius, then the
     * island change (only off the pickup stop), with the out-of-service-area message as the
     * fallback, so only the first true flag decides the text and the more-info action.
     */
    private fun displayLayoutErr(
        viewVisibility: Int,
        isInside: Boolean = false,
        isInsideCountry: Boolean = false,
        isDistanceErr: Boolean = false,
        isOutSideFullDayRadius: Boolean = false,
        isErrWhenChangeIsland: Boolean = false,
    ) {
        // Validation callbacks can arrive after the fragment is detached, and requireContext and
        // getString would throw then.
        if (!isAdded) return
        if (viewVisibility == View.VISIBLE) {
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
        } else {
            // Hiding the error resets the lazy-address error styling instead of repainting the red
            // background.
            clearErrorLazyAddress()
        }
        binding.layoutError.visibility = viewVisibility
        // The more-info button follows the error layout here, but the island branch below hides it
        // again because it has no bottom sheet.
        binding.btnMoreInfo.visibility = viewVisibility

        when {
            isDistanceErr -> {
                binding.txtErr.text =
                    getString(R.string.txt_address_is_not_recognized)
                binding.btnMoreInfo.setOnClickListener {
                    showDistanceErrBottomSheet()
                }
            }

            isOutSideFullDayRadius -> {
                binding.txtErr.text =
                    getString(R.string.txt_full_day_megazone_error_message)
                binding.btnMoreInfo.setOnClickListener {
                    showFMZErrorBottomSheet()
                }
            }

            // An island error on the pickup stop falls through to the out-of-service-area message.
            isErrWhenChangeIsland && !viewModel.isPickupLocation -> {
                binding.txtErr.text =
                    getString(R.string.txt_err_when_change_to_diff_island)
                binding.btnMoreInfo.setGone(true)
            }

            else -> {
                //osa err
                binding.txtErr.text = getString(R.string.txt_error_osa)
                binding.btnMoreInfo.setOnClickListener {
                    showOsaBottomSheet(
                        isInside,
                        isInsideCountry,
                    )
                }
            }
        }
    }

    /**
     * The callback receives true only when the location passes; the distance check runs first, and
     * server checks run only if it passes.
     */
    private fun checkLocationValid(callback: ((Boolean) -> Unit)?) {
        checkDistanceValid { isValid ->
            isDistanceErr = isValid
            // Here true from checkDistanceValid means a distance error, so the callback is given
            // false.
            if (isValid) {
                displayLayoutErr(View.VISIBLE, isDistanceErr = true)
                callback?.invoke(!isValid)
            } else {
                if (isCargo) {
                    viewModel.callApiCheckLocationPtl { isLocationValid ->
                        if (!isLocationValid) {
                            displayLayoutErr(View.VISIBLE)
                        }
                        callback?.invoke(isLocationValid)
                    }
                } else {
                    // Index 0 is checked as the pickup stop, and both inside flags must be true;
                    // for example, inside true and country false fails and shows the
                    // out-of-service-area error.
                    if (viewModel.locationIndex == 0) {
                        viewModel.callApiCheckPickupValid { isInside, isInsideCountry ->
                            val isLocationValid = isInside && isInsideCountry
                            if (!isLocationValid) {
                                displayLayoutErr(View.VISIBLE, isInside, isInsideCountry)
                            }
                            callback?.invoke(isLocationValid)
                        }
                    } else {
                        // Without service, vehicle and time type IDs the drop-off check is skipped
                        // and the location is accepted.
                        if (viewModel.serviceTypeID.isEmpty() || viewModel.vehicleTypeID.isEmpty() || viewModel.timeTypeID.isEmpty()) {
                            callback?.invoke(true)
                            return@checkDistanceValid
                        }
                        viewModel.callApiCheckLocation { isInside, isInsideCountry, isErrWhenChangeIsland ->
                            val isLocationValid = isInside && isInsideCountry && !isErrWhenChangeIsland
                            if (!isLocationValid) {
                                displayLayoutErr(
                                    View.VISIBLE,
                                    isInside,
                                    isInsideCountry,
                                    isErrWhenChangeIsland = isErrWhenChangeIsland
                                )
                            }
                            callback?.invoke(isLocationValid)
                        }
                    }
                }
            }
        }
    }
}
