/*
 * Drives the result area of a text-search location picker. showList switches among store, search,
 * recent and empty states by toggling view visibility, and the show-more, add-new-location and
 * clear-search handlers feed into it and into the view model. Typed text reaches the search
 * pipeline through search, which pushes events into publishSubject. Confirming a location goes
 * through onUpdateDataAndBackToStep1, which picks an LCL, step-1 validation or direct return path;
 * backToStep1 then checks the chosen location against the search box before saving it and leaving.
 * The view model is the shared state: it holds the selected geo location, the login state and the
 * creating and editing flags read throughout.
 */
package com.lanlatix.user.fragment

import android.content.Intent
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.lanlatix.user.R
import com.lanlatix.user.activity.LoginCallback
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.storage.LocationStorageManager
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.gone
import com.lanlatix.user.utils.isKeyboardOpen
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.utils.visible
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import android.view.View

// This file holds part 3 of 11 of the class ChooseLocationViaTextSearchFragment, a fragment for
// picking a location by typing text. This part covers showing and hiding the result lists, the
// add-new-location and clear-search actions, and the step-1 return flow. The members below are
// declared in other parts and are used here:
//   fun getViewModel(): ChooseLocationViewModel
//   private fun updateRecentLocation(locationNeedToSave: GeoLocation)
//   private fun backToPreScreen()
//   private fun updateNewLocation()
//   private fun showError()
//   private fun clearErrorLazyAddress()
//   private fun onGetLocationSuccessLCL(location: GeoLocation, ...)
//   private fun addNewLocation()
//   private fun observeSearchTextChange()
//   private fun showSearchIcon(showSearchIcon: Boolean)
//   fun displayLayoutLocationNotFound(visibility: Int)
//   private fun checkLocationValid(callback: (Boolean) -> Unit)
//   private fun trackSetLocation(locationSource: String, latLng: LatLng?, isErrorOSA: Boolean)
//   class TextEvent
class ChooseLocationViaTextSearchFragment :
    BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack,
    LocationHelper.LocationHelperListener {

    /**
     * Adapter for recently used places; it may be null, so onPressedShowMore and showList check it
     * before use.
     */
    private var recentListAdapter: PlacesAdapter? = null

    /**
     * Every showList call resets this, and only the search-list branch sets it true, so it
     * reflects the last state shown.
     */
    private var isSearchListShowing = false
    /**
     * Receives the text events emitted by search; observeSearchTextChange sets up its subscriber.
     */
    private val publishSubject: PublishSubject<TextEvent> = PublishSubject.create()
    /**
     * Checked by search: once this subscription is disposed, the next search subscribes again
     * before emitting, so the event is not lost.
     */
    private var searchDispose: Disposable? = null
    /**
     * These error flags are copied into the geo location when step-1 validation fails, and
     * isErrOSA is also passed to every trackSetLocation call.
     */
    var isErrOSA = false
    private var isDistanceErr = false

    /**
     * Setting isShowMore makes the adapter list every item, and the full refresh is needed because
     * the item count changes. The button is hidden so it cannot be pressed twice. Tracking fires
     * even when the adapter is null.
     */
    private fun onPressedShowMore() {
        if (recentListAdapter != null) {
            recentListAdapter?.isShowMore = true
            recentListAdapter?.notifyDataSetChanged()
            binding.tvShowMore.visibility = View.GONE
        }
        FireBaseTrackerManager.trackShowMoreRecentlyUsedPress()
    }

    private fun onPressedAddNewLocation() {
        // Ignored while a location is being created or edited, so a second add flow cannot start
        // on top of the current one.
        if (!getViewModel().isCreatingNewLocation && !getViewModel().isEditingLocation) {
            // Guests must log in first. Both success callbacks continue into addNewLocation, while
            // failure only shows a toast. The cast requires the host to be
            // NewChooseLocationActivity; any other host throws ClassCastException.
            if (getViewModel().hasLogin()) addNewLocation() else {
                (activity as NewChooseLocationActivity).showLoginDialog(
                    getString(R.string.txt_access_with_google),
                    0,
                    "my locations (mobile)",
                    "FROM_MAIN",
                    47,
                    object :
                        LoginCallback {
                        override fun onLoginSuccess() {
                            addNewLocation()
                        }

                        override fun onLoginSuccessWithFlag(
                            resultCode: Int,
                            requestCode: Int,
                            data: Intent?,
                        ) {
                            addNewLocation()
                        }

                        override fun onLoginFailure() {
                            Toast
                                .makeText(context, "Login Failed", Toast.LENGTH_SHORT)
                                .show()
                        }
                    },
                )
            }
        }
    }

    /**
     * Returns the search box to its empty state: it clears the error icon, the text and the field
     * error, drops the selected location from the view model, and restores the search icon and
     * default text color. The needTracking flag defaults to false, so tracking happens only when
     * it is asked for.
     */
    private fun onPressedClearSearch(needTracking: Boolean = false) {
        binding.ivError.visibility = View.GONE
        binding.etSearch.setText("")
        binding.etSearch.error = null
        getViewModel().setGeoLocationData(null)
        showSearchIcon(true)
        binding.etSearch.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_282828))
        clearErrorLazyAddress()
        if (needTracking) {
            // In LCL mode the category is "LCL". Otherwise it is BUNDLE_PRODUCT from the activity
            // intent, falling back to the fragment arguments. The position defaults to -1 when the
            // extra is absent and is null without an activity.
            MoengageHelper.trackClearLocation(
                categoryActivity =
                    if (getViewModel().isLCL) {
                        "LCL"
                    } else {
                        activity
                            ?.intent
                            ?.extras
                            ?.getString("BUNDLE_PRODUCT")
                            ?: arguments?.getString("BUNDLE_PRODUCT")
                    },
                ordinalPosition =
                    activity?.intent?.extras?.getInt(
                        "CURRENT_POSITION_IN_LOCATION_ADAPTER",
                        -1,
                    ),
                from =
                    activity?.intent?.extras?.getString("BUNDLE_FROM")
                        ?: arguments?.getString("BUNDLE_FROM"),
            )
        }
    }

    /**
     * Public entry point for text events; emission always happens after any needed
     * re-subscription.
     */
    fun search(textEvent: TextEvent) {
        // Re-subscribe when the previous search stream was disposed
        if (searchDispose?.isDisposed == true) {
            observeSearchTextChange()
        }
        publishSubject.onNext(textEvent)
    }

    /**
     * Each branch hides the other views before showing its own, so one result view is visible at a
     * time. A null or unknown key hides everything; for example, showList(null) takes the else
     * branch and leaves isSearchListShowing false.
     */
    private fun showList(showListFrom: String?) {
        isSearchListShowing = false
        when (showListFrom) {
            "SHOW_STORE_LIST" -> {
                binding.listSearch.gone = true
                binding.listRecent.gone = true
                binding.tvShowMore.gone = true
                binding.lblRecent.visible = true
                binding.rcvNearByStore.visible = true
                binding.lblRecent.setText(R.string.txt_stores_near_you)
                binding.etSearch.setHint(R.string.hint_search_store)
            }

            "SHOW_SEARCH_LIST" -> {
                binding.listRecent.gone = true
                binding.lblRecent.gone = true
                binding.tvShowMore.gone = true
                binding.rcvNearByStore.gone = true
                binding.listSearch.visible = true
                binding.etSearch.setHint(R.string.txt_hint_location_input_address)
                isSearchListShowing = true
            }

            "SHOW_RECENT_LIST" -> {
                binding.listSearch.gone = true
                binding.rcvNearByStore.gone = true
                binding.listRecent.visible = true
                binding.lblRecent.visible = true
                binding.lblRecent.setText(R.string.txt_recent_place)
                // The show-more button appears only with more than three recent items, an
                // unexpanded list and a visible list. For example, five items with isShowMore
                // false show the button. When the condition fails, the button keeps its previous
                // visibility.
                recentListAdapter?.let { adapter ->
                    if (adapter.itemCount > 3 && !adapter.isShowMore &&
                        binding.listRecent
                            .visible
                    ) {
                        binding.tvShowMore.visible = true
                    }
                }
                binding.etSearch.setHint(R.string.txt_hint_location_input_address)
                displayLayoutLocationNotFound(View.GONE)
            }

            else -> {
                binding.listSearch.gone = true
                binding.listRecent.gone = true
                binding.lblRecent.gone = true
                binding.tvShowMore.gone = true
                binding.rcvNearByStore.gone = true
            }
        }
    }

    /**
     * The LCL path hands the location straight to onGetLocationSuccessLCL. The step-1 path
     * validates asynchronously first. Any other caller returns directly. Tracking runs on every
     * path, and on the step-1 path only once validation completes.
     */
    private fun onUpdateDataAndBackToStep1(source: String) {
        if (getViewModel().isLCL) {
            onGetLocationSuccessLCL(getViewModel().geoLocationValue!!)
            trackSetLocation(source, getViewModel().geoLocationValue?.latLng, isErrOSA)
        } else if (getViewModel().isFromStep1) {
            // The progress overlay covers the asynchronous validity check. The callback hides it
            // in both outcomes before it acts on the result.
            binding.flProgress.root.visible = true
            checkLocationValid { isValid ->
                binding.flProgress.root.visible = false
                if (isValid) {
                    backToStep1()
                } else {
                    // Keep the location but mark its error state
                    getViewModel().setGeoLocationData(
                        getViewModel().geoLocationValue?.copy(
                            isErrOSA = isErrOSA,
                            isDistanceErr = isDistanceErr,
                        ),
                    )
                }
                trackSetLocation(source, getViewModel().geoLocationValue?.latLng, isErrOSA)
            }
        } else {
            backToStep1()
            trackSetLocation(source, getViewModel().geoLocationValue?.latLng, isErrOSA)
        }
    }

    /**
     * Without a selected location or its coordinates, this path only shows the error.
     */
    private fun backToStep1() {
        val location = getViewModel().geoLocationValue
        if (location != null && location.latLng != null) {
            // The search text must still match the selected location
            if (!location.fullText!!.equals(binding.etSearch.text.toString(), ignoreCase = true) &&
                !location.primaryText.equals(binding.etSearch.text.toString(), ignoreCase = true) &&
                !location.secondaryText.equals(binding.etSearch.text.toString(), ignoreCase = true)
            ) {
                showError()
                return
            }
            // When a new location is being created, opening from RN just returns, and otherwise
            // updateNewLocation takes over; neither path updates the recent list. Editing or
            // picking an existing location records it as recent and then leaves.
            if (getViewModel().isCreatingNewLocation) {
                if (getViewModel().isOpenFromRN) {
                    backToPreScreen()
                    return
                }
                updateNewLocation()
                return
            }
            updateRecentLocation(location)
            backToPreScreen()
            return
        }
        showError()
    }

    /**
     * Server sync is skipped for guests, so only logged-in users write recent locations to the
     * server.
     */
    private fun saveRecentLocationOnServer(location: GeoLocation) {
        if (!getViewModel().hasLogin()) return
        getViewModel().saveRecentLocation(location)
    }

    /**
     * Uses the same login guard as saving; a guest call returns without touching the view model.
     */
    private fun updateRecentLocationOnServer(location: GeoLocation) {
        if (!getViewModel().hasLogin()) return
        getViewModel().updateRecentLocation(
            location,
        )
    }

    /**
     * Returns null when the fragment is not attached to a context. Otherwise it builds a fresh
     * adapter, constructed with false, from the locally stored recent locations.
     */
    private fun getListRecentLocationsFromLocal(): PlacesAdapter? {
        val context = context ?: return null
        val locations = LocationStorageManager.getRecentLocations(context)
        // Guests don't keep personal contact data on stored locations
        if (!getViewModel().hasLogin() && locations != null) {
            // The fields are cleared on the loaded objects before the adapter receives them, and
            // contact_id is reset to 0.
            locations.forEach {
                it.recipient_name = null
                it.recipient_phone = null
                it.location_name = null
                it.description = null
                it.contact_id = 0
            }
        }
        return PlacesAdapter(false).apply {
            submitList(locations)
        }
    }

    /**
     * Checks the keyboard state first so the keyboard is only shown when it is closed. Nothing
     * happens while the fragment is detached.
     */
    private fun openKeyboard() {
        activity?.let {
            if (!isKeyboardOpen(it)) Utils.showKeyboard(it, binding.etSearch)
        }
    }

    /**
     * Mirrors openKeyboard: the keyboard is only hidden when it is open, and only while an
     * activity is attached.
     */
    private fun hideKeyboard() {
        activity?.let {
            if (isKeyboardOpen(it)) Utils.hideKeyboard(it, binding.etSearch)
        }
    }
}
