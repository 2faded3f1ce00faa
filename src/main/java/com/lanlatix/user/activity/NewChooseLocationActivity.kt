/*
 * Lets the user pick a booking location, either by text search, on a map or, for the LCL flow,
 * through separate pickup and drop-off screens, and returns the choice to the caller. onCreate
 * reads the launching intent's extras into ChooseLocationViewModel, builds one argument Bundle per
 * destination fragment and starts the navigation graph on the right destination. Fragments report
 * back through the listener interfaces this activity implements, and it either sets an activity
 * result, finishes, or sends events through HandleReactNativeModule. The activity also intercepts
 * touch events so that pinch and double-tap zoom the map fragment's GoogleMap under its own rules.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.lanlatix.coreExtension.hideKeyboard
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.data.lcl.PayloadContract
import com.lanlatix.user.data.lcl.PortModel
import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.enums.BookingFlowEnum
import com.lanlatix.user.fragment.ChooseLocationViaMapFragment
import com.lanlatix.user.fragment.ChooseLocationViaTextSearchFragment
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.TopBarFragment
import com.lanlatix.user.lifecycle.KeyboardEventListener
import com.lanlatix.user.mari_time.fragment.SelectLocationForLclFragment
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.GeoLocationLCL
import com.lanlatix.user.model.GeoLocationRN
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.apiresult.EventbusContact
import com.lanlatix.user.storage.LocationStorageManager
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.isSafe
import com.lanlatix.user.utils.isKeyboardOpen
import com.lanlatix.user.utils.removeSymbol
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.io.Serializable
import kotlin.math.ln
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the callback target for the text-search fragment, the map fragment, the LCL selection
 * fragment (ChooseLocationListener) and the top bar's map button, so most navigation decisions
 * live here rather than in the fragments.
 */
class NewChooseLocationActivity :
    BaseActivity(),
    ChooseLocationViaTextSearchFragment.OnFragmentInteractionListener,
    ChooseLocationViaMapFragment.OnFragmentInteractionListener,
    ChooseLocationListener,
    TopBarFragment.OnOpenMapListener {
    /**
     * Created only in initTopView; anything that reads it, such as updateTitle, must run after
     * onCreate has called initTopView, or the lateinit access throws.
     */
    lateinit var topBarFragment: TopBarFragment
        private set
    private val viewModel: ChooseLocationViewModel by viewModel()
    private lateinit var chooseLocationViaMapFragment: ChooseLocationViaMapFragment
    private lateinit var chooseLocationViaTextSearchFragment: ChooseLocationViaTextSearchFragment
    private var selectLocationLclFragment: SelectLocationForLclFragment? = null
    /**
     * Event time of the last applied pinch zoom, used to apply at most one camera update every 50
     * ms.
     */
    private var lastZoomTime: Long = 0
    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null

    override var isInBookingFlow: Boolean = true

    /**
     * Number of fingers currently down, kept by dispatchTouchEvent from the raw action stream and
     * used to pick between map scrolling and pinch zoom.
     */
    private var fingers = 0

    /**
     * Main-thread handler that holds the delayed re-enable of map gestures; disableScrolling
     * clears all of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * String resource id of the current title; 0 means none was passed and is replaced by the
     * pickup title in onCreate.
     */
    private var strTitle = 0
    /**
     * True only between onResume and onPause.
     */
    private var isRunning = false
    private var isNeedToPopStack = false

    private var isShopping: Boolean = false
    private var isCargopedia: Boolean = false

    /**
     * Reads straight from the view model, so it is only meaningful after onCreate has copied
     * BUNDLE_IS_LCL into it.
     */
    val isLCL: Boolean get() = viewModel.isLCL

    /**
     * Argument bundles keyed by fragment TAG, filled once in onCreate and reused on every
     * navigation between text and map search.
     */
    private val bundle = HashMap<String, Bundle>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_choose_location)

        // A non-null location outside LCL ends the screen with that location as the result; a null
        // value or any LCL pick just runs the normal back handling.
        viewModel.myLocationSet.observe(this) { geoLocation ->
            if (geoLocation != null && !viewModel.isLCL) {
                backToStep1WithData(geoLocation)
            } else {
                onBackPressed()
            }
        }

        // Remote Config answers asynchronously, so the Places key reaches the view model some time
        // after onCreate returns.
        checkDynamicPlacesAPIKey(
            object : InitDynamicPlacesAPIKeyListener {
                override fun onCheckDynamicPlacesAPIDone(dynamicString: String) {
                    viewModel.setDynamicPlacesAPI(dynamicString)
                }
            },
        )
        // Locals filled from the extras below and later copied into the fragment argument bundles;
        // they keep these defaults when the intent has no extras.
        var geoLocation: GeoLocation? = null
        var deviceLocation: Location? = null
        var currentSymbol: String? = null
        var vehicleId: Int = -1
        var resourceView = 0
        var isNeedClearText = false
        if (intent.extras != null) {
            intent.extras!!.let {
                isCargopedia = it.getBoolean("BUNDLE_IS_CARGO", false)
                isShopping = it.getBoolean("BUNDLE_SHOPPING_SERVICE", false)
                strTitle = it.getInt("TITLE", 0)
                // Callers that pass no TITLE get the pickup title.
                if (strTitle == 0) {
                    strTitle = R.string.title_select_pickup_location
                }
                setTitle(strTitle)
                val timeType = it.getString("timetype")
                viewModel.setTimeType(timeType)
                geoLocation = it.getParcelable("FROM_LOCATION")
                val locationPos = it.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER", 0)
                viewModel.locationIndex = locationPos

                viewModel.isLCL = it.getBoolean("BUNDLE_IS_LCL", false)
                // In the LCL flow CURRENT_POSITION_IN_LOCATION_ADAPTER selects the slot: 0
                // prefills from the pickup location, 1 from the drop-off, and any other value or a
                // missing location leaves the view model's location unset.
                if (viewModel.isLCL) {
                    viewModel.isShowPortTab = it.getBoolean("BUNDLE_IS_PORT")
                    viewModel.pickupLocation = it.getParcelable("PICKUP_LOCATION")
                    viewModel.dropOffLocation = it.getParcelable("DROP_OFF_LOCATION")
                    val pickup = viewModel.pickupLocation
                    val dropOff = viewModel.dropOffLocation
                    when {
                        locationPos == 0 && pickup != null -> {
                            viewModel.setGeoLocationData(pickup.toGeoLocation())
                        }

                        locationPos == 1 && dropOff != null -> {
                            viewModel.setGeoLocationData(dropOff.toGeoLocation())
                        }
                    }

                    viewModel.flowBooking = it.getString("BUNDLE_FLOW")
                    val contractPayload: PayloadContract? = it.getParcelable("BUNDLE_CONTRACT_PAYLOAD")
                    viewModel.setContractPayload(contractPayload)
                } else {
                    // Outside LCL the screen is prefilled from VIA_LOCATION, which may be null.
                    val viaLocation: GeoLocation? = it.getParcelable("VIA_LOCATION")
                    viewModel.setGeoLocationData(viaLocation)
                }

                resourceView = it.getInt("BUNDLE_FAKE_VIEW_RESOURCE", 0)
                deviceLocation = it.getParcelable("BUNDLE_CURRENT_LOCATION")
                currentSymbol = it.getString("BUNDLE_BOOKING_CURRENCY_SYMBOL")
                vehicleId = it.getInt("BUNDLE_BOOKING_VEHICLE_ID", -1)
                val cCode = it.getString("BUNDLE_COUNTRY_CODE")
                // An empty or absent BUNDLE_COUNTRY_CODE falls back to
                // MainApplication.pickup_country_code, so countryCode reaches the fragments as
                // that value.
                viewModel.countryCode =
                    if (cCode.isNullOrEmpty()) {
                        MainApplication.pickup_country_code
                    } else {
                        cCode
                    }
                isNeedClearText = it.getBoolean("BUNDLE_NEED_CLEAR_TEXT")

                // When launched from step 1 the caller must send both location lists and
                // BUNDLE_TALLY_MODEL; a missing list fails the cast and a missing tally model
                // throws. The string extras become the text "null" when absent because of
                // toString().
                if (it.getBoolean("BUNDLE_IS_FROM_STEP_1", false)) {
                    val list = it.getParcelableArrayList<LocationBooking>("BUNDLE_LIST_GEOLOCATION") as ArrayList<LocationBooking>
                    val serviceTypeId = it.getString("BUNDLE_SERVICE_TYPE_ID").toString()
                    val vehicleTypeId = it.getString("BUNDLE_VEHICLE_TYPE_ID").toString()
                    val countryCode = it.getString("BUNDLE_COUNTRY_CODE").toString()
                    val timeType = it.getString("BUNDLE_TIME_TYPE").toString()
                    val moveTallyModel: TallyModel = it.getParcelable("BUNDLE_TALLY_MODEL")!!
                    val hasDistanceError = it.getBoolean("BUNDLE_HAS_DISTANCE_ERROR")

                    viewModel.setUpParamsForCheckingLocation(
                        list,
                        serviceTypeId,
                        vehicleTypeId,
                        countryCode,
                        timeType,
                        true,
                        moveTallyModel,
                        hasDistanceError,
                    )

                    viewModel.setFmzBlogLink(it.getString("BUNDLE_FMZ_BLOG_LINK"))

                    // listLatLng gets exactly one entry per route location, null where a
                    // coordinate is missing, so its indexes stay aligned with the route list.
                    val geoLocationList: ArrayList<GeoLocation> = it.getParcelableArrayList<GeoLocation>("BUNDLE_LIST_GEOLOCATION_FROM_ROUTE_ADAPTER") as ArrayList<GeoLocation>
                    geoLocationList.forEach { location ->
                        if (location.lat != null && location.lng != null) {
                            viewModel.listLatLng.add(LatLng(location.lat!!.toDouble(), location.lng!!.toDouble()))
                        } else {
                            viewModel.listLatLng.add(null)
                        }
                    }
                }
            }
        }
        // Has to run before updateTitle at the end of onCreate, since that method writes to
        // topBarFragment.
        initTopView()
        viewModel.setAction(intent.action)

        var isPickUp = true
        // For LCL the text-clear flag from the extras is replaced: the field starts empty only
        // when its slot has no location yet. For example, index 1 with dropOffLocation null gives
        // true, and index 2 gives false.
        if (viewModel.isLCL) {
            isNeedClearText =
                when (viewModel.locationIndex) {
                    0 -> {
                        viewModel.pickupLocation == null
                    }

                    1 -> {
                        viewModel.dropOffLocation == null
                    }

                    else -> {
                        false
                    }
                }
        }
        // New instances on every create; the map instance is replaced by the one the navigation
        // shows once its map is ready, and that is the one the zoom-gesture code reads.
        chooseLocationViaTextSearchFragment =
            ChooseLocationViaTextSearchFragment.newInstance()
        chooseLocationViaMapFragment =
            ChooseLocationViaMapFragment.newInstance()
        selectLocationLclFragment =
            SelectLocationForLclFragment.newInstance()

        // Text-search arguments; the same bundle is also the graph's start arguments below.
        val dataTextSearch = Bundle()
        dataTextSearch.putParcelable("ARG_LOCATION", deviceLocation)
        dataTextSearch.putParcelable("ARG_PICKUP_LOCATION", geoLocation)
        dataTextSearch.putString("ARG_COUNTRY_CODE", viewModel.countryCode)
        dataTextSearch.putBoolean("ARG_IS_SHOPPING", isShopping)
        dataTextSearch.putBoolean("ARG_IS_SHARG_NEED_CLEAR_TEXTOPPING", isNeedClearText)
        dataTextSearch.putBoolean("BUNDLE_IS_CARGO", isCargopedia)
        bundle[ChooseLocationViaTextSearchFragment.TAG] = dataTextSearch

        val dataLcl = Bundle()
        dataLcl.putString("ARG_COUNTRY_CODE", viewModel.countryCode)
        bundle[SelectLocationForLclFragment.TAG] = dataLcl

        val dataMapSearch = Bundle()
        dataMapSearch.putParcelable("ARG_LOCATION", deviceLocation)
        dataMapSearch.putInt("ARG_CURRENT_VEHICLE_ID", vehicleId)
        dataMapSearch.putInt("ARG_FAKE_VIEW_RESOURCE", resourceView)
        dataMapSearch.putString("ARG_CURRENT_SYMBOL", currentSymbol)
        dataMapSearch.putString("ARG_COUNTRY_CODE", viewModel.countryCode)
        dataMapSearch.putBoolean("ARG_IS_SHOPPING", isShopping)
        dataMapSearch.putBoolean("BUNDLE_IS_CARGO", isCargopedia)
        bundle[ChooseLocationViaMapFragment.TAG] = dataMapSearch

        // The cast assumes R.id.fragmentContainer hosts a NavHostFragment; the same lookup is
        // repeated in every handler that needs the current fragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                as NavHostFragment
        val navController = navHostFragment.navController
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.choose_location_nav_graph)
        // LCL pickup (index 0) starts on the LCL pickup destination; every other case starts on
        // the plain text-search destination.
        if (viewModel.isLCL && viewModel.locationIndex == 0) {
            graph.setStartDestination(R.id.location_text_dest_lcl_pickup)
        } else {
            graph.setStartDestination(R.id.location_text_dest)
        }
        // Setting the graph at this point creates the start fragment with the text-search
        // arguments built above.
        navController.setGraph(graph, bundle[ChooseLocationViaTextSearchFragment.TAG])

        // LCL titles depend on the slot: index 0 shows the pickup title and any other index the
        // drop-off title.
        if (isLCL) {
            isPickUp = viewModel.locationIndex == 0
            updateTitle(isPickUp)
        }
    }

    /**
     * Forwards the keyboard state to whichever of the three known fragments is current; other
     * fragments, or no fragment yet, are ignored.
     */
    private fun onKeyboardOpened() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                as NavHostFragment
        val currentFragment = getCurrentFragment(navHostFragment) ?: return
        when (currentFragment) {
            is ChooseLocationViaTextSearchFragment -> currentFragment.onKeyboardOpened()
            is ChooseLocationViaMapFragment -> currentFragment.onKeyboardOpened()
            is SelectLocationForLclFragment -> currentFragment.onKeyboardOpened()
        }
    }

    private fun onKeyboardDismissed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                as NavHostFragment
        val currentFragment = getCurrentFragment(navHostFragment) ?: return
        when (currentFragment) {
            is ChooseLocationViaTextSearchFragment -> currentFragment.onKeyboardDismissed()
            is ChooseLocationViaMapFragment -> currentFragment.onKeyboardDismissed()
            is SelectLocationForLclFragment -> currentFragment.onKeyboardDismissed()
        }
    }

    /**
     * Puts the top bar into R.id.topView; its back button goes through this activity's
     * onBackPressed, so the keyboard and back-stack rules apply there too.
     */
    private fun initTopView() {
        topBarFragment = TopBarFragment()
        topBarFragment.setOnBackListener { onBackPressed() }
        topBarFragment.setOnOpenMapListener(this)
        ScreenTransitionUtil.switchFragmentWithAnimation(
            topBarFragment,
            supportFragmentManager,
            R.id.topView,
        )
    }

    override fun onResume() {
        super.onResume()
        // A listener is registered on every resume, and it routes each keyboard change to the
        // current fragment.
        KeyboardEventListener(this) { isKeyboardOpen ->
            if (isKeyboardOpen) {
                Log.d("KeyboardListener", "Keyboard open")
                onKeyboardOpened()
            } else {
                Log.d("KeyboardListener", "Keyboard dismiss")
                onKeyboardDismissed()
            }
        }
        isRunning = true
        // A pending pop is done only once the activity is running, so the fragment transaction is
        // not run while paused.
        if (isNeedToPopStack) {
            isNeedToPopStack = false
            supportFragmentManager.popBackStack()
        }
    }

    override fun onPause() {
        super.onPause()
        isRunning = false
    }

    // region Zoom gestures
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The double-tap detector sees every event, whether or not the pinch path consumes it
        // below.
        if (gestureDetector != null) {
            gestureDetector!!.onTouchEvent(ev)
        }
        // Example: one finger down gives 1, a second finger gives 2, lifting one gives 1, and the
        // last finger up resets to 0.
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> fingers = 1
            MotionEvent.ACTION_POINTER_DOWN -> fingers++
            MotionEvent.ACTION_POINTER_UP -> fingers--
            MotionEvent.ACTION_UP -> fingers = 0
        }

        if (fingers > 1) {
            // multi-finger touches zoom instead of scrolling the map
            disableScrolling()
        } else if (fingers < 1) {
            // Re-enabling waits until every finger is up; a single finger left after a pinch keeps
            // map gestures off.
            enableScrolling()
        }

        // During a pinch the scale detector takes the event and super is skipped, so the map view
        // never gets it and only the manual zoom below moves the camera.
        if (fingers > 1 && scaleGestureDetector != null) {
            return scaleGestureDetector!!.onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Acts only when scrolling is currently off, and turns all gestures back on after 50 ms; a new
     * multi-finger touch in that window cancels the callback through disableScrolling.
     */
    private fun enableScrolling() {
        if (chooseLocationViaMapFragment.map != null &&
            !chooseLocationViaMapFragment.map!!.uiSettings.isScrollGesturesEnabled
        ) {
            handler.postDelayed(
                {
                    chooseLocationViaMapFragment.map!!.uiSettings.setAllGesturesEnabled(
                        true,
                    )
                },
                50,
            )
        }
    }

    /**
     * Clearing the handler first stops a pending re-enable from switching gestures back on in the
     * middle of a pinch.
     */
    private fun disableScrolling() {
        // remove any enableScrolling callbacks from the handler
        handler.removeCallbacksAndMessages(null)
        if (chooseLocationViaMapFragment.map != null &&
            chooseLocationViaMapFragment.map!!.uiSettings.isScrollGesturesEnabled
        ) {
            chooseLocationViaMapFragment.map!!.uiSettings.setAllGesturesEnabled(
                false,
            )
        }
    }

    /** Initialise the zoom gestures for the map */
    override fun onMapReady(googleMap: GoogleMap) {
        // Until the map is ready both detectors stay null, so dispatchTouchEvent just passes
        // events through.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                as NavHostFragment
        (getCurrentFragment(navHostFragment) as? ChooseLocationViaMapFragment)?.let {
            chooseLocationViaMapFragment = it
        }
        initGestureDetector(googleMap)
    }

    /**
     * -1 is the marker for "no baseline span yet"; it is reset when a scale gesture begins and
     * when it ends.
     */
    private var lastSpan = -1f

    private fun initGestureDetector(googleMap: GoogleMap?) {
        scaleGestureDetector = ScaleGestureDetector(
            this,
            object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // The first onScale of a gesture only records the starting span, so the first
                    // zoom step is measured from a real span rather than from the marker.
                    if (lastSpan == -1f) {
                        lastSpan = detector.currentSpan
                    } else if (detector.eventTime - lastZoomTime >= 50) {
                        lastZoomTime = detector.eventTime
                        if (googleMap != null) {
                            googleMap.animateCamera(
                                CameraUpdateFactory.zoomBy(
                                    getZoomValue(detector.currentSpan, lastSpan),
                                ),
                                50,
                                null,
                            )
                        }
                        // The baseline advances only after a zoom is applied, so each camera step
                        // is relative to the span at the previous step.
                        lastSpan = detector.currentSpan
                    }
                    // Zoom comes from the stored lastSpan, not from the detector's own scale
                    // factor.
                    return false
                }

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    lastSpan = -1f
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    lastSpan = -1f
                }
            },
        )

        gestureDetector = GestureDetector(
            this,
            object : GestureDetector.SimpleOnGestureListener() {
                // Double-tap turns off map gestures and zooms in one level over 400 ms; they come
                // back on once all fingers are up.
                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    disableScrolling()
                    googleMap?.animateCamera(CameraUpdateFactory.zoomIn(), 400, null)
                    return true
                }
            },
        )
    }

    /**
     * Derive the amount to change the current zoom level by, as the
     * logarithm (base 1.55) of the ratio between the new and the old span.
     * @param currentSpan     Span after change
     * @param lastSpan      Span before change
     * @return The value to increment the camera zoom by.
     */
    private fun getZoomValue(currentSpan: Float, lastSpan: Float): Float {
        // Example: spans 200 to 310 give ratio 1.55, so zoom by 1; spans 200 to 100 give ln 0.5 /
        // ln 1.55, about -1.58, zooming out. Equal spans give 0.
        val value = ln((currentSpan / lastSpan).toDouble()) / ln(1.55)
        return value.toFloat()
    }

    // endregion
    override fun onClickMyLocation() {
        // The map icon is hidden while the saved-locations list is shown.
        topBarFragment.title = getString(R.string.title_my_locations)
        topBarFragment.hideViewMapIcon()
    }

    /**
     * If the text-search fragment is already added, back navigation returns to it; otherwise the
     * graph moves from map to text.
     */
    override fun onRequestTextSearch() {
        supportFragmentManager.let {
            topBarFragment.hideViewMapIcon()
            if (chooseLocationViaTextSearchFragment.isAdded) {
                onBackPressed()
            } else {
                findNavController(R.id.fragmentContainer)
                    .navigate(R.id.action_location_map_to_text, null)
            }
        }
    }

    /**
     * The title follows the view model's pickup flag, and the map toggle appears only outside LCL,
     * in its non-green state.
     */
    fun onBackToTextSearchLocation() {
        topBarFragment.title = if (viewModel.isPickupLocation) {
            getString(R.string.title_select_pickup_location)
        } else {
            getString(R.string.title_select_drop_off_location)
        }
        if (!viewModel.isLCL) {
            topBarFragment.showViewMapIcon()
            topBarFragment.showGreenMapIcon(false)
        } else {
            topBarFragment.hideViewMapIcon()
        }
        hideKeyboard()
    }

    /**
     * Resolves whatever title id updateTitle or onCreate last stored.
     */
    fun getThisTitle(): String{
        return getString(strTitle)
    }
    /**
     * strTitle is updated even when the top bar is not usable, so getThisTitle still reflects the
     * change.
     */
    fun updateTitle(isPickUp: Boolean) {
        Dlog.d("isPickUp $isPickUp")
        strTitle =
            if (isPickUp) {
                R.string.title_select_pickup_location
            } else {
                R.string.title_select_drop_off_location
            }
        if (topBarFragment.isSafe()) {
            topBarFragment.title = getString(strTitle)
            // Only when editing an LCL pickup is the title given a Port or Door suffix, chosen by
            // isShowPortTab.
            if (viewModel.isLCL && (
                    viewModel.flowBooking == BookingFlowEnum.EDIT.value
                ) && isPickUp
            ) {
                val tailString: String =
                    if (viewModel.isShowPortTab) {
                        "(${getString(R.string.txt_port)})"
                    } else {
                        "(${getString(R.string.txt_door)})"
                    }
                topBarFragment.title = getString(R.string.title_select_pickup_location) + " " + "$tailString"
            }
        }
    }

    override fun onBackPressed() {
        Dlog.d("")
        // With the keyboard open, back only closes it, and a second press is needed to navigate.
        if (isKeyboardOpen()) {
            Utils.hideKeyboard(this)
            return
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                as NavHostFragment
        // An LCL screen with an empty back stack exits here; a location marked isErrOSA is first
        // reported as the selection for the current slot, which needs geoLocationValue to be
        // non-null.
        val backStackEntryCount = navHostFragment.childFragmentManager.backStackEntryCount
        if (backStackEntryCount == 0 && isLCL) {
            if (viewModel.geoLocationValue?.isErrOSA == true) {
                onSelectedLocation(viewModel.locationIndex, viewModel.geoLocationValue?.toGeoLocationLCL()!!)
            }
            super.onBackPressed()
            return
        }

        // No current fragment means back does nothing at all.
        val currentFragment = getCurrentFragment(navHostFragment) ?: return
        when (currentFragment) {
            is ChooseLocationViaTextSearchFragment -> {
                // Text search asks the fragment to return to the previous screen only outside LCL
                // and only while no new location is being created.
                if (!viewModel.isCreatingNewLocation && !viewModel.isLCL) {
                    currentFragment.requestBackToPreScreen()
                }
            }

            is ChooseLocationViaMapFragment -> {
                if (!viewModel.isLCL) {
                    currentFragment.updateDataBeforeExit()
                }
            }

            is MyLocationFragment -> {
                // Leaving the saved-locations list clears both edit flags in the view model.
                viewModel.isCreatingNewLocation = false
                viewModel.isEditingLocation = false
            }
        }

        // Leaving the map records a "Choose from map" event with the slot, source, coordinates,
        // product ("LCL" or BUNDLE_PRODUCT) and the OSA error flag before finishing.
        if (currentFragment is ChooseLocationViaMapFragment) {
            val currentPosInLocationAdapter = intent?.extras?.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER", -1)
            val from = intent?.extras?.getString("BUNDLE_FROM")
            val latLng = viewModel.geoLocationValue?.latLng
            val product = if (viewModel.isLCL) "LCL" else intent?.extras?.getString("BUNDLE_PRODUCT")
            val isErrOSA = viewModel.geoLocationValue?.isErrOSA ?: false
            MoengageHelper.trackSetLocation(
                "Choose from map",
                currentPosInLocationAdapter,
                from,
                latLng,
                product,
                isErrOSA
            )

            if (!viewModel.isLCL) {
                // Outside LCL the map fragment hands its data over before the activity finishes;
                // in LCL it simply finishes.
                currentFragment.setData()
                finish()
            } else {
                finish()
            }
        } else if (currentFragment is MyLocationFragment) {
            // The saved-locations list handles its own back press and the activity stays open.
            currentFragment.onBackPressed()
        } else {
            finish()
        }
    }

    // contact picked from the address book
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request code 100 is handled; every other result is ignored
        // after the super call.
        super.onActivityResult(requestCode, resultCode, data)
        var strName: String
        var strPhoneNumber: String
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                try {
                    val uri = data.data
                    if (uri != null) {
                        // The first row's display name and number are read; a missing column or
                        // cursor error lands in the catch below and is only logged.
                        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            strName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                            strPhoneNumber =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            // Symbols are stripped from the number before it is shared.
                            strPhoneNumber = removeSymbol(strPhoneNumber).orEmpty()
                            // The contact goes out on the default EventBus and into the view model
                            // on the main thread, before any background work.
                            EventBus.getDefault()
                                .post(EventbusContact(strName, strPhoneNumber))

                            viewModel.setNameAndPhone(strName, strPhoneNumber)
                             // Tracking and the LCL country-code parsing run on
                             // Dispatchers.Default, off the main thread.
                             lifecycleScope.launch(Dispatchers.Default) {
                                 // Track
                                 val currentPosInLocationAdapter = intent?.extras?.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER", -1)
                                 val from = intent?.extras?.getString("BUNDLE_FROM")
                                 val product = if (viewModel.isLCL) "LCL" else intent?.extras?.getString("BUNDLE_PRODUCT")
                                 MoengageHelper.trackSetLocation("Contacts", currentPosInLocationAdapter, from, null, product)
                                 if (viewModel.isLCL) {
                                     // The local country list is used to split the number into a
                                     // country code part and a dial code.
                                     val list =
                                         Utils.getLocalCountries(this@NewChooseLocationActivity, viewModel.countryCode, true)
                                     val countryCode = Utils.countryCodeFilter(
                                         list,
                                         strPhoneNumber
                                     )
                                     val dialCode = CommonFunctionUtils.getDialCodeFromPhoneNumber(list, strPhoneNumber)

                                     // The dial code is set only when one was found; otherwise the
                                     // location carries just the name and number.
                                     val geoLocation = if (!dialCode.isNullOrEmpty()) {
                                         GeoLocationLCL(
                                             contactName = strName,
                                             contactPhoneNumber = countryCode,
                                             dialCode = dialCode
                                         )
                                     } else {
                                         GeoLocationLCL(
                                             contactName = strName,
                                             contactPhoneNumber = countryCode
                                         )
                                     }

                                     // The view model's pickup flag picks which React Native event
                                     // receives the contact.
                                     if (viewModel.isPickupLocation) {
                                         HandleReactNativeModule.sendEventToReactNative("MARITIME/ON_RECEIVE_PICK_UP", geoLocation)
                                     } else {
                                         HandleReactNativeModule.sendEventToReactNative("MARITIME/ON_RECEIVE_DESTINATION", geoLocation)
                                     }
                                 }
                             }
                        }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while reading the contact is logged and leaves the screen as it
                    // was.
                    Logger.e("ExceptionLog", e)
                }
            }
        }
    }

    /**
     * Callback that carries the Places API key string read from Remote Config.
     */
    private interface InitDynamicPlacesAPIKeyListener {
        fun onCheckDynamicPlacesAPIDone(dynamicPlacesAPI: String)
    }

    /**
     * Fetches Remote Config and hands ANDROID_PLACES_API_KEY to the listener whether or not the
     * fetch worked.
     */
    private fun checkDynamicPlacesAPIKey(listener: InitDynamicPlacesAPIKeyListener?) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // fetch(0) asks for fresh values every time, regardless of the 3600-second minimum set
        // just above.
        remoteConfig.fetch(0).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Values are activated only on success; on failure getString returns whatever is
                // already active or the default.
                remoteConfig.activate().addOnCompleteListener {
                    val dynamicString = remoteConfig.getString("ANDROID_PLACES_API_KEY")
                    listener?.onCheckDynamicPlacesAPIDone(dynamicString)
                }
            } else {
                val dynamicString = remoteConfig.getString("ANDROID_PLACES_API_KEY")
                listener?.onCheckDynamicPlacesAPIDone(dynamicString)
            }
        }
    }

    override fun onRequestMapSearch() {
    }

    /**
     * primaryNavigationFragment is the fragment the NavHostFragment currently shows; it is null
     * before the graph shows one.
     */
    private fun getCurrentFragment(navHostFragment: NavHostFragment): Fragment? {
        val currentFragment = navHostFragment.childFragmentManager.primaryNavigationFragment
        if (currentFragment != null) {
            return currentFragment
        }
        return null
    }

    /**
     * Saves the location to the server list only for logged-in users, to local storage always,
     * then returns it to the caller as DROP_OFF_LOCATION with the original slot index and
     * finishes.
     */
    private fun backToStep1WithData(geoLocation: GeoLocation) {
        if (viewModel.hasLogin()) {
            viewModel.saveRecentLocation(geoLocation)
        }
        LocationStorageManager.saveRecentLocations(
            this,
            geoLocation,
        )
        val bundle = intent?.extras
        val intent = Intent()
        intent.putExtras(intent.putExtra("DROP_OFF_LOCATION", geoLocation))
        intent.putExtras(
            intent.putExtra(
                "CURRENT_POSITION_IN_LOCATION_ADAPTER",
                bundle?.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER") as Serializable?,
            ),
        )

        // Only the cargo flow adds the OSA error flag and, when the view model has one, the list
        // of OSA error entries.
        if (isCargopedia) {
            intent.putExtras(intent.putExtra("BUNDLE_IS_ERR_OSA", geoLocation.isErrOSA))

            viewModel.errorOsaList?.let {
                intent.putExtras(intent.putIntegerArrayListExtra("BUNDLE_IS_ERR_OSA_LIST", it as ArrayList<Int>))
            }
        }
        // Finishing right after setResult delivers these extras to the launching screen.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The map button switches between map and text search, closing the keyboard first; with no
     * current fragment it does nothing.
     */
    override fun onOpenMap() {
        Dlog.d("")
        if (isKeyboardOpen()) {
            Utils.hideKeyboard(this)
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                as NavHostFragment
        val currentFragment = getCurrentFragment(navHostFragment) ?: return
        // From the map it goes back to text search and records a "Choose from map" event; from
        // text it opens the map and turns the green map icon on.
        val isOnMap = currentFragment is ChooseLocationViaMapFragment
        if (isOnMap) {
            findNavController(R.id.fragmentContainer)
                .navigate(R.id.action_location_map_to_text, bundle[ChooseLocationViaTextSearchFragment.TAG])
            topBarFragment.hideViewMapIcon()
            val currentPosInLocationAdapter = intent?.extras?.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER", -1)
            val from = intent?.extras?.getString("BUNDLE_FROM")
            val latLng = viewModel.geoLocationValue?.latLng
            val product = if (viewModel.isLCL) "LCL" else intent?.extras?.getString("BUNDLE_PRODUCT")
            val isErrOSA = viewModel.geoLocationValue?.isErrOSA ?: false
            MoengageHelper.trackSetLocation(
                "Choose from map",
                currentPosInLocationAdapter,
                from,
                latLng,
                product,
                isErrOSA
            )
        } else {
            findNavController(R.id.fragmentContainer)
                .navigate(R.id.action_location_text_to_map, bundle[ChooseLocationViaMapFragment.TAG])
            topBarFragment.showViewMapIcon()
            topBarFragment.showGreenMapIcon(true)
        }
    }

    /**
     * A chosen port becomes the LCL pickup. If no drop-off exists yet, the screen moves on to
     * drop-off selection with a cleared field, retitles and advances the slot index from 0 to 1;
     * otherwise it finishes.
     */
    override fun onSelectedLocation(port: PortModel) {
        Dlog.d("port = $port")
        HandleReactNativeModule.sendEventToReactNative("MARITIME/ON_RECEIVE_PICK_UP", port)
        if (viewModel.dropOffLocation == null) {
            viewModel.setGeoLocationData(null)
            // The cast requires the PortModel passed in to also be a GeoLocationRN, or it throws.
            viewModel.pickupLocation = port as GeoLocationRN
            val navArgs = Bundle()
            navArgs.putString("COMING_FROM", "COMING_FROM_SELECT_PICKUP_LCL")
            navArgs.putString("COUNTRY_CODE_IP", viewModel.countryCode)
            navArgs.putBoolean("BUNDLE_NEED_CLEAR_TEXT", true)
            findNavController(R.id.fragmentContainer)
                .navigate(R.id.action_location_text_pickup_to_location_text_drop_off, navArgs)
            updateTitle(false)
            viewModel.locationIndex++
        } else {
            finish()
        }
    }

    /**
     * Before the location is sent, the stored number gets a "+" prefix and is split against the
     * local country list into a number and a dial code.
     */
    override fun onSelectedLocation(index: Int, geoLocation: GeoLocationLCL, finish: Boolean) {
        Dlog.d("index = $index, location = $geoLocation")
        val phone = "+" + geoLocation.contactPhoneNumber
        val list = Utils.getLocalCountries(this, viewModel.countryCode, true)
        geoLocation.contactPhoneNumber = Utils.countryCodeFilter(list, phone)
        geoLocation.dialCode = CommonFunctionUtils.getDialCodeFromPhoneNumber(list, phone)
        // Index 0 is reported as pickup and the activity stays open; any other index is reported
        // as destination and finishes only when finish is true.
        if (index == 0) { // pickup
            HandleReactNativeModule.sendEventToReactNative("MARITIME/ON_RECEIVE_PICK_UP", geoLocation)
        } else { // drop off
            HandleReactNativeModule.sendEventToReactNative("MARITIME/ON_RECEIVE_DESTINATION", geoLocation)
            if (finish) {
                finish()
            }
        }
    }
}
