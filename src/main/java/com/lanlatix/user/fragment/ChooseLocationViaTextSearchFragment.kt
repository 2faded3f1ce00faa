/*
 * Builds a location-picking screen whose view comes from a generated binding that the base class
 * inflates. onCreate copies launch arguments into private fields and into a view model shared with
 * the host activity, then calls handleGeoLocationValue and observeDataChanged and registers with
 * EventBus. A launcher registered at construction receives a saved location from another activity,
 * hands it to the view model according to the service mode, and reports a tracking event.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.lanlatix.user.R
import com.lanlatix.user.activity.ChooseLocationListener
import com.lanlatix.user.activity.LocationDetailActivity
import com.lanlatix.user.activity.LoginCallback
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.activity.showErrorDialog
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.data.DataResult
import com.lanlatix.user.data.lcl.CheckLocationLCLDropOffRes
import com.lanlatix.user.data.lcl.ContractModel
import com.lanlatix.user.data.lcl.PortModel
import com.lanlatix.user.data.map.MapRepository
import com.lanlatix.user.data.map_v2.MapV2Repository
import com.lanlatix.user.data.map_v2.model.DMapSource
import com.lanlatix.user.data.map_v2.model.MapServiceVersion
import com.lanlatix.user.data.my_location.MyLocationDataSource
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.data.recent_location.models.RecentLocationsModel
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.dialog.HotlineOutOfServiceHoursDialog
import com.lanlatix.user.enums.BookingFlowEnum
import com.lanlatix.user.enums.NavigationFromEnum
import com.lanlatix.user.enums.PickupTypeEnum
import com.lanlatix.user.interfaces.ApiCallback
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.ErrorHelper
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.GeoLocationLCL
import com.lanlatix.user.model.GeoLocationRN
import com.lanlatix.user.model.LocationRN
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.networking.GoogleApiWrapper
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.storage.DataLocal
import com.lanlatix.user.storage.LocationStorageManager
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.HotlineUtils
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.decodeBase64
import com.lanlatix.user.utils.extensions.getValidCoordinate
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.extensions.show
import com.lanlatix.user.utils.extensions.showToast
import com.lanlatix.user.utils.getGone
import com.lanlatix.user.utils.getVisible
import com.lanlatix.user.utils.gone
import com.lanlatix.user.utils.isKeyboardOpen
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.setVisible
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.utils.visible
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.orhanobut.hawk.Hawk
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.HttpException
import retrofit2.Response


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
    @JvmName("chooseLocationViewModel")
    private fun getViewModel() = viewModel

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
                        newLocation.isUserSet = true
                        viewModel.setMyLocationSetNew(newLocation)
                    } else {
                        viewModel.setLocation(newLocation)
                    }

                    // Comes from the host activity's launch intent, not from the returned result.
                    val btnOrigin = activity?.intent?.extras?.getString("BUNDLE_FROM")

                    MoengageHelper.trackSetLocation(
                        locationSource = "My location (saved location)",
                        position = if (btnOrigin != null) -1 else viewModel.getLocationIndex(),
                        from = btnOrigin,
                        latLng = LatLng(newLocation.latitude, newLocation.longitude),
                        product = if (viewModel.isCargo) "PTL"
                        else if (viewModel.isLCL()) "LCL"
                        else "FTL",
                        isOSA = isErrOSA
                    )
                }
            }
        }
    }


    /*
     * A location picker that swaps between three lists as the user types: search results, recent
     * places, and, for shopping bookings, nearby stores. onViewCreated builds or reuses one
     * PlacesAdapter per list, picks the starting list, and sets up a TextWatcher that routes each text
     * change either to a search or back to the recent or store list. Only the adapter of the list on
     * screen gets this fragment as its click listener; the others are given null. The adapters and the
     * backing lists live in fields, so a recreated view reattaches the adapters it already had.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Dlog.d("")
        viewModel.isCargo = isCargo
        binding.etSearch.setHint(R.string.txt_hint_location_input_address)
        // The watcher is built only once per fragment instance, so its initialText survives view
        // recreation.
        if (searchTextWatcher == null) {
            searchTextWatcher = object : TextWatcher {
                var initialText = ""

                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {
                    // initialText is refreshed only when the length changes, so replacing "ab" with "cd"
                    // keeps "ab".
                    if (initialText.length != s.length) {
                        initialText = s.toString()
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // Used when text is set in code, such as filling in a picked address, so that setting
                    // text doesn't start a search.
                    if (setTextButDontSearch) {
                        setTextButDontSearch = false
                        if (s.toString().isNotEmpty()) {
                            binding.ivClearSearch.visibility = View.VISIBLE
                        } else {
                            binding.ivClearSearch.visibility = View.GONE
                        }
                        return
                    }
                    if (s.toString().isNotEmpty()) {
                        binding.ivClearSearch.visibility = View.VISIBLE
                        if (!isRecentListShowing) {
                            showList(SHOW_SEARCH_LIST)
                            // The fragment is moved onto the search adapter and detached from the other two, so
                            // only taps on the visible list reach onItemClick handling.
                            searchListAdapter?.setOnItemClickListener(this@ChooseLocationViaTextSearchFragment)
                            recentListAdapter?.setOnItemClickListener(null)
                            nearByStoreAdapter?.setOnItemClickListener(null)
                            search(TextEvent(false, s.toString()))
                        } else {
                            isRecentListShowing = false
                        }
                    } else {
                        // Empty text runs an empty search, hides the error and clear icons, and empties the
                        // search results. It then returns to the store list for shopping or to the recent list
                        // otherwise, and moves the click listener to that list's adapter.
                        binding.etSearch.setTextColor(ContextCompat.getColor(context!!, R.color.black_282828))
                        binding.layoutNeedHelp.llShowMore.visibility = View.GONE
                        this@ChooseLocationViaTextSearchFragment.updateNeedHelpDivider()
                        search(TextEvent(false, ""))
                        if (isShopping) {
                            binding.ivError.visibility = View.GONE
                            binding.ivClearSearch.visibility = View.GONE
                            showList(SHOW_STORE_LIST)
                            searchListAdapter?.removeAll()
                            nearByStoreAdapter?.setOnItemClickListener(this@ChooseLocationViaTextSearchFragment)
                            searchListAdapter?.setOnItemClickListener(null)
                            recentListAdapter?.setOnItemClickListener(null)
                        } else {
                            binding.ivError.visibility = View.GONE
                            binding.ivClearSearch.visibility = View.GONE
                            showList(SHOW_RECENT_LIST)
                            searchListAdapter?.removeAll()
                            recentListAdapter?.setOnItemClickListener(this@ChooseLocationViaTextSearchFragment)
                            searchListAdapter?.setOnItemClickListener(null)
                            nearByStoreAdapter?.setOnItemClickListener(null)
                        }
                    }
                    showSearchIcon(true)
                }
            }
        }
        // The Done key searches with isEnter true. Returning false leaves the event unconsumed, so the
        // default Done handling still runs.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                search(TextEvent(true, binding.etSearch.text.toString()))
            }
            false
        }
        binding.ivClearSearch.setOnClickListener { onPressedClearSearch(true) }
        binding.ivAddNewLocation.setOnClickListener { onPressedAddNewLocation() }
        binding.tvShowMore.setOnClickListener { onPressedShowMore() }
        binding.btnChooseFromMap.setOnClickListener { openMap() }

        // The recent adapter is created only once. Logged-in users get an empty adapter over
        // locations, filled by getRecentLocations_2. Guests get an adapter built from local storage,
        // and the keyboard opens at once.
        if (recentListAdapter == null) {
            if (viewModel.hasLogin()) {
                recentListAdapter = PlacesAdapter(false)
                recentListAdapter?.submitList(locations)
                binding.listRecent.layoutManager = CustomLinearLayoutManager(activity)
                recentListAdapter?.setIsListRecent(true)
                binding.listRecent.adapter = recentListAdapter
                viewModel.getRecentLocations_2()
            } else {
                recentListAdapter = getListRecentLocationsFromLocal()
                binding.listRecent.layoutManager = CustomLinearLayoutManager(activity)
                recentListAdapter?.setIsListRecent(true)
                binding.listRecent.adapter = recentListAdapter
                openKeyboard()
            }
        } else {
            // On a recreated view the existing recent adapter is attached to the new RecyclerView,
            // keeping its items.
            binding.listRecent.layoutManager = CustomLinearLayoutManager(activity)
            binding.listRecent.adapter = recentListAdapter
            openKeyboard()
        }
        // A fresh view has no adapter on listSearch, so a new empty search adapter replaces any
        // earlier one.
        if (binding.listSearch.adapter == null) {
            searchListAdapter = PlacesAdapter(true)
            if (isShopping) {
                searchListAdapter?.setShoppingService(true)
            }
            binding.listSearch.layoutManager = CustomLinearLayoutManager(activity)
            binding.listSearch.adapter = searchListAdapter
        }

        // The nearby-store adapter exists only in shopping mode and is built once. getNearByStore is
        // called with pickupLocation before the adapter is wired to nearByLocations.
        if (nearByStoreAdapter == null ) {
            if (isShopping) {
                getNearByStore(pickupLocation)
                binding.rcvNearByStore.layoutManager = CustomLinearLayoutManager(activity)
                nearByStoreAdapter = PlacesAdapter(false)
                nearByStoreAdapter?.submitList(nearByLocations)
                nearByStoreAdapter?.setShoppingService(true)
                binding.rcvNearByStore.adapter = nearByStoreAdapter
            }
        }
        // Chooses the starting list. Existing search results keep the search list; otherwise it is the
        // store list for shopping and the recent list for everything else. The !! throws if
        // searchListAdapter is still null here.
        if (searchListAdapter?.itemCount!! > 0) {
            recentListAdapter?.setOnItemClickListener(null)
            showList(SHOW_SEARCH_LIST)
            searchListAdapter?.setOnItemClickListener(this)
        } else {
            if (!isShopping) {
                showList(SHOW_RECENT_LIST)
                recentListAdapter?.setOnItemClickListener(this)
                searchListAdapter?.setOnItemClickListener(null)
            } else {
                showList(SHOW_STORE_LIST)
                nearByStoreAdapter?.setOnItemClickListener(this)
                recentListAdapter?.setOnItemClickListener(null)
                searchListAdapter?.setOnItemClickListener(null)
            }
        }

        initMyLocation()
        if (activity is LocationDetailActivity) {
            (activity as LocationDetailActivity).setTopTitle(getString(R.string.title_select_address))
            (activity as LocationDetailActivity).setTopIcon(null)
            (activity as LocationDetailActivity).setTopIconListener { }
        }
        binding.etSearch.setHorizontallyScrolling(false)
        binding.etSearch.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etSearch.setRawInputType(InputType.TYPE_CLASS_TEXT)
        if (isShopping) {
            binding.additionalTopInfo.root.visibility = View.VISIBLE
            binding.additionalTopInfo.tvInformation.text = getString(R.string.txt_remember_to_check_store)
        } else {
            binding.additionalTopInfo.root.visibility = View.GONE
        }

        // Show the keyboard after a short delay, unless the LCL pickup is already a port
        if (!viewModel.isLCL() || viewModel.locationIndex != 0 || viewModel.pickupLocation == null || viewModel.pickupLocation !is PortModel) {
            // launchWhenResumed suspends the block while the fragment is not resumed and cancels it when
            // the lifecycle is destroyed, so the keyboard is only requested on a live screen.
            lifecycleScope.launchWhenResumed {
                delay(300)
                Utils.showKeyboard(binding.etSearch, context)
            }
        }
        showSearchIcon(true)

        // Runs after the lists and watcher are set up, so clearing can fall back to the right list.
        if (needClearText) {
            onPressedClearSearch(false)
        }
        // The edit-mode banner appears only when editing a booking, on a non-pickup stop, for LCL.
        if (viewModel.flowBooking == BookingFlowEnum.EDIT.value && !viewModel.isPickupLocation() && viewModel.isLCL()) {
            binding.layoutModeEdit.root.show()
        }
        observe(viewModel.myLocationSetNew) {
            if (it != null) locations.add(0, it.toGeoLocation())
            onMyLocationSetChange(it)
        }
        initNeedHelpUI()
        handleScrollDownSearchList()
    }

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
                product =
                    if (getViewModel().isLCL) {
                        "LCL"
                    } else {
                        activity
                            ?.intent
                            ?.extras
                            ?.getString("BUNDLE_PRODUCT")
                            ?: arguments?.getString("BUNDLE_PRODUCT")
                    },
                position =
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
            if (!it.isKeyboardOpen()) Utils.showKeyboard(it, binding.etSearch)
        }
    }

    /**
     * Mirrors openKeyboard: the keyboard is only hidden when it is open, and only while an
     * activity is attached.
     */
    private fun hideKeyboard() {
        activity?.let {
            if (it.isKeyboardOpen()) Utils.hideKeyboard(it, binding.etSearch)
        }
    }

    /*
     * Lets the user pick a delivery location from text search results and turns a chosen result into a
     * saved location. The host activity must implement OnFragmentInteractionListener and may implement
     * ChooseLocationListener; both are picked up in onAttach. A tapped result enters through
     * onAddNewItem. If it has no coordinates, place details are fetched first, from the V2 or the
     * older map repository, under a session UUID kept in DSharedPref. The result then goes to
     * doOnAddNewItem, which saves it for a logged-in user or asks the user to log in first.
     */
    override fun onResume() {
        super.onResume()
        binding.etSearch.removeTextChangedListener(searchTextWatcher)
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
                    }.subscribe({ list ->
                        // The first detail result replaces the tapped item, and an empty list
                        // falls back to the original item.
                        doOnAddNewItem(list.firstOrNull() ?: geoLocation)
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
                    this.isInside = it.isInside == true
                    if (!geoLocation.recipient_name.isNullOrEmpty()) this.contactName =
                        geoLocation.recipient_name
                    if (!geoLocation.recipient_phone.isNullOrEmpty()) this.contactPhoneNumber =
                        geoLocation.recipient_phone?.removePrefix("+")

                    if (!geoLocation.description.isNullOrEmpty()) this.locationDetail =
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
                displayLayoutErr(0)
                if (isCurrentLocation || isSavedLocation) {
                    activity?.finish()
                }
            }
            // Runs inside the contract callback, so it fires only after callApiGetContract has
            // delivered its result.
            chooseLocationCallback?.onSelectedLocation(
                viewModel.locationIndex,
                geoLocation.toGeoLocationLCL().apply {
                    isInside = !isDifferentContract
                    if (!geoLocation.recipient_name.isNullOrEmpty()) this.contactName =
                        geoLocation.recipient_name
                    if (!geoLocation.recipient_phone.isNullOrEmpty()) this.contactPhoneNumber =
                        geoLocation.recipient_phone?.removePrefix("+")

                    if (!geoLocation.description.isNullOrEmpty()) this.locationDetail =
                        geoLocation.description
                },
                false
            )
        }
    }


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
                geoLocation.getShortNameAsCountryCode() ?: geoLocation.country_code,
            ),
            loading = true,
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
            viewModel.callApiGetContract(payload = newContract),
            loading = true,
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
        geoLocation.isErrOSA = true
        displayLayoutErr(
            0,
            isInside = locationCheckingResponse.isInside ?: false,
            isInsideCountry = locationCheckingResponse.isInsideCountry ?: false,
            isErrWhenChangeIsland = geoLocation.isErrWhenChangeDiffIsland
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
            location.idMyLocation?.let { FireBaseTrackerManager.trackMyLocationSelectLocation(isSearching = false, isCopying = false, locationId = it) }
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
                onSuccess = { res ->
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
                    content = getString(R.string.txt_access_with_google),
                    0,
                    signInAtStep = "my locations (mobile)",
                    fromView = "FROM_MAIN",
                    47,
                    listener = object : LoginCallback {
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
            navigationFrom = NavigationFromEnum.CREATE_BOOKING.value,
            viewMyLocationResult = viewMyLocationResult,
            product = when {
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
            navigationFrom = NavigationFromEnum.PICK_ADDRESS_STEP_1.value,
            viewMyLocationResult = viewMyLocationResult,
            geoLocation = Gson().toJson(addressModel),
            product = if (viewModel.isLCL) "LCL" else "FTL"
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
                                    latitude = res.geoLocation.lat?.toDouble(),
                                    longitude = res.geoLocation.lng?.toDouble(),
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
                                    latLong = response.value.body()?.graph.toString()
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
                            viewModel.geoLocationData = response.value.body()?.results?.firstOrNull()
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
        observe(viewModel.fullDayMegazoneError) { onFullDayMegazoneErrorChange(it) }
        observe(viewModel.recentLocationsResult) { onRecentLocationsChange(it) }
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

    /*
     * Lets the user pick a location by typing, and also shows recent locations and any saved location
     * the user has set. Typed text arrives as TextEvents on a PublishSubject; observeSearchTextChange
     * debounces them and turns each into a geocoding or autocomplete lookup on an IO thread, then
     * hands the results to onSearchLocationSuccess on the main thread. Recent-location and
     * saved-location updates come in through view-model callbacks that fill the recent list or set the
     * chosen location. When a done-action search returns results, the first one is stored in the view
     * model and either the lazy-address error is shown or onUpdateDataAndBackToStep1 runs.
     */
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
        geoLocation.isFromSavedLocation = true
        geoLocation.idMyLocation = myLocation.id

        getViewModel().setMyLocationSetNew(null)

        // Waits until the fragment is resumed before storing the location and notifying.
        lifecycleScope.launchWhenResumed {
            getViewModel().setGeoLocationData(geoLocation)
            onGetLocationSuccessLCL(geoLocation, isSavedLocation = true)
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
                        getGeoCodingFromLatLng("${latLng.latitude},${latLng.longitude}").map { it.toMutableList() }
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

    /** The places of recentLocations show in their own list, below the search field. */
    private fun displaySystemViewPlace() {
        binding.recycleViewPlaces.visible = true
    }

    /** A geocoded point is checked against the route's distance before it is used. */
    private fun fetchDistanceValue() {
        checkDistanceValid { isDistanceErr ->
            if (isDistanceErr) displayLayoutErr(View.VISIBLE, isDistanceErr = true)
        }
    }

    /** The stop at index has no place any more: the field empties and the view model forgets it. */
    private fun resetLocationAtIndex(index: Int) {
        if (index == viewModel.locationIndex) viewModel.setGeoLocationData(null)
        binding.etSearch.setText("")
    }

    private fun showLayoutNoResultErr() = displayLayoutLocationNotFound(View.VISIBLE)

    /** The server's own reason why the area can't be served. */
    private fun displayErrorService(message: String?) {
        binding.flProgress.root.visible = false
        binding.layoutError.visible = true
        binding.txtErr.text = message
    }

    // The "show more" search (more autocomplete results): progress while it runs, then the longer list.
    private fun showMoreSubscribeAction(fragment: ChooseLocationViaTextSearchFragment) {
        fragment.binding.flProgress.root.visible = true
    }

    private fun showMoreEventAction(fragment: ChooseLocationViaTextSearchFragment) {
        fragment.binding.flProgress.root.visible = false
    }

    private fun showMoreSuccessAction(fragment: ChooseLocationViaTextSearchFragment, places: List<GeoLocation>) {
        fragment.showList("SHOW_SEARCH_LIST")
        fragment.searchListAdapter?.submitList(places)
        fragment.displayLayoutLocationNotFound(if (places.isEmpty()) View.VISIBLE else View.GONE)
    }

    private fun showMoreFailureAction(fragment: ChooseLocationViaTextSearchFragment, throwable: Throwable) {
        ResponseUtils.handleAndShowErrorDialog(fragment.requireContext(), throwable)
    }

    private fun onSearchLocationFailure(throwable: Throwable) {
        // The retry resubscribes the search pipeline, which ended with this error.
        ResponseUtils.handleAndShowErrorDialog(requireContext(), throwable){
            observeSearchTextChange()
        }
    }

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
     * autocomplete.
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
                    result.objectList.orEmpty().map { myLocation -> myLocation.toGeoLocation() }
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

    /*
     * Lets the user pick a location by text search: it fills the search field from the view model's
     * chosen location, flags service-area, distance and full-day-radius errors, and shows a bottom
     * sheet for each. Place details come from one of two map repositories. A session UUID kept in
     * DSharedPref is created just before a details request and cleared when that request ends, so each
     * request gets its own token. Error flags set here stay true for the life of the fragment, since
     * nothing in this class resets them.
     */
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
                        response.firstOrNull()?.let { addMoreLocationDetails(geoLocation, it) }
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
                ).disposeBy(onDestroy)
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
                        response.firstOrNull()?.let { addMoreLocationDetails(geoLocation, it) }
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
                ).disposeBy(onDestroy)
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
            displayLayoutErr(View.VISIBLE, isDistanceErr = true)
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
            position = locationIndex,
            from = source,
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


    /*
     * Wires up the help panel shown under a location text search. It has three rows: a choose-from-map
     * row, a show-more row that asks again for autocomplete results with the extended flag set, and a
     * contact-CS row that opens either an out-of-hours dialog or a live chat. Each click handler first
     * checks that the fragment is still attached. Unless the view model reports LCL, it then records
     * MoEngage analytics, reading the list position, source and product from the host activity's
     * intent extras and falling back to fragment arguments. Row visibility comes from the settings
     * stored in Hawk under "HAWK_SETTING", and updateNeedHelpDivider reads those visibilities, so it
     * must run after they are set.
     */
    private fun initChooseFromMapText() {
        binding.layoutNeedHelp.llChooseFromMap.setOnClickListener {
            // A queued click can still arrive after the fragment is detached, and openMap would
            // then run without a usable context.
            if (context != null && isAdded) {
                openMap()
            }
        }
    }

    private fun initShowMoreText() {
        // The row is hidden here, but its listener is still attached so that it works once the row
        // is shown.
        binding.layoutNeedHelp.llShowMore.visibility = View.GONE
        binding.layoutNeedHelp.llShowMore.setOnClickListener {
            if (context != null && isAdded) {
                if (!viewModel.isLCL()) {
                    // Gives -1 when the extra is absent, and null when the activity, intent or
                    // extras are missing.
                    val currentPosition = activity?.intent?.extras?.getInt(
                        "CURRENT_POSITION_IN_LOCATION_ADAPTER",
                        -1
                    )

                    // The activity's intent extra takes priority, and the fragment argument is
                    // used only if that extra is null.
                    val from = (activity?.intent?.extras?.getString("BUNDLE_FROM")
                        ?: arguments?.getString("BUNDLE_FROM"))

                    MoengageHelper.trackGetGoogleLocationsResult(
                        currentPosition,
                        from, binding.etSearch.text.toString()
                    )
                }

                hideKeyboard()
                // The request runs only when the setting is exactly true, so a null or false value
                // leaves the tap doing nothing beyond analytics and hiding the keyboard.
                if (Hawk.get<SettingsModel>("HAWK_SETTING").showMoreAutocompleteResult == true) {
                    // The query runs on the io scheduler and results are handled on the main
                    // thread. doOnEvent fires on both success and error, and disposeBy(onDestroy)
                    // stops delivery once the fragment is destroyed.
                    getAddressesFromAutoCompleteAndMyLocation(
                        binding.etSearch.text.toString(), true
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { showMoreSubscribeAction(this@ChooseLocationViaTextSearchFragment) }
                        .doOnEvent { _, _ -> showMoreEventAction(this@ChooseLocationViaTextSearchFragment) }
                        .subscribe({
                            showMoreSuccessAction(this@ChooseLocationViaTextSearchFragment, it)
                        }, {
                            showMoreFailureAction(this@ChooseLocationViaTextSearchFragment, it)
                        }).disposeBy(onDestroy)
                }
            }
        }
    }

    private fun initContactCsText() {
        val spannableText = SpannableStringBuilder(getString(R.string.msg_can_not_locate_pickup))
        val contactCsText = getString(R.string.text_contact_cs)
        // If the translated message lacks the phrase, the plain text is shown and the early return
        // skips the visibility and click setup below, so the row keeps its layout defaults.
        val contactCsTextStartIndex = spannableText.indexOf(contactCsText)
        if (contactCsTextStartIndex == -1) {
            binding.layoutNeedHelp.tvContactCs.text = spannableText
            return
        }
        // For example, a phrase of length 10 found at index 13 gives an end of 23, so both spans
        // cover the range [13, 23).
        val contactCsTextEndIndex = contactCsTextStartIndex + contactCsText.length
        val greenColour = ContextCompat.getColor(requireContext(), R.color.green_40ae29)
        spannableText.setSpan(
            ForegroundColorSpan(greenColour), contactCsTextStartIndex,
            contactCsTextEndIndex, 0
        )
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD),
            contactCsTextStartIndex,
            contactCsTextEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.layoutNeedHelp.tvContactCs.setText(
            spannableText, TextView.BufferType.SPANNABLE
        )
        val hawkSettings = Hawk.get<SettingsModel>("HAWK_SETTING")
        // Hidden unless chat is enabled and the settings allow contacting CS from autocomplete results
        binding.layoutNeedHelp.llContactCs.setGone(
            !StaticVariables.enableChatButton || hawkSettings.showContactCsAutocompleteResult != true
        )

        binding.layoutNeedHelp.llContactCs.setOnClickListener(label@{
            if (context == null || !isAdded) {
                return@label
            }
            if (!viewModel.isLCL()) {
                val currentPosition = activity?.intent?.extras?.getInt(
                    "CURRENT_POSITION_IN_LOCATION_ADAPTER",
                    -1
                )
                MoengageHelper.trackContactCSOnSelectLocation(currentPosition)
            }

            val countryCode = HotlineUtils.getInitialedCountryCode()
            // A non-zero working-hours status counts as out of hours, but an empty country code
            // skips the dialog and opens the chat regardless of the hour.
            if (!TextUtils.isEmpty(countryCode) && TimestampUtils.getWorkingHoursStatus() != 0) {
                HotlineOutOfServiceHoursDialog(requireContext(), countryCode).show()
            } else {
                val tags: MutableList<String> = ArrayList()
                tags.add("user")
                // Only conversations tagged "user" are listed, under the live chat title.
                val conversationOptions = ConversationOptions().filterByTags(
                    tags,
                    getString(R.string.txt_live_chat)
                )
                Freshchat.showConversations(requireContext(), conversationOptions)
            }
        })
    }

    private fun updateNeedHelpDivider() {
        val vShowMoreDivider = binding.layoutNeedHelp.vShowMoreDivider
        // The show-more divider separates that row from whichever of the two rows below is
        // visible, so it is hidden only when both are gone.
        vShowMoreDivider.setVisible(
            binding.layoutNeedHelp.llChooseFromMap.visible || binding.layoutNeedHelp.llContactCs.visible
        )

        val vChooseFromMapDivider = binding.layoutNeedHelp.vChooseFromMapDivider
        vChooseFromMapDivider.setVisible(binding.layoutNeedHelp.llContactCs.visible)
    }

    private fun handleScrollDownSearchList() {
        binding.scrollView.setOnTouchListener(View.OnTouchListener { v, event ->
            hideKeyboard()
            // The touch is passed on to the view's own handling, so scrolling still works after
            // the keyboard is dismissed.
            return@OnTouchListener v.onTouchEvent(event)
        })
    }

    private fun trackSetLocation(locationSource: String?, latLng: LatLng?, isErrorOSA: Boolean) {
        // Without coordinates nothing is tracked.
        if (latLng == null) {
            return
        }

        val currentPosition = activity?.intent?.extras?.getInt(
            "CURRENT_POSITION_IN_LOCATION_ADAPTER",
            -1
        )
        val from = activity?.intent?.extras?.getString("BUNDLE_FROM")

        // LCL mode always reports "LCL"; otherwise the product comes from the intent or the
        // arguments and may be null.
        val product: String? = if (viewModel.isLCL()) {
            "LCL"
        } else {
            (activity?.intent?.extras?.getString("BUNDLE_PRODUCT")
                ?: arguments?.getString("BUNDLE_PRODUCT"))
        }
        MoengageHelper.trackSetLocation(
            locationSource,
            currentPosition,
            from,
            latLng,
            product,
            isErrorOSA
        )
    }

    private fun handleLoginSuccess(geoLocation: GeoLocation?) {
        // The geo location is stored before addNewLocation runs, then the service-type reset is
        // broadcast.
        viewModel.setGeoLocationData(geoLocation)
        addNewLocation()
        postEventResetServiceType()
    }

    fun postEventResetServiceType() {
        // Only business-profile accounts trigger the reset event; for other users this does
        // nothing.
        if (DSharedPref.UserData.isBpAccount) {
            EventBus.getDefault().post(BaseEvent("EVENT_SHOULD_RESET_SERVICE_TYPE"))
        }
    }

    override fun onSearchCompleted(isDataNull: Boolean) {
    }

    class CustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            // An IndexOutOfBoundsException during layout is logged through Sentry instead of
            // crashing the app, and that layout pass is abandoned.
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                SentryLogcatAdapter.e(TAG, "Inconsistency detected. Invalid view holder adapter")
            }
        }

        override fun supportsPredictiveItemAnimations(): Boolean {
            // Turning off predictive item animations means the layout manager does no pre-layout
            // pass for adapter changes.
            return false
        }
    }

    /**
     * Pairs the search text with whether the input's done action fired.
     */
    data class TextEvent(val isActionDone: Boolean, val text: String)
}
