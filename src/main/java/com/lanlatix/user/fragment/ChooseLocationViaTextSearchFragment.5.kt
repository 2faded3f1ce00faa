/*
 * Lets the user pick a location from a search list and finishes the host activity with that
 * location once it is complete. onItemClick looks at what the picked GeoLocation lacks and routes
 * it to a geocode call, a place-details call or a saved-location lookup; a complete location is
 * stored in the view model, shown in etSearch, checked for valid address components and passed to
 * onUpdateDataAndBackToStep1. The view model's current GeoLocation is the state these steps share.
 * requestBackToPreScreen finishes with result extras only when the search text still matches that
 * stored location. Before returning, updateRecentLocation decides whether the recent entry is
 * updated or newly saved on the server.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.lanlatix.user.R
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.interfaces.ApiCallback
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.LocationStorageManager
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setVisible
import com.google.android.gms.maps.model.LatLng
import retrofit2.HttpException
import java.util.concurrent.Callable

class ChooseLocationViaTextSearchFragment : BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack, LocationHelper.LocationHelperListener {
    /**
     * Raised just before each setText on etSearch made by code, marking that text change as coming
     * from a chosen location rather than from typing.
     */
    private var setTextButDontSearch = false

    /**
     * When true, a picked location's primaryText fills the search box instead of fullText, and the
     * place-details branch for locations without a country code is skipped.
     */
    private var isShopping = false
    private var isNeedChangeTimeType = false
    private var isSkipCheckExtService = false

    /**
     * Recent locations that updateRecentLocation compares against; a match within distance 20
     * hands its id_recent_location to the current location.
     */
    private val locations: ArrayList<GeoLocation> = ArrayList()
    /**
     * When true, updateRecentLocation updates an existing server entry even if no nearby match was
     * found.
     */
    private var needUpdateRecentLocation = false
    /**
     * Readable from outside but written only here; backToPreScreen copies this and
     * isOutSideFullDayRadius into the result extras.
     */
    var isErrOSA = false
        private set
    var isOutSideFullDayRadius = false
        private set
    private var isDistanceErr = false
    private var isRecentListShowing = false
    private var isKeyboardOpen = false
    /**
     * The checks run in order and the first one that matches returns. So an incomplete location is
     * always resolved by a request before it reaches the final branch.
     */
    override fun onItemClick(
        geoLocation: GeoLocation?,
        isListRecent: Boolean,
        isCurrentLocation: Boolean
    ) {
        if (isListRecent) {
            // firebase tracking
            FireBaseTrackerManager.trackSelectRecentlyUsedLocation()
        }
        isRecentListShowing = false

        // geoLocation cannot be null here, because isNullOrEmpty on a null lat is true and the
        // negated test would fail. A non-contact location with coordinates but no address
        // components is geocoded to fill those components.
        if (geoLocation?.address_components.isNullOrEmpty() &&
            !geoLocation?.lat.isNullOrEmpty() &&
            !geoLocation?.lng.isNullOrEmpty() &&
            geoLocation?.contact_id == 0
        ) {
            callAPIGeocodeByAddress(geoLocation!!)
            return
        }
        if (geoLocation != null) {
            // Neither coordinate is known, so place details must supply them first.
            if (TextUtils.isEmpty(geoLocation.lat) && TextUtils.isEmpty(geoLocation.lng)) {
                callApiGetPlaceDetails(geoLocation)
                return
            }
        }
        // A search result with a place_id but no country code is also completed through place
        // details, except in shopping mode.
        if (geoLocation != null && geoLocation.contact_id == 0 && TextUtils.isEmpty(geoLocation.country_code) && !isShopping && !geoLocation.place_id.isNullOrEmpty()) {
            callApiGetPlaceDetails(geoLocation)
            return
        }

        // Saved contacts (contact_id above 0) are reloaded by id, and the progress overlay stays
        // up until a callback returns.
        if (geoLocation != null && geoLocation.contact_id > 0) {
            binding.flProgress.root.setVisible(true)
            getViewModel().getLocationDetails(
                geoLocation.contact_id,
                object : ApiCallback<MyLocation> {

                    override fun onError(model: CommonErrorModel) {
                        super.onError(model)
                    }

                    override fun onSuccess(result: MyLocation?) {
                        if (result != null) {
                            binding.flProgress.root.setVisible( false)

                            val newGeoLocationData = result.toGeoLocation()

                            getViewModel().setGeoLocationData(newGeoLocationData)

                            // Invalid address components stop the flow at the lazy-address error
                            // instead of navigating on.
                            if (getViewModel().isAddressComponentNotValid(newGeoLocationData)) {
                                showLazyAddressError(newGeoLocationData)
                                return
                            }

                            onUpdateDataAndBackToStep1(getGeolocationSource(geoLocation.source, isListRecent))
                        }
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)

                        binding.flProgress.root.setVisible( false)

                        // An HTTP 403 falls back to the clicked location as it is and continues
                        // the same flow. Any other error shows a dialog whose retry repeats this
                        // whole click with the same arguments.
                        if ((error as? HttpException)?.code() == 403) {
                            getViewModel().setGeoLocationData(geoLocation)

                            if (getViewModel().isAddressComponentNotValid(geoLocation)) {
                                showLazyAddressError(geoLocation)
                                return
                            }

                            onUpdateDataAndBackToStep1(getGeolocationSource(geoLocation.source, isListRecent))
                        } else {
                            ResponseUtils.handleAndShowErrorDialog(
                                requireContext(), error
                            ) {
                                onItemClick(
                                    geoLocation, isListRecent, isCurrentLocation
                                )
                            }
                        }
                    }
                })
            return
        }

        // Offline, a dialog is shown whose retry repeats the click; nothing is stored.
        if (!Utils.isNetworkAvailable(context)) {
            val err = CommonErrorModel()
            err.statusCode = 4004
            err.error = getString(R.string.error_history)
            context?.let { context ->
                err.showErrorDialog(context, Callable {
                    onItemClick(geoLocation, isListRecent, isCurrentLocation)
                    null
                })
            }

            return
        }
        // Marked as not new, so updateRecentLocation later skips its server branch and only stores
        // the location locally.
        getViewModel().setNewRecentLocation(false)
        getViewModel().setGeoLocationData(geoLocation)
        isRecentListShowing = true

        // hide error
        binding.ivError.visibility = View.GONE
        binding.ivClearSearch.visibility = View.GONE

        binding.flProgress.root.setVisible( false)

        hideKeyboard()
        // A latLng of exactly (0.0, 0.0) is handled like a missing one: the search field gets
        // focus and an error instead of the location being accepted.
        if (geoLocation?.latLng != null && geoLocation.latLng != LatLng(0.0, 0.0)) {
            // The text is read back from the view model, which was just set to geoLocation. If
            // both texts are empty, the field keeps its current content.
            if (!geoLocation.primaryText.isNullOrEmpty() && isShopping) {
                setTextButDontSearch = true
                binding.etSearch.setText(getViewModel().getGeoLocationValue()?.primaryText)
                showSearchIcon(false)
            } else if (!geoLocation.fullText.isNullOrEmpty()) {
                setTextButDontSearch = true
                binding.etSearch.setText(getViewModel().getGeoLocationValue()?.fullText)
                showSearchIcon(false)
            }

            // Moves the cursor to the end of whatever text is now in the field.
            binding.etSearch.setSelection(binding.etSearch.length())

            if (getViewModel().isAddressComponentNotValid(geoLocation)) {
                showLazyAddressError(geoLocation)
                return
            }

            onUpdateDataAndBackToStep1(getGeolocationSource(geoLocation.source, isListRecent))

        } else {
            binding.etSearch.requestFocus()
            binding.etSearch.error = getString(R.string.lanlatix_error_location)
        }
    }

    /**
     * Copies coordinates and address components from a fetched result onto the picked location and
     * derives country_code from the first component whose first type is "country". For example,
     * types ["country","political"] with short_name "SG" give "SG". With no such component,
     * country_code becomes an empty string. Any exception is logged and swallowed.
     */
    private fun addMoreLocationDetails(
        geoLocation: GeoLocation, newGeoLocationData: GeoLocation
    ) {
        try {
            context?.let { Utils.hideKeyboard(it) }
            geoLocation.lat = newGeoLocationData.lat
            geoLocation.lng = newGeoLocationData.lng
            var countryCode = ""
            if (!newGeoLocationData.address_components.isNullOrEmpty()) {
                geoLocation.address_components = newGeoLocationData.address_components
                for (model in newGeoLocationData.address_components!!) {
                    if (model.types != null && model.types?.isNotEmpty() == true && model.types!![0].equals(
                            "country", ignoreCase = true
                        )
                    ) {
                        countryCode = model.short_name ?: break
                        break
                    }
                }
            }
            geoLocation.country_code = countryCode
            showSearchIcon(false)
            binding.etSearch.visibility = View.VISIBLE
            // Prefers fullText and falls back to primaryText when fullText is empty.
            if (geoLocation.fullText!!.isNotEmpty()) {
                setTextButDontSearch = true
                binding.etSearch.setText(geoLocation.fullText)
            } else {
                binding.etSearch.setText(geoLocation.primaryText)
            }
            binding.etSearch.setSelection(binding.etSearch.length())
            // Marked as new so that updateRecentLocation may send it to the server.
            getViewModel().setNewRecentLocation(true)
            getViewModel().setGeoLocationData(geoLocation)

            if (getViewModel().isAddressComponentNotValid(geoLocation)) {
                showLazyAddressError(geoLocation)
                return
            }

            onUpdateDataAndBackToStep1(getGeolocationSource(geoLocation.source))
        } catch (ex: Exception) {
            Logger.e("ExceptionLog", ex)
        }
    }

    fun onKeyboardOpened() {
        Dlog.d("")
        isKeyboardOpen = true
    }

    /**
     * Dismissing the keyboard shows layoutHorizontalButton again; opening it only records the
     * state.
     */
    fun onKeyboardDismissed() {
        Dlog.d("")
        showMyLocation()
        isKeyboardOpen = false
    }

    private fun showMyLocation() {
        binding.layoutHorizontalButton.visibility = View.VISIBLE
    }

    /**
     * Returns true and finishes only when a stored location has coordinates and the search text
     * equals its fullText, primaryText or secondaryText, ignoring case. For example, typing "main
     * st" matches a primaryText of "Main St". Otherwise it returns false and leaves the back
     * action to the caller.
     */
    fun requestBackToPreScreen() :Boolean {
        return if (getViewModel().getGeoLocationValue()?.latLng != null
            && (getViewModel().getGeoLocationValue()!!.fullText!!.equals(
                binding.etSearch.text.toString(),
                ignoreCase = true
            ) || getViewModel().getGeoLocationValue()!!.primaryText.equals(
                binding.etSearch.text.toString(), ignoreCase = true
            ) || getViewModel().getGeoLocationValue()!!.secondaryText.equals(
                binding.etSearch.text.toString(), ignoreCase = true
            ))) {
            updateRecentLocation(getViewModel().getGeoLocationValue())
            backToPreScreen()
            return true
        } else {
            return false
        }
    }
    private fun updateRecentLocation(locationNeedToSave: GeoLocation?) {
        Dlog.d("")
        // For a location that is not new, only the local save at the end runs.
        if (locationNeedToSave == null) return
        if (getViewModel().isNewRecentLocation()) {
            var isNeedAdd = true
            var isNeedAddToServer = true
            val geoLocationValue = getViewModel().getGeoLocationValue() ?: return
            for (geoLocation in locations) {
                val distance = geoLocationValue.distanceTo(geoLocation)
                // The first recent location within 20 units of distanceTo counts as the same
                // place, and its id is copied so the server entry is updated rather than
                // duplicated.
                if (distance <= 20) {
                    isNeedAdd = false
                    isNeedAddToServer = false
                    getViewModel().getGeoLocationValue()?.id_recent_location =
                        geoLocation.id_recent_location
                    break
                }
            }
            // A nearby match, or needUpdateRecentLocation, leads to an update; with no match a new
            // server entry is saved.
            if (needUpdateRecentLocation || !isNeedAdd) {
                updateRecentLocationOnServer(getViewModel().getGeoLocationValue()!!)
            } else if (!isNeedAddToServer) {
                if (getViewModel().getGeoLocationValue()!!.contact_id != 0) {
                    saveRecentLocationOnServer(getViewModel().getGeoLocationValue()!!)
                }
            } else {
                saveRecentLocationOnServer(getViewModel().getGeoLocationValue()!!)
            }
        }
        // The local recent list is saved whenever the location is non-null, whether or not the
        // server was contacted.
        LocationStorageManager.saveRecentLocations(
            context, getViewModel().getGeoLocationValue()
        )
    }

    private fun backToPreScreen() {
        // Reuses the launching intent's extras bundle. If that intent has no extras, every put is
        // skipped and the result intent carries no data.
        val extras = activity?.intent?.extras
        extras?.putParcelable(
            "DROP_OFF_LOCATION", getViewModel().getGeoLocationValue()
        )
        extras?.putBoolean("BUNDLE_IS_ERR_OSA", isErrOSA)
        getViewModel().getErrorOsaList()?.let { errorOsaList ->
            extras?.putIntegerArrayList(
                "BUNDLE_IS_ERR_OSA_LIST", errorOsaList as ArrayList<Int>
            )
        }
        extras?.putBoolean(
            "BUNDLE_IS_SKIP_CHECK_EXT_SERVICE", isSkipCheckExtService
        )
        extras?.putBoolean("BUNDLE_IS_DISTANCE_ERR", isDistanceErr)

        extras?.putBoolean("BUNDLE_IS_OUTSIDE_FULLDAY_RADIUS", isOutSideFullDayRadius)
        extras?.putBoolean("BUNDLE_IS_NEED_CHANGE_TIME_TYPE", isNeedChangeTimeType)
        extras?.putInt("BUNDLE_AREA_ID", getViewModel().getAreaId())
        extras?.putBoolean(
            "BUNDLE_IS_LONGHAUL_VALID", getViewModel().isForceToLongHaul()
        )
        Dlog.d(extras.toString())
        val intent = Intent()
        extras?.let {
            intent.putExtras(it)
        }
        // The result is set before finish so the caller receives it, and the slide transition is
        // applied after finish.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
        activity?.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * Writes the current value back into the view model, then pops the navigation stack to
     * location_detail_dest while keeping that destination.
     */
    private fun updateNewLocation() {
        val geoLocationValue = getViewModel().getGeoLocationValue()
        getViewModel().setGeoLocationData(geoLocationValue)
        NavHostFragment.findNavController(this@ChooseLocationViaTextSearchFragment).popBackStack(R.id.location_detail_dest, false)
    }



    /**
     * The error icon is always shown. With text present, the text is recolored and the clear
     * button shown; with an empty field, the clear button is hidden.
     */
    private fun showError() {
        if (!TextUtils.isEmpty(binding.etSearch.text)) {
            binding.ivError.visibility = View.VISIBLE
            binding.etSearch.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.stroke_map_zone)
            )

            binding.ivClearSearch.visibility = View.VISIBLE
        } else {
            binding.ivError.visibility = View.VISIBLE
            binding.ivClearSearch.visibility = View.GONE
        }
    }
}
