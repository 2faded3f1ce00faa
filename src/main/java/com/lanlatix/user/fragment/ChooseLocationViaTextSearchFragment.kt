/*
 * Builds a location-picking screen whose view comes from a generated binding that the base class
 * inflates. onCreate copies launch arguments into private fields and into a view model shared with
 * the host activity, then calls handleGeoLocationValue and observeDataChanged and registers with
 * EventBus. A launcher registered at construction receives a saved location from another activity,
 * hands it to the view model according to the service mode, and reports a tracking event.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.transition.TransitionInflater
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.map.MapRepository
import com.lanlatix.user.data.map_v2.MapV2Repository
import com.lanlatix.user.data.my_location.MyLocationDataSource
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.activity.ChooseLocationListener
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.google.android.gms.maps.model.LatLng
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.jvm.JvmStatic

/**
 * Passes the binding's inflate function to the base class, which creates the binding. The fragment
 * also acts as the callback for PlacesAdapter and for LocationHelper.
 */
class ChooseLocationViaTextSearchFragment :
    BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(FragmentChooseLocationViaTextSearchV2Binding::inflate),
    PlacesAdapter.ICallBack, LocationHelper.LocationHelperListener {

    /**
     * onOpenMap has an empty default body, so a host only needs to implement the other two
     * methods.
     */
    interface OnFragmentInteractionListener {
        fun onClickMyLocation()
        fun onRequestMapSearch()
        fun onOpenMap() {
        }
    }

    companion object {
        const val ARG_LOCATION = "ARG_LOCATION"
        const val ARG_PICKUP_LOCATION = "ARG_PICKUP_LOCATION"
        const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"
        const val ARG_IS_SHOPPING = "ARG_IS_SHOPPING"
        const val ARG_NEED_CLEAR_TEXT = "ARG_IS_SHARG_NEED_CLEAR_TEXTOPPING"
        const val ARG_CREATE_NEW_MY_LOCATION_RN = "ARG_CREATE_NEW_MY_LOCATION_RN"
        const val ARG_GEO_LOCATION_FROM_RN = "ARG_GEO_LOCATION_FROM_RN"

        /**
         * Sets no arguments, so the arguments?.let block in onCreate is skipped and every field
         * keeps its declared default, such as an empty country code and false flags.
         */
        @JvmStatic
        fun newInstance(): ChooseLocationViaTextSearchFragment {
            val fragment = ChooseLocationViaTextSearchFragment()
            return fragment
        }

        /**
         * Only the country code is stored. onCreate then reads the other keys with their
         * fallbacks: the parcelables come back as null and the flags as false.
         */
        fun newInstanceWithParams(countryCode: String): ChooseLocationViaTextSearchFragment {
            val fragment = ChooseLocationViaTextSearchFragment()
            val args = Bundle()
            args.putString(ARG_COUNTRY_CODE, countryCode)
            fragment.arguments = args
            return fragment
        }

        val TAG = ChooseLocationViaTextSearchFragment::class.java.simpleName

        private const val SHOW_RECENT_LIST = "SHOW_RECENT_LIST"
        private const val SHOW_STORE_LIST = "SHOW_STORE_LIST"
        private const val SHOW_SEARCH_LIST = "SHOW_SEARCH_LIST"
    }

    // region var
    private var isNeedChangeTimeType = false

    private var chooseLocationCallback: ChooseLocationListener? = null

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same state.
     */
    private val viewModel: ChooseLocationViewModel by sharedViewModel()

    // region Adapter
    private var recentListAdapter: PlacesAdapter? = null

    private var nearByStoreAdapter: PlacesAdapter? = null

    private var searchListAdapter: PlacesAdapter? = null
    // endregion

    // region necessary data
    private var pickupLocation: GeoLocation? = null
    private var searchTextWatcher: TextWatcher? = null
    private var listener: OnFragmentInteractionListener? = null
    private var currentCountryCode: String = ""
    private var isShopping: Boolean = false
    private var isCargo: Boolean = false
    private var needClearText: Boolean = false
    private var isKeyboardOpen = false
    private var searchDispose: Disposable? = null
    private var setTextButDontSearch = false
    private var locationHelper: LocationHelper? = null
    private var isSkipCheckExtService = false
    private var isOutSideFullDayRadius : Boolean = false
    private var isErrOSA: Boolean = false
    private var isDistanceErr : Boolean = false
    private var needUpdateRecentLocation = false

    private val myLocationDataSource: MyLocationDataSource by inject()
    private val mapRepository: MapRepository by inject()
    private val mapV2Repository: MapV2Repository by inject()
    // endregion

    // region Subjects
    private val publishSubject = PublishSubject.create<TextEvent>()

    private var isRecentListShowing = false
    private var isSearchListShowing = false

    private val locations = ArrayList<GeoLocation>()
    private val nearByLocations = mutableListOf<GeoLocation>()
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)

        Dlog.d(arguments.toString())

        arguments?.let {
            // If ARG_LOCATION is absent, getParcelable returns null and that null is passed to the
            // view model unchanged.
            viewModel.setCurrentLocation(it.getParcelable<Location>(ARG_LOCATION))
            pickupLocation = it.getParcelable(ARG_PICKUP_LOCATION)
            currentCountryCode = it.getString(ARG_COUNTRY_CODE, "")
            isShopping = it.getBoolean(ARG_IS_SHOPPING, false)
            needClearText = it.getBoolean(ARG_NEED_CLEAR_TEXT)
            // Reads a literal key rather than one of the companion constants, so callers must use
            // exactly this string.
            isCargo = it.getBoolean("BUNDLE_IS_CARGO", false)

            // One flag drives both isCreatingNewLocation and setOpenFromRN, so the two start out
            // equal.
            val openFromRN = it.getBoolean(ARG_CREATE_NEW_MY_LOCATION_RN, false)
            viewModel.isCreatingNewLocation = openFromRN
            viewModel.setOpenFromRN(openFromRN)

            // The safe cast turns a missing value or a non-GeoLocation parcel into null. A valid
            // GeoLocation sets open-from-RN to true even when the flag above was false, overriding
            // the earlier call.
            val geoLocationFromRN = (it.getParcelable(ARG_GEO_LOCATION_FROM_RN) as? GeoLocation)
            if (geoLocationFromRN != null) {
                viewModel.setOpenFromRN(true)
                viewModel.setGeoLocationData(geoLocationFromRN)
            }
        }

        // Runs after the arguments have been written to the view model, so both calls see those
        // values.
        handleGeoLocationValue()
        observeDataChanged()

        // Registration happens in onCreate, so events can arrive before the view exists.
        EventBus.getDefault().register(this)
    }
    // endregion

    // region init
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    var viewMyLocationResult: ActivityResultLauncher<Intent>

    /**
     * The Activity Result API requires registration before the fragment is created, which is why
     * it is done in the initializer rather than in a lifecycle method.
     */
    init {
        viewMyLocationResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // The extra is read as a plain Parcelable and then cast. If it is absent or not a
                // MyLocation, newLocation is null, and neither the view model update nor tracking
                // runs.
                val locationParcelableFromRN = data?.getParcelableExtra<Parcelable>("BUNDLE_MY_LOCATION_RN")

                val newLocation = locationParcelableFromRN as? MyLocation
                newLocation?.let {
                    // In LCL mode the location is flagged userSet and stored through
                    // setMyLocationSetNew; otherwise it goes through setLocation.
                    if (viewModel.isLCL()) {
                        newLocation.userSet = true
                        viewModel.setMyLocationSetNew(newLocation)
                    } else {
                        viewModel.setLocation(newLocation)
                    }

                    // Comes from the host activity's launch intent, not from the returned result.
                    val btnOrigin = activity?.intent?.extras?.getString("BUNDLE_FROM")

                    MoengageHelper.trackSetLocation(
                        source = "My location (saved location)",
                        locationIndex = if (btnOrigin != null) -1 else viewModel.getLocationIndex(),
                        field = btnOrigin,
                        point = LatLng(newLocation.latitude, newLocation.longitude),
                        serviceType = if (viewModel.isCargo) "PTL"
                        else if (viewModel.isLCL()) "LCL"
                        else "FTL",
                        isOSA = isErrOSA
                    )
                }
            }
        }
    }

}
