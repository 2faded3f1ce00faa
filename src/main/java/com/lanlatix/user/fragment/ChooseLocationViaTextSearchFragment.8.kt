/*
 * Lets the user pick a location by typing, and also shows recent locations and any saved location
 * the user has set. Typed text arrives as TextEvents on a PublishSubject; observeSearchTextChange
 * debounces them and turns each into a geocoding or autocomplete lookup on an IO thread, then
 * hands the results to onSearchLocationSuccess on the main thread. Recent-location and
 * saved-location updates come in through view-model callbacks that fill the recent list or set the
 * chosen location. When a done-action search returns results, the first one is stored in the view
 * model and either the lazy-address error is shown or onUpdateDataAndBackToStep1 runs.
 */
package com.lanlatix.user.fragment

import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.DataResult
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.data.recent_location.models.RecentLocationsModel
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.extensions.getValidCoordinate
import com.lanlatix.user.utils.getVisible
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.setVisible
import com.orhanobut.hawk.Hawk
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import java.util.concurrent.TimeUnit

class ChooseLocationViaTextSearchFragment : BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    LocationHelper.LocationHelperListener, PlacesAdapter.ICallBack {

    private lateinit var searchTextWatcher: TextWatcher
    /**
     * PublishSubject does not replay, so events emitted before observeSearchTextChange subscribes
     * are lost.
     */
    private val publishSubject = PublishSubject.create<TextEvent>()
    private var searchListAdapter: PlacesAdapter? = null
    private var recentListAdapter: PlacesAdapter? = null
    /**
     * Only ever set to true in this code, so it stays raised once an outside-radius result has
     * been seen.
     */
    private var isOutSideFullDayRadius = false
    private var needClearText = false
    /**
     * Raised just before onGeoLocationLiveDataChange fills the field programmatically.
     */
    private var setTextButDontSearch = false
    private val locations = ArrayList<GeoLocation>()

    /**
     * Reassigned each time observeSearchTextChange runs, including the restart after an error.
     */
    private var searchDispose: Disposable? = null


    /**
     * Hides progress in every case; an empty list leaves isOutSideFullDayRadius unchanged rather
     * than resetting it.
     */
    private fun onFullDayMegazoneErrorChange(outsideList: List<Int>) {
        binding.flProgress.root.setVisible(false)
        if (outsideList.isNotEmpty()) {
            isOutSideFullDayRadius = true
            displayLayoutErr(View.VISIBLE, isOutSideFullDayRadius = true)
        }
    }

    private fun onRecentLocationsChange(result: DataResult<List<RecentLocationsModel>>) {
        Dlog.d("")
        when (result) {
            is DataResult.Loading -> {
                binding.flProgress.root.setVisible(true)
            }

            is DataResult.Success -> {
                binding.flProgress.root.setVisible(false)
                val response = result.data
                // Clearing first keeps repeated Success emissions from appending duplicates.
                locations.clear()
                for (i in response.indices) {
                    val geoCodingModel = GeoLocation()
                    geoCodingModel.primaryText = response[i].name
                    // Coordinates are stored as strings by concatenating with an empty string.
                    geoCodingModel.lat = "" + response[i].latitude
                    geoCodingModel.lng = "" + response[i].longitude
                    geoCodingModel.country_code = response[i].country_code
                    geoCodingModel.recipient_name = response[i].pic_name
                    geoCodingModel.recipient_phone = response[i].pic_number
                    geoCodingModel.location_name = response[i].location_name
                    geoCodingModel.description = response[i].address_detail
                    geoCodingModel.contact_id = response[i].contact_id
                    geoCodingModel.address_components = response[i].address_components
                    geoCodingModel.id_recent_location = response[i].id
                    locations.add(geoCodingModel)
                }
                recentListAdapter?.submitList(locations)
                recentListAdapter!!.notifyDataSetChanged()
                // Reveals "show more" only when there are more items than
                // StaticVariables.recentlyUsedItemsNumber, the list is not already expanded and
                // the recent list is visible; this branch never hides it again.
                if (recentListAdapter != null && recentListAdapter!!.itemCount > StaticVariables.recentlyUsedItemsNumber && !recentListAdapter!!.isShowMore) {
                    if (binding.listRecent.getVisible()) {
                        binding.tvShowMore.visibility = View.VISIBLE
                    }
                }
            }

            is DataResult.Error -> {
                binding.flProgress.root.setVisible(false)
                // The retry action requests recent locations again.
                ResponseUtils.handleAndShowErrorDialog(requireContext(), result.throwable) {
                    getViewModel().getRecentLocations_2()
                }
            }
        }
    }

    private fun onMyLocationSetChange(myLocation: MyLocation?) {
        Dlog.d("")
        if (myLocation == null) return
        if (!myLocation.isUserSet) return
        needClearText = false
        val geoLocation = myLocation.toGeoLocation()
        geoLocation.fromSavedLocation = true
        geoLocation.idMyLocation = myLocation.id

        getViewModel().setMyLocationSetNew(null)

        // Waits until the fragment is resumed before storing the location and notifying.
        lifecycleScope.launchWhenResumed {
            getViewModel().setGeoLocationData(geoLocation)
            onGetLocationSuccessLCL(geoLocation, notify = true)
        }
    }

    private fun onGeoLocationLiveDataChange(location: GeoLocation?) {
        Dlog.d("$location")
        // Empty or null text is skipped, and the cursor is placed at the end of the filled text.
        location?.fullText?.takeIf { it.isNotEmpty() }?.let {
            setTextButDontSearch = true
            binding.etSearch.setText(location.fullText)
            binding.etSearch.setSelection(location.fullText?.length ?: 0)
            showSearchIcon(false)
        }
    }

    private fun observeSearchTextChange() {
        // Within a 750 ms burst of typing only the last event passes, an event equal to the one
        // just before it is dropped, and empty text never reaches a lookup.
        val disposable = publishSubject
            .debounce(750, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .filter { event ->
                !event.text.isNullOrEmpty()
            }
            .flatMapSingle { event ->
                val latLng = getValidCoordinate(event.text)
                // A coordinate with a done action is reverse-geocoded, and a coordinate while
                // typing reuses the adapter's current items. Plain text with a done action is
                // geocoded, and plain text while typing queries autocomplete and saved locations.
                val single = if (latLng != null) {
                    if (event.isActionDone)
                        getGeoCodingFromLatLng(latLng).map { it.toMutableList() }
                    else{
                        Single.just(searchListAdapter?.getlistItem() ?: emptyList())
                    }
                } else {
                    if (event.isActionDone)
                        getGeoCodingFromAddress(event.text).map { it.toMutableList() }
                    else {
                        getAddressesFromAutoCompleteAndMyLocation(event.text)
                    }
                }

                // Pairing each result with its event lets the success handler know the query text
                // and whether it was a done action.
                single
                    .map { it to event }
                    .subscribeOn(Schedulers.io())

            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    onSearchLocationSuccess(pair.first, pair.second)
                },
                { throwable ->
                    onSearchLocationFailure(throwable)
                }
            ).disposeBy(onDestroy)
        // An error ends this subscription, so further typing triggers no searches until
        // onSearchLocationFailure resubscribes.
        searchDispose = disposable
    }

    private fun onSearchLocationSuccess(
        listGeoLocation: List<GeoLocation>,
        event: TextEvent
    ) {

        (listGeoLocation as? MutableList<GeoLocation>)?.let {
            // Results are submitted only when the list is a MutableList.
            searchListAdapter?.submitList(it)
        }
        val settings = Hawk.get<SettingsModel?>("HAWK_SETTING")
        // "Not found" shows for an empty result only when show-more is turned off or this was a
        // done action. For example, an empty autocomplete while typing with show-more enabled
        // keeps it hidden.
        displayLayoutLocationNotFound(if (listGeoLocation.isNullOrEmpty() && (settings?.showMoreAutocompleteResult == false || event.isActionDone)) View.VISIBLE else View.GONE)
        val isGeoCoding = getValidCoordinate(event.text) != null
        val showMoreAutocompleteResult = settings?.showMoreAutocompleteResult
        // Show-more is hidden for coordinates while typing, when the setting is not true (also
        // when no settings are stored), or when isLCL holds.
        binding.layoutNeedHelp.llShowMore.setGone(
            (isGeoCoding && !event.isActionDone)
                    || showMoreAutocompleteResult != true || getViewModel().isLCL()
        )
        binding.layoutNeedHelp.llContactCs.setGone(
            (isGeoCoding && !event.isActionDone)
                    || settings?.showContactCsAutocompleteResult != true
        )
        updateNeedHelpDivider()

        if (event.isActionDone && !listGeoLocation.isNullOrEmpty()) {
            // The watcher is removed around setText so that searchTextWatcher does not see the
            // filled-in text.
            binding.etSearch.removeTextChangedListener(searchTextWatcher)
            val address = listGeoLocation.first()
            binding.etSearch.setText(address.primaryText)
            binding.etSearch.addTextChangedListener(searchTextWatcher)
            getViewModel().setGeoLocationData(address)
            getViewModel().setNewRecentLocation(true)
            // An address with invalid components shows the lazy-address error instead of going on
            // with the update.
            if (getViewModel().isAddressComponentNotValid(address)) {
                showLazyAddressError(address)
            } else {
                onUpdateDataAndBackToStep1("Location search - DB")
            }
        }
    }

    private fun onSearchLocationFailure(throwable: Throwable) {
        // The retry resubscribes the search pipeline, which ended with this error.
        ResponseUtils.handleAndShowErrorDialog(requireContext(), throwable){
            observeSearchTextChange()
        }
    }
}
