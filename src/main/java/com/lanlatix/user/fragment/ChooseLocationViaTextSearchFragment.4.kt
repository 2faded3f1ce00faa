/*
 * Lets the user pick a delivery location from text search results and turns a chosen result into a
 * saved location. The host activity must implement OnFragmentInteractionListener and may implement
 * ChooseLocationListener; both are picked up in onAttach. A tapped result enters through
 * onAddNewItem. If it has no coordinates, place details are fetched first, from the V2 or the
 * older map repository, under a session UUID kept in DSharedPref. The result then goes to
 * doOnAddNewItem, which saves it for a logged-in user or asks the user to log in first.
 */
package com.lanlatix.user.fragment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast
import com.lanlatix.user.R
import com.lanlatix.user.activity.ChooseLocationListener
import com.lanlatix.user.activity.LoginCallback
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.map_v2.model.DMapSource
import com.lanlatix.user.data.map_v2.model.MapServiceVersion
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import org.greenrobot.eventbus.EventBus

class ChooseLocationViaTextSearchFragment :
    BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack,
    LocationHelper.LocationHelperListener {

    private var listener: OnFragmentInteractionListener? = null
    private var chooseLocationCallback: ChooseLocationListener? = null

    /**
     * Set to true only after geocoding an address returns at least one result.
     */
    private var needUpdateRecentLocation = false

    /**
     * This is lateinit, so it must be assigned before onResume attaches it, or the access throws.
     * It is attached in onResume and detached in onStop.
     */
    private lateinit var searchTextWatcher: TextWatcher

    interface OnFragmentInteractionListener {
        fun onOpenMap() {}
        fun onRequestMapSearch()
        fun onClickMyLocation()
    }

    override fun onResume() {
        super.onResume()
        binding.etSearch.addTextChangedListener(searchTextWatcher)
        // Clears the session UUID on each resume, so the next place-details lookup starts a new
        // session.
        DSharedPref.uuidValue = ""

    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        binding.etSearch.removeTextChangedListener(searchTextWatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without ChooseLocationListener leaves this null, while a host
        // without OnFragmentInteractionListener fails right away.
        chooseLocationCallback = (context as? ChooseLocationListener)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Items that already carry coordinates go straight on. Otherwise the place_id is resolved to
     * full details first, and progress is shown while the request runs. For example, latLng of
     * (0.0, 0.0) with lat "1.3" and lng "103.8" still counts as having coordinates, because the
     * second clause accepts the string fields.
     */
    override fun onAddNewItem(geoLocation: GeoLocation?) {
        // validate data
        val isCurrentLocationHasLatLng =
            (geoLocation?.latLng?.latitude != 0.0 && geoLocation?.latLng?.longitude != 0.0)
                    || (!geoLocation?.lat.isNullOrEmpty() && !geoLocation?.lng.isNullOrEmpty())
        if (isCurrentLocationHasLatLng) {
            doOnAddNewItem(geoLocation)
        } else {
            // Reuses a UUID already set in this session and creates one only when it is empty, so
            // the lookups in one session share a token.
            if (TextUtils.isEmpty(DSharedPref.uuidValue)) {
                DSharedPref.uuidValue = Utils.generateUUID()
            }
            // The V2 repository is used only when the configured map version is V2 and the view
            // model is not in LCL mode. Every other case takes the older repository.
            val isUsingMapV2OnWebSite =
                StaticVariables.mapServiceVersion == MapServiceVersion.V2.value && !viewModel.isLCL()
            if (isUsingMapV2OnWebSite) {
                mapV2Repository.getPlaceDetails(
                    geoLocation?.place_id.orEmpty(), DSharedPref.uuidValue,
                    geoLocation?.source.orEmpty(), viewModel.getFromWhichService()
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        binding.flProgress.root.setVisible(true)
                    }.doOnEvent { t1, t2 ->
                        binding.flProgress.root.setVisible(false)
                        // doOnEvent runs on success and on error alike, so the UUID is always
                        // cleared once a lookup ends.
                        DSharedPref.uuidValue = ""
                    }.subscribe({ list ->
                        if (!list.isNullOrEmpty()) {
                            // The first V2 detail result replaces the tapped item. An empty list
                            // falls back to the original item, which still lacks coordinates.
                            doOnAddNewItem(list[0])
                        } else {
                            doOnAddNewItem(geoLocation)
                        }
                    }, {
                        // When the fragment is no longer attached, context is null and the error
                        // is dropped without a dialog.
                        context?.let { ctx ->
                            ResponseUtils.handleAndShowErrorDialog(ctx, it) {}
                        }
                    }).disposeBy(onDestroy)
            } else {
                mapRepository.getPlaceDetails(
                    geoLocation?.place_id.orEmpty(),
                    DSharedPref.uuidValue,
                    viewModel.getFromWhichService()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        binding.flProgress.root.setVisible(true)
                    }.doOnEvent { _, _ ->
                        binding.flProgress.root.setVisible(false)
                        DSharedPref.uuidValue = ""
                    }.subscribe({
                        // This path ignores the response and passes on the original geoLocation
                        // unchanged.
                        doOnAddNewItem(geoLocation)
                    }, {
                        context?.let { ctx ->
                            ResponseUtils.handleAndShowErrorDialog(ctx, it) {}
                        }
                    }).disposeBy(onDestroy)
            }
        }
    }

    private fun doOnAddNewItem(geoLocation: GeoLocation?) {
        // Does nothing while a location is being created or edited, so repeated taps cannot start
        // a second flow.
        if (!viewModel.isCreatingNewLocation() && !viewModel.isEditingLocation()) {
            if (viewModel.hasLogin()) {
                viewModel.setGeoLocationData(geoLocation)
                addNewLocation()
            } else {
                // A hard cast, so hosting this fragment in any other activity throws
                // ClassCastException here.
                val chooseLocationActivity = activity as NewChooseLocationActivity
                val serviceTitle = getString(R.string.txt_access_with_google)
                chooseLocationActivity.showLoginDialog(
                    serviceTitle,
                    0,
                    "my locations (mobile)",
                    "FROM_MAIN",
                    47,
                    object : LoginCallback {
                        // Both login-success callbacks end in the same handleLoginSuccess for the
                        // chosen item.
                        override fun onLoginSuccess() {
                            handleLoginSuccess(geoLocation)
                        }

                        override fun onLoginSuccessWithFlag(
                            resultCode: Int,
                            requestCode: Int,
                            data: Intent?
                        ) {
                            handleLoginSuccess(geoLocation)
                        }

                        override fun onLoginFailure() {
                            Toast.makeText(context, "Login Failed", Toast.LENGTH_SHORT).show()
                        }
                    })
            }
        }
    }
    /**
     * Geocodes the item's full text address. An item whose fullText is null is skipped silently,
     * and no progress indicator is shown.
     */
    private fun callAPIGeocodeByAddress(geoLocation: GeoLocation) {
        Dlog.d(geoLocation.toString())
        if (geoLocation.fullText != null) {
            binding.flProgress.root.setVisible(true)
            getGeoCodingFromAddress(geoLocation.fullText.orEmpty(), geoLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    binding.flProgress.root.setVisible(false)
                    // Only the first geocoding match is merged into the location, and an empty
                    // result changes nothing.
                    if (!list.isNullOrEmpty()) {
                        needUpdateRecentLocation = true
                        addMoreLocationDetails(geoLocation, list[0])
                    }
                }, {
                    binding.flProgress.root.setVisible(false)
                    // Unlike onAddNewItem, the error dialog here has a callback that reruns the
                    // same geocode request.
                    ResponseUtils.handleAndShowErrorDialog(requireContext(), it) {
                        callAPIGeocodeByAddress(geoLocation)
                    }
                })
                .disposeBy(onDestroy)
        }
    }

    // Main and sub label for search result:
// 1. Location search - Google
// 2. Current location
// 3. Location search - DB
// 4. Recently used
    fun getGeolocationSource(source: String, isFromListRecent: Boolean = false, isCurrentLocation: Boolean = false): String {
        // The checks run in priority order: a recent entry wins over current location, which wins
        // over the source. LCL mode always reports Google regardless of source, so source "DB"
        // with isLCL true yields "Location search - Google".
        return if (isFromListRecent) {
            "Recently used"
        } else if (isCurrentLocation) {
            "Current location"
        } else if (source == DMapSource.GOOGLE.value || viewModel.isLCL()) {
            "Location search - Google"
        } else {
            "Location search - DB"
        }
    }
}
