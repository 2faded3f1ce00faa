/*
 * Runs the app's main screen. onCreate inflates the view binding, sets up components and starts
 * observing the view model. It then acts on launch extras: it records notification taps, adds a
 * favourite driver or sends the user to sign-in, and opens either the customer-support chat or the
 * notification center. Settings emitted by the view model go to one of two handlers depending on
 * their source. Event images loaded through Glide appear as dialogs shortly after loading.
 */
package com.lanlatix.user.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanlatix.user.R
import com.lanlatix.user.adapter.AccountAdapter
import com.lanlatix.user.adapter.CustomReimbursementAdapter
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.app.MainApplication.Companion.instanceBooking
import com.lanlatix.user.app.MainApplication.Companion.instanceServiceTallyPriceMap
import com.lanlatix.user.app.MainApplication.Companion.instanceShopping
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.chat.MessageActivity
import com.lanlatix.user.data.customer_events.model.CustomerEventResponse
import com.lanlatix.user.data.top_up.TopUpRepository
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.databinding.ActivityMainBinding
import com.lanlatix.user.dialog.BookingDetailDialog
import com.lanlatix.user.dialog.BubbleDiscountDialog
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.documentReturn.DocumentReturnCodFragment
import com.lanlatix.user.enums.NavigationFromEnum
import com.lanlatix.user.enums.TabMyBookingsEnum
import com.lanlatix.user.fragment.AboutFragment
import com.lanlatix.user.fragment.CreditBalanceFragment
import com.lanlatix.user.fragment.LocationListFragment
import com.lanlatix.user.fragment.MyDeliveryNewFragment
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.ReferFriendsFragment
import com.lanlatix.user.fragment.VacationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.manage_batch.ManageBatchBookingFragment
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.ContactChatType
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.EventNotifyModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.NavDrawerItem
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.TcLinkModel
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.model.eventbus_event.ReloadMyBookingEvent
import com.lanlatix.user.model.getListNavDrawerItem
import com.lanlatix.user.network_effect.dialog.SignInViaOtpDialogFragment
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.notification_center.NotificationCenterFragment
import com.lanlatix.user.react_native_modules_handler.ReactNativeDataHandler
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.storage.DSharedPref.UserData
import com.lanlatix.user.top_up.result.failed.TopUpFailedDialogFragment
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.ui.driver_reference.DriverPreferencesFragment
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.ChatUtils
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.DialogUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.isTransportifyApp
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.setupFeatureNetworkInspectorAndCheating
import com.lanlatix.user.utils.showCSPopup
import com.lanlatix.user.utils.tracking.AppFlyerHelper
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.view_model.MainViewModel
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent


@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity(), View.OnClickListener, DrawerLayout.DrawerListener, Observer,
    NavigationDrawerAdapter.OnItemClick, MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener, TopUpSuccessDialogFragment.TopUpSuccessListener {

    /**
     * Resolved through Koin only when its value is first read, so holding the field costs nothing
     * until a top-up call needs it.
     */
    private val topUpRepositoryLazy: Lazy<TopUpRepository> =
        KoinJavaComponent.inject(TopUpRepository::class.java)

    private val viewModel: MainViewModel by viewModel()
    /**
     * Holds the job built by doOnViewProfile; it is created with CoroutineStart.LAZY, so its body
     * runs only once something starts or joins it.
     */
    private var pendingJob: Job? = null
    private var isOpenNewBookingFirstTime = true

    /**
     * First read by setContentView in onCreate, so every later access reuses those same inflated
     * views.
     */
    val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private var backFromLoginSocial = false
    private var driverId: String? = null
    private var hasLoggedIn = false
    @JvmField
    var isScreenOn = true
    private var firstTimeDiscountMessage: String? = null
    private var discountAmountOrigin = 0.0

    @JvmField
    var alreadyCallApiToCheckIndicator = false
    private var bookingId: String? = null
    private var currency: String? = null
    private var discountType: String? = null
    private var eventNotifyModel: EventNotifyModel? = null
    var fragment: Fragment? = null
    private var isOpenChatWithCS = false
    private var isOpenFromEditBooking = false
    private var isOpenFromLandingPage = false
    private var isPTLFromAppLinkData = false
    /**
     * This field is lateinit and is filled only in initDataToComponets, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var navMenuTitles: Array<String>
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    private var showBpIndicatorTimer: CountDownTimer? = null
    private var signInViaOtpDialog: SignInViaOtpDialogFragment? = null
    private var userCurrentInfo: Customer? = null
    /**
     * Gates the update dialog. The block runs only while this is true and clears it on entry. It
     * becomes true again when either dialog button is clicked, or at once when the three-day wait
     * has not passed.
     */
    private var hasShowForceUpdateDialog = true
    private var hasShowRateDialog = true
    private var isFirstCall = true
    /**
     * Reset to false at the start of every settings handling.
     */
    private var isFirstCallApiSetting = true
    private var shouldCallApiToCheckIndicator = true

    // Signs out when the profile screen returns OK with data
    var viewUserProfileResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                // Runs only when the result is OK and carries an Intent; a cancelled or data-less
                // return changes nothing.
                doOnSignOut()
            }
        }

    /**
     * Turns a loaded event image into a dialog; the Activity supplies the model that decides which
     * dialog.
     */
    private val eventTargetGlide: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // The no-argument Handler binds to the calling thread's Looper; the dialog appears
            // PENDING_RUNNABLE_DELAY (500 ms) after the image is ready.
            Handler().postDelayed({
                // eventNotifyModel is read when the delayed block runs, not when loading finished,
                // so a model set during those 500 ms is used.
                if (eventNotifyModel != null && !TextUtils.isEmpty(eventNotifyModel!!.weblink)) {
                    CommonDialog.showEventEmbeddedLinkDialogUseGlide(
                        this@MainActivity,
                        resource,
                        eventNotifyModel!!.button_title,
                        eventNotifyModel!!.name,
                        eventNotifyModel!!.weblink
                    )
                } else {
                    // Taken when there is no model or its weblink is empty, so the dialog shows
                    // only the image, with no button or link.
                    CommonDialog.showEventDialogUseGlide(this@MainActivity, resource)
                }
            }, PENDING_RUNNABLE_DELAY)
        }

        // Left empty, so clearing the load does not touch a dialog already showing the drawable.
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs an empty message through Dlog.
        Dlog.d("")
        setContentView(binding.root)

        // Components are set up before observation starts, so observers that show progress or
        // settings find their views ready.
        initComponents()
        observeLData()

        // With no extras, the notification, driver and screen-tag handling are all skipped.
        intent.extras?.let { bundle ->
            if (bundle.getBoolean("BUNDLE_MANUAL_NOTIFICATION_FLAG")) {
                // Falls back to an empty id when the flag is set but no id was sent.
                val uuid = bundle.getString("BUNDLE_MANUAL_NOTIFICATION_ID", "")
                DataTrackingHelper.trackUserClickNotification(
                    this,
                    DSharedPref.Device.deviceId,
                    uuid
                )
            }

            // Kept in a field as well as used here; a missing or empty id adds no driver.
            driverId = bundle.getString("BUNDLE_DRIVER_ID")
            driverId?.let {
                if (it.isNotEmpty()) {
                    val requestCode = 0
                    val requestDeleteBooking = 47
                    // A logged-in user gets the favourite added at once; otherwise sign-in opens
                    // with request codes 0 and 47.
                    if (DSharedPref.UserData.isLoggedIn) {
                        addFavDriver(it)
                    } else {
                        goToSignInActivity(requestCode, requestDeleteBooking)
                    }
                }
            }

            // A missing tag becomes "", which matches neither branch, so nothing opens.
            bundle.getString("BUNDLE_TAG_SCREEN", "").let {
                when (it) {
                    "cs-chat" -> {
                        // Freshchat shows only conversations tagged "chat_with_cs", under the
                        // live-chat title.
                        val tags = arrayListOf("chat_with_cs")
                        val options = ConversationOptions()
                            .filterByTags(tags, getString(R.string.txt_live_chat))
                        Freshchat.showConversations(this, options)
                    }

                    "notification_center" -> {
                        if (DSharedPref.UserData.isLoggedIn) {
                            showNotificationCenterScreen()
                        } else {
                            // Uses the same 0 and 47 pair as the favourite-driver path.
                            goToSignInActivity(0, 47)
                        }
                    }
                }
            }
        }

        // Reset to "0" on every creation of this screen.
        DSharedPref.LaunchTime.notShowRateDriverDialog = "0"

        initDataToComponets()

        // check whether the bp welcome dialog should be shown on main screen
        shouldShowBpWelcomeDialog()

        // A null intent or an absent extra both give false.
        isPTLFromAppLinkData =
            intent?.getBooleanExtra("BUNDLE_IS_PARTIAL_LOAD", false) ?: false
        isOpenFromLandingPage =
            intent?.getBooleanExtra("BUNDLE_IS_OPEN_FROM_LANDING_PAGE", false) ?: false

        showButtonHamburger()

        // The callback marks the version label with " - c" and sets MainApplication's cheat flag
        // for the whole app.
        binding.lblVersion.setupFeatureNetworkInspectorAndCheating {
            binding.lblVersion.text = "${DUtils.getAppVersionLabel(this)} - c"
            MainApplication.enableTabToCheatFunction = true
        }

        getFirebaseRemoteConfig()
    }

    private fun observeLData() {
        // Converting flows with asLiveData means updates arrive only while the Activity is at
        // least started.
        observe(viewModel.isLoading.asLiveData()) { isLoading ->
            if (isLoading) showLoadingProgress() else hideLoadingProgress()
        }
        // Null settings are ignored. Settings flagged as coming from the splash screen go to
        // onHandleSettingModel with false; all others go to onGetSettingSuccess.
        observe(viewModel.settings.asLiveData()) { setting ->
            if (setting != null) {
                if (setting.isSettingFromSplashScreen) {
                    onHandleSettingModel(setting, false)
                } else {
                    onGetSettingSuccess(setting)
                }
            }
        }
    }

    /**
     * Requires a stored customer with a current account and company, since each !! throws if its
     * value is null.
     */
    private fun addFavDriver(driverId: String) {
        // One "favorite" entry that pairs the driver with the account's company id, plus the fixed
        // values false and 0.
        val prefList = arrayListOf(
            PreferenceDriverRequestModel(
                "favorite",
                driverId,
                DSharedPref.UserData.customer!!.currentAccount!!.company!!.id,
                false,
                0
            )
        )
        // Tied to lifecycleScope, so the request is cancelled if the Activity is destroyed; the
        // empty collect runs the flow and drops its emissions.
        lifecycleScope.launch {
            viewModel.preferenceDriver(prefList).collect { }
        }
    }

    companion object {
        private const val TAG = "MainActivity"
        private const val TIME_LAUNCH_APP = 5
        /**
         * The 500 ms wait used by the Glide event target before it shows a dialog.
         */
        private const val PENDING_RUNNABLE_DELAY = 500L

        private const val TEXT_INDIVIDUAL = "individual"
        private const val TEXT_BUSINESS = "business"
    }

    /*
     * Hosts the main screen and, on every start, reads extras left on its launch intent to decide
     * which drawer section to open or which other screen to launch. onStart registers with EventBus,
     * runs checkDataFromIntent, opens section 0 when no fragment is recorded, then handles deferred or
     * intent deep links. Each branch removes the extras it consumed, so a later onStart on the same
     * intent does not repeat the navigation. Booking details are loaded through the view model's flow
     * and handed on to getBookingDetail.
     */
    /**
     * Shows a dialog that cannot be dismissed by back or an outside touch; the positive button
     * jumps to the drawer entry whose position field is 4.
     */
    fun showPopUpAddFavDriver() {
        val fm = supportFragmentManager
        LanlatixCustomDialogV2.Builder()
            .setIcon(R.drawable.ic_driver_pref)
            .setTitle(getString(R.string.txt_fav_driver_added))
            .setMessage(getString(R.string.txt_fav_msg_driver_added))
            .setIsCancelTouchOutside(false)
            .setIsCancelable(false)
            .setNegativeText(getString(R.string.btn_back))
            .setPositiveText(getString(R.string.txt_manage))
            .setPositiveListener {
                // The search needs navigationDrawerAdapter to be set before the button is tapped.
                for (i in 0 until navigationDrawerAdapter!!.listItemMenu.size) {
                    val navDrawerItem =
                        navigationDrawerAdapter!!.listItemMenu[i] as NavDrawerItem
                    // The match is on the item's position field, but the selection uses its list
                    // index; for example, if the item with position 4 sits at index 3,
                    // onNavigationDrawerItemSelected(3) is called.
                    if (navDrawerItem.position == 4) {
                        onNavigationDrawerItemSelected(i)
                        break
                    }
                }
            }
            .build()
            .show(fm, "addFavDriverDialog")
    }

    /**
     * Only BUNDLE_EDIT_BOOKING is read from the new intent here; every other extra is handled by
     * onStart through checkDataFromIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Dlog.d("")
        if (intent.hasExtra("BUNDLE_EDIT_BOOKING")) {
            isOpenFromEditBooking = true

            // Removed at once so the same intent cannot trigger the edit flow twice.
            intent.removeExtra("BUNDLE_EDIT_BOOKING")
            // The coroutine suspends until the lifecycle reaches STARTED, so the drawer navigation
            // does not run while the activity is still stopped.
            lifecycleScope.launchWhenStarted {
                onNavigationDrawerItemSelected(
                    0,
                    "HistoryBookingAdapter"
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Dlog.d("")
        // EventBus throws when a subscriber registers twice, and onStart runs on every return to
        // the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Runs before the fallback below, so any navigation that the intent extras ask for happens
        // first.
        checkDataFromIntent()
        if (fragment == null) {
            isInBookingFlow = true
            onNavigationDrawerItemSelected(0)
        }
        // A deferred deep link takes priority over a deep_link_value extra, which in turn takes
        // priority over the booking-detail flag.
        if (StaticVariables.deferredDeepLinkData != null) {
            handleDeferredDeepLinkData(StaticVariables.deferredDeepLinkData)
        } else if (intent.hasExtra("deep_link_value")) {
            val deepLinkAgs = intent.getStringExtra("deep_link_value")
            // A logged-out user gets the OTP sign-in screen with the deep link value instead of
            // having it handled directly.
            if (DSharedPref.UserData.isLoggedIn) {
                handleDeepLinkValue(deepLinkAgs)
            } else {
                openSignInViaOtp(deepLinkAgs.toString())
            }
            // Cleared so the deep link is not handled again when the activity restarts.
            intent.removeExtra("deep_link_value")
        } else if (checkOpenBookingDetailFromDeeplinking()) {
            openBookingDetailFromDeeplinking()
        }
    }

    /**
     * The branches below are exclusive and tested in order, so the first flag that is set wins;
     * for example, with both BUNDLE_GO_TO_BOOKING_DETAIL and BUNDLE_IS_HISTORY_VIEW true, only the
     * booking detail screen opens. With no extras, nothing happens.
     */
    private fun checkDataFromIntent() {
        val bundle = intent.extras ?: return
        Dlog.d(bundle.toString())
        eventNotifyModel = bundle.getParcelable("BUNDLE_EVENT")
        // Defaults to an empty string, so the final link branch is skipped when LINK is missing.
        val urlLink = bundle.getString("LINK", "")
        val isLocationDriver = bundle.getBoolean("IS_LOCATION_DRIVER_VIEW")
        val isUpcomingView = bundle.getBoolean("BUNDLE_GO_TO_BOOKING_DETAIL")
        val isFromDeeplink = bundle.getBoolean("IS_FROM_DEEPLINK", false)
        val isOpenRateExp = bundle.getBoolean("BUNDLE_OPEN_RATE_EXP", false)
        val bookingId = bundle.getString("BUNDLE_BOOKING_ID", "")
        val isReplaceNewDriver = bundle.getBoolean("BUNDLE_BOOKING_REPLACED_NEW_DRIVER")
        // Builds a new bundle that carries a null booking plus the id and flags, instead of
        // forwarding the original extras.
        if (isUpcomingView) {
            val event = bundle.getString("BUNDLE_EVENT", null)
            // Clears the consumed flags on the activity's intent; the local bundle is a separate
            // copy, so the values read above stay usable.
            intent?.removeExtra("BUNDLE_BOOKING_REPLACED_NEW_DRIVER")
            intent?.removeExtra("BUNDLE_GO_TO_BOOKING_DETAIL")
            intent?.removeExtra("IS_FROM_DEEPLINK")
            intent?.removeExtra("BUNDLE_OPEN_RATE_EXP")
            intent?.removeExtra("BUNDLE_EVENT")
            val bd = Bundle()
            bd.putParcelable("BUNDLE_BOOKING", null)
            bd.putString("BUNDLE_BOOKING_ID", bookingId)
            bd.putBoolean("IS_FROM_DEEPLINK", isFromDeeplink)
            bd.putBoolean("BUNDLE_OPEN_RATE_EXP", isOpenRateExp)
            bd.putString("BUNDLE_EVENT", event)
            ScreenTransitionUtil.startActivityWithBundle(
                this,
                BookingUpcomingDetailActivity::class.java,
                bd,
                false
            )
        } else if (isLocationDriver) {
            // Overwritten with false rather than removed; for getBoolean, which returns false for
            // a missing key, the effect is the same.
            intent.putExtra("IS_LOCATION_DRIVER_VIEW", false)
            val isGoToChat = bundle.getBoolean("IS_GO_TO_CHAT_SCREEN", false)
            val isGoToLiveTracking = bundle.getBoolean("BUNDLE_IS_GO_TO_LIVE_TRACKING", false)
            val isOpenSignUp = bundle.getBoolean("BUNDLE_IS_OPEN_SIGN_UP", false)
            // A replaced driver takes the same live-tracking route, with isReplaceNewDriver passed
            // on to getBookingDetail.
            if (isGoToLiveTracking || isReplaceNewDriver) {
                intent.putExtra("BUNDLE_IS_GO_TO_LIVE_TRACKING", false)
                getBookingDetail(bundle, isReplaceNewDriver, false)
            } else if (isGoToChat) {
                intent.putExtra("IS_GO_TO_CHAT_SCREEN", false)
                val bookID = bundle.getString("BUNDLE_BOOKING_ID", "")
                ScreenUtils.openMessageScreen(bookID, this)
            } else if (isOpenSignUp) {
                onNavigationDrawerItemSelected(0)
            } else {
                // The fallback forwards the whole original extras bundle, tagged IS_FROM_UPCOMING,
                // to the upcoming detail screen.
                bundle.putBoolean("IS_FROM_UPCOMING", true)
                ScreenTransitionUtil.startActivityWithBundle(
                    this,
                    BookingUpcomingDetailActivity::class.java,
                    bundle,
                    false
                )
                binding.topBar.visibility = View.VISIBLE
            }
        } else if (bundle.getBoolean("BUNDLE_IS_UPCOMING_VIEW")) {
            intent.removeExtra("BUNDLE_IS_UPCOMING_VIEW")
            val companyId = bundle.getString("BUNDLE_COMPANY_ID")
            if (!TextUtils.isEmpty(companyId)) {
                val customer: Customer? = DSharedPref.UserData.customer
                if (customer != null) {
                    val employs = customer.employs
                    if (employs != null) {
                        // mark only the account of the given company as selected
                        for (employModel in employs) {
                            employModel.set_selected(employModel.company?.id == companyId)
                        }
                    }
                }
                DSharedPref.UserData.setCustomer(customer)
            }
            // An LTL booking id routes to the edit flow; without one, section 1 is opened.
            if (bundle.containsKey("BUNDLE_BOOKING_LTL_ID")) {
                handleEditBookingFromRN(
                    bundle.getString("BUNDLE_BOOKING_LTL_ID")
                )
                intent.removeExtra("BUNDLE_BOOKING_LTL_ID")
            } else {
                onNavigationDrawerItemSelected(1)
            }
        } else if (bundle.getBoolean("BUNDLE_DUPLICATE_BOOKING")) {
            intent.removeExtra("BUNDLE_DUPLICATE_BOOKING")
            // An LTL booking id routes to the duplicate flow; without one, the booking section 0
            // is opened.
            if (bundle.containsKey("BUNDLE_BOOKING_LTL_ID")) {
                handleDuplicateBookingFromRN(bundle.getString("BUNDLE_BOOKING_LTL_ID"))
                intent.removeExtra("BUNDLE_BOOKING_LTL_ID")
            } else {
                onNavigationDrawerItemSelected(0)
            }
        } else if (bundle.getBoolean("BUNDLE_EDIT_BOOKING")) {
            // The branches from here through BUNDLE_CANCEL_BOOK_AGAIN all open section 0 with
            // "MainActivity" as the source and differ only in which flag they clear.
            intent.removeExtra("BUNDLE_EDIT_BOOKING")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_NEW_BOOKING")) {
            intent.removeExtra("BUNDLE_NEW_BOOKING")
            onNavigationDrawerItemSelected(0, "MainActivity")
            // The partial-load flag is dropped only after navigation, so it is still on the intent
            // while section 0 is being opened.
            intent.removeExtra("BUNDLE_IS_PARTIAL_LOAD")
        } else if (bundle.getBoolean("BUNDLE_IS_HISTORY_VIEW")) {
            intent.removeExtra("BUNDLE_IS_HISTORY_VIEW")
            onNavigationDrawerItemSelected(1, "BUNDLE_IS_HISTORY_VIEW")
        } else if (bundle.getBoolean("BUNDLE_IS_SAVE_VIEW")) {
            intent.removeExtra("BUNDLE_IS_SAVE_VIEW")
            onNavigationDrawerItemSelected(1, "BUNDLE_IS_SAVE_VIEW")
        } else if (bundle.getBoolean("BUNDLE_KEEP_DATA")) {
            SentryLogcatAdapter.e("MainActivity", "onStart: BUNDLE_KEEP_DATA")
            intent.removeExtra("BUNDLE_KEEP_DATA")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_BOOK_AGAIN_FROM_PREFERENCE_DRIVER")) {
            intent.removeExtra("BUNDLE_BOOK_AGAIN_FROM_PREFERENCE_DRIVER")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_BOOK_NOW_FROM_WEB_MARKETING")) {
            intent.removeExtra("BUNDLE_BOOK_NOW_FROM_WEB_MARKETING")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_CANCEL_BOOK_AGAIN")) {
            intent.removeExtra("BUNDLE_CANCEL_BOOK_AGAIN")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_BOOKING_CANCELED_BY_DRIVER")) {
            intent.removeExtra("BUNDLE_BOOKING_CANCELED_BY_DRIVER")
            // The id is kept on the activity, and getBookingDetail is told through its last
            // argument that the driver cancelled.
            this.bookingId = bundle.getString("BUNDLE_BOOKING_ID")
            getBookingDetail(bundle, false, true)
        } else if (bundle.getBoolean("BUNDLE_MY_DELIVERY_SCREEN")) {
            intent.removeExtra("BUNDLE_MY_DELIVERY_SCREEN")
            onNavigationDrawerItemSelected(1)
        } else if (bundle.getBoolean("BUNDLE_IS_CREDIT_VIEW")) {
            intent.removeExtra("BUNDLE_IS_CREDIT_VIEW")
            onNavigationDrawerItemSelected(2)
        } else if (bundle.getBoolean("BUNDLE_IS_OPEN_SIGN_UP")) {
            // Repeats the outer check, so it is always true here; the flag is removed after
            // navigation.
            if (bundle.getBoolean("BUNDLE_IS_OPEN_SIGN_UP", false)) {
                onNavigationDrawerItemSelected(0, "BUNDLE_IS_OPEN_SIGN_UP")
            }
            intent.removeExtra("BUNDLE_IS_OPEN_SIGN_UP")
        } else if (!TextUtils.isEmpty(urlLink)) {
            intent.removeExtra("LINK")
            val title: String? = bundle.getString("TITLE", "")
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("LINK", urlLink)
            startActivity(intent)
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
    }

    /**
     * Returns false when the intent has no extras.
     */
    private fun checkOpenBookingDetailFromDeeplinking(): Boolean {
        val bundle = intent.extras ?: return false
        return bundle.getBoolean("BUNDLE_GO_TO_BOOKING_DETAIL")
    }

    /**
     * An inProgressBookingId of 0 means there is no booking in progress. The detail request is
     * collected only while the activity is resumed; only a Success result is forwarded to
     * getBookingDetail, with the fetched booking and its id, and any other result is ignored.
     */
    private fun checkInProgressBooking() {
        val inProgressBookingId = DSharedPref.inProgressBookingId
        if (inProgressBookingId == 0 || isOpenChatWithCS) return
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(inProgressBookingId.toString()).collect { result ->
                if (result is ResultWrapper.Success) {
                    val bundle = Bundle()
                    bundle.putParcelable("BUNDLE_BOOKING", result.value)
                    bundle.putString("BUNDLE_BOOKING_ID", inProgressBookingId.toString())
                    getBookingDetail(bundle, false, false)
                }
            }
        }
    }


    /*
     * The main screen: each time it resumes it loads settings, refreshes the unread customer-service
     * message count, and opens a chat that a launch intent asked for. Some intent extras are removed
     * once they have been read, so a later resume does not act on them again. The class also handles
     * clicks in the drawer and header, such as the FTL/LTL/cargo switch, the account picker and the
     * profile screen. Booking details from deep links or bundles are fetched and collected only while
     * the activity is resumed.
     */
    /**
     * Reads the booking id from the launch extras and returns on null or empty; launchWhenResumed
     * suspends the block until the lifecycle reaches RESUMED, then collects the details into
     * BookingDetailCollector.
     */
    fun openBookingDetailFromDeeplinking() {
        val id = intent.extras?.getString("BUNDLE_BOOKING_ID", null)

        if (id.isNullOrEmpty()) return
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(id).collect(BookingDetailCollector(this@MainActivity))
        }
    }

    /**
     * Like openBookingDetailFromDeeplinking, but passes the bundle and the driver flags to the
     * collector; the "" default makes a missing key hit the empty check too.
     */
    private fun getBookingDetail(bundle: Bundle, isNewDriverAssigned: Boolean, isDriverCancelled: Boolean) {
        val bookingId = bundle.getString("BUNDLE_BOOKING_ID", "")
        if (bookingId.isNullOrEmpty()) return
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(bookingId)
                .collect(BookingDetailCollector(this@MainActivity, bundle, isNewDriverAssigned, isDriverCancelled))
        }
    }

    override fun onResume() {
        super.onResume()

        // The stored flag defaults to false, so the loading progress shows only when it was saved
        // as true.
        val isWaitingToOpenMyLocation = Hawk.get("WAITING_TO_OPEN_MY_LOCATION", false)
        if (isWaitingToOpenMyLocation) showLoadingProgress()

        var settingsModel: SettingsModel? = null
        // The settings parcel is removed once read. Example: the first resume after launch uses
        // the parcel through initSettingFromSplashScreen, and every later resume falls through to
        // callApiSettings.
        if (intent.extras != null) {
            settingsModel = intent.extras!!.getParcelable("BUNDLE_SETTING")
            intent.removeExtra("BUNDLE_SETTING")
        }

        if (!backFromLoginSocial) {
            if (null != settingsModel) {
                settingsModel.isSettingFromSplashScreen = true
                viewModel.initSettingFromSplashScreen(settingsModel)
            } else {
                callApiSettings()
            }
        }
        backFromLoginSocial = false

        // The unread count arrives in a callback and is widened to Long for handleUnreadMessages.
        ChatUtils.getCSUnreadMessageCount(this) {
            handleUnreadMessages(it.toLong())
        }

        initChatTwilio()
        hideViewWhenNotLogin()
    }

    /**
     * When the extras carry a non-empty chat channel, copies the chat values into a new bundle and
     * opens MessageActivity; the channel is stored there under BUNDLE_CHAT_CHANNEL_ID.
     */
    private fun initChatTwilio() {
        val bundle = intent.extras
        var chatChannel: String? = null
        var driverId: String? = null
        var channelTwilio: String? = null
        var isWithFleetPartner = false
        var contactChatType = ""
        var isNeedBackToFrontPage = false

        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("BUNDLE_CHAT_CHANNEL"))) {
                chatChannel = bundle.getString("BUNDLE_CHAT_CHANNEL")
                driverId = bundle.getString("BUNDLE_CHAT_DRIVER_ID", "")
                channelTwilio = bundle.getString("BUNDLE_CHANNEL_TWILLO", "")
                isWithFleetPartner = bundle.getBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER")
                contactChatType = bundle.getString("BUNDLE_CONTACT_CHAT_TYPE", "")
                isNeedBackToFrontPage = bundle.getBoolean("BUNDLE_IS_NEED_BACK_TO_FRONT_PAGE", false)
                // Only the channel key is removed, and it alone gates the copy, so the other chat
                // extras stay but cannot reopen the chat on the next resume.
                intent.removeExtra("BUNDLE_CHAT_CHANNEL")
            }
        }

        if (!TextUtils.isEmpty(chatChannel)) {
            val b = Bundle()
            b.putString("BUNDLE_CHAT_CHANNEL_ID", chatChannel)
            b.putString("BUNDLE_CHAT_DRIVER_ID", driverId)
            b.putString("BUNDLE_CHANNEL_TWILLO", channelTwilio)
            b.putBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER", isWithFleetPartner)
            b.putParcelable("BUNDLE_DRIVER", null)
            b.putString("BUNDLE_CONTACT_CHAT_TYPE", contactChatType)
            // Example: a type equal to RECIPIENT_DRIVER's or RECIPIENT_BOOKER's value gives
            // isInbound true; any other value gives false.
            val isInbound = (contactChatType == ContactChatType.RECIPIENT_DRIVER.value) || (contactChatType == ContactChatType.RECIPIENT_BOOKER.value)
            b.putBoolean("BUNDLE_IS_INBOUND", isInbound)
            b.putBoolean("BUNDLE_IS_NEED_BACK_TO_FRONT_PAGE", isNeedBackToFrontPage)
            val i = Intent(this, MessageActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a MessageActivity already in the task and clears
            // the activities above it, instead of stacking a new instance.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            i.putExtras(b)
            startActivity(i)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // EventBus stops delivering events to this activity while it is not visible.
        EventBus.getDefault().unregister(this)
        // Any exception from checkScreenOn is only logged, so onStop still finishes.
        try {
            checkScreenOn()
        } catch (ex: java.lang.Exception) {
            Utils.showDebugLog("MainActivity", ex.message)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_signin_up -> {
                onLoginClick(true)
            }

            R.id.btnBack -> {
                onBackPressed()
            }

            R.id.btnDrawer -> {
                // Close any open location items before the hamburger menu opens
                if (fragment is NewBookingNewFragment) {
                    (fragment as NewBookingNewFragment).closeAllOpenLocation()
                }
                binding.drawerLayout.openDrawer( binding.drawerView)
                checkNewBPAccountIndicator()
                MoengageHelper.trackHamburgerMenuButtonClick("Select Hamburger Icon")
            }
            // Both mode buttons are disabled before every switch; onSwitchFtlOrLtl takes false for
            // full vehicle and true for partial load.
            R.id.tv_full_vehicle -> {
                disableFtlAndLtlButton()
                onSwitchFtlOrLtl(false)
            }
            R.id.tv_partial_load -> {
                disableFtlAndLtlButton()
                onSwitchFtlOrLtl(true)
            }
            R.id.tv_send_cargo -> {
                disableFtlAndLtlButton()
                onSwitchToSendCargo()
            }
            R.id.btn_view_profile -> {
                doOnViewProfile()
            }
            R.id.sme_label_layout -> {
                doOnAccountPressed()
            }
            R.id.phone_call_layout -> {
                // The support popup needs a fragment that is attached, so nothing happens before
                // the fragment is added.
                if (fragment != null && fragment!!.isAdded) {
                    showCSPopup(fragment, this)
                }
            }
        }
    }

    /**
     * Toggles the account list under the account label and flips the arrow icon to match.
     */
    private fun doOnAccountPressed() {
        val customer = DSharedPref.UserData.customer
        // With a single account there is nothing to choose from
        val hasOnlyOneAccount = customer?.employs?.let {
            it.size == 1
        } ?: false

        if (hasOnlyOneAccount) return

        // A hidden list is built fresh each time it opens and fades in from alpha 0 to 1; when it
        // is visible, the press hides it.
        if (binding.rcvAccount.visibility == View.GONE) {
            val accountAdapter = AccountAdapter(this, customer!!.employs!!)
            val currentAccountId = customer.currentAccount!!.id
            val selectedCompanyId = customer.currentAccount!!.company!!.id
            val layoutManager = LinearLayoutManager(this)
            binding.rcvAccount.layoutManager = layoutManager
            binding.rcvAccount.adapter = accountAdapter
            // The callback receives the current account and company ids, so a selection can be
            // compared against them.
            accountAdapter.setICallBack(AccountSelectCallBack(selectedCompanyId,
                    customer, currentAccountId, this, accountAdapter))
            binding.rcvAccount.visibility = View.VISIBLE
            binding.rcvAccount.alpha = 0f
            binding.rcvAccount.animate().alpha(1f)
            binding.ivChooseAccountArrow.setImageResource(R.drawable.up_arrow_icon)
        } else {
            binding.rcvAccount.visibility = View.GONE
            binding.ivChooseAccountArrow.setImageResource(R.drawable.down_arrow_icon)
        }
    }

    /**
     * Packs the profile data, navigation config and request headers as strings into an intent for
     * GeneralRNModuleActivity; tracking and closing the drawer happen at once, while the launch
     * sits in the lazy job.
     */
    private fun doOnViewProfile() {
        pendingJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
            val userProfileData = ReactNativeDataHandler.userProfileData
            val tokenInfo = RequestParamsVolleyTemplate.paramForHeader(this@MainActivity)
            val navigationConfig = ScreenUtils.getUserProfileNavigation()
            val newIntent = Intent(this@MainActivity, GeneralRNModuleActivity::class.java)
            val bundle = Bundle()
            bundle.putString("user", userProfileData.toString())
            bundle.putString("navigationConfig", navigationConfig.toString())
            bundle.putString("header", tokenInfo.toString())
            newIntent.putExtras(bundle)
            // The result comes back through viewUserProfileResult; the slide transition is applied
            // right after the launch.
            viewUserProfileResult.launch(newIntent)
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
        MoengageHelper.trackHamburgerMenuButtonClick("Select View Profile")
        binding.drawerLayout.closeDrawer(binding.drawerView)
    }

    /*
     * Hosts the main screen: a navigation drawer, an account switcher and three booking-mode tabs
     * (full vehicle, partial load, send cargo) that drive whatever fragment sits in R.id.container.
     * The tab methods forward the choice to a NewBookingNewFragment when one is shown, then restyle
     * and re-enable the tab buttons so only the active tab is disabled. Switching accounts updates the
     * stored customer, reports the change to MoEngage, refreshes the drawer header and reloads or
     * re-navigates the current fragment. Click wiring is set up in initComponents, with this activity
     * acting as the shared listener.
     */
    /**
     * Shows the loading progress for 500 ms before opening the login dialog; the account reload
     * runs from the dialog's callback only when isNeedRefreshWhenLoginSuccess is true.
     */
    /**
     * After a sign-in that asked for a refresh: selects the business account the customer last
     * used and redraws the screen for it, as loginSuccess does.
     */
    private fun reloadForSelectAccountForSME() = loginSuccess()

    @JvmName("mainViewModel")
    private fun getViewModel() = viewModel

    private fun onLoginClick(isNeedRefreshWhenLoginSuccess: Boolean = false) {
        lifecycleScope.launch {
            showLoadingProgress()
            delay(500)
            hideLoadingProgress()
            val title = this@MainActivity.getString(R.string.txt_access_with_google)
            showLoginDialog(
                    title,
                    0,
                    "left menu (mobile)",
                    "FROM_MAIN",
                    47,
                    LoginCallback {
                        if (isNeedRefreshWhenLoginSuccess) {
                            reloadForSelectAccountForSME()
                        }
                    }
            )

        }
    }

    /**
     * Does nothing unless the container holds a NewBookingNewFragment; true selects LTL, false
     * selects FTL and also flags the fragment as coming back from PTL.
     */
    private fun onSwitchFtlOrLtl(isCargopedia: Boolean, isNeedUpdateLocation: Boolean = false) {
        fragment = supportFragmentManager.findFragmentById(R.id.container)

        if (fragment is NewBookingNewFragment) {
            if (isCargopedia) {
                (fragment as NewBookingNewFragment).switchToLTL()
            } else {
                (fragment as NewBookingNewFragment).switchToFTL(isNeedUpdateLocation)
                (fragment as NewBookingNewFragment).setBackFromPTL(true)
            }
        }
    }


    /**
     * The tab restyle happens only when the booking fragment is shown, but the MoEngage tracking
     * below always runs.
     */
    private fun onSwitchToSendCargo() {
        fragment = supportFragmentManager.findFragmentById(R.id.container)

        if (fragment is NewBookingNewFragment) {
            (fragment as NewBookingNewFragment).switchToSendCargo()
            enableSendCargo()
        }
        MoengageHelper.trackSelectSendCargoTabOnStep1()

        // For logged-out users the AppsFlyer customer_id is sent as an empty string.
        if (isTransportifyApp()) {
            val hm = HashMap<String, Any>()
            hm["customer_id"] =
                    if (DSharedPref.UserData.isLoggedIn) DSharedPref.UserData.customerId.toString() else ""

            AppFlyerHelper.trackAppsFlyerEvent(
                    this,
                    "Booking1_SendCargo",
                    hm
            )
        }
    }

    /**
     * Disables all three tabs without touching their styling.
     */
    fun disableFtlAndLtlButton() {
        binding.tvPartialLoad.isEnabled = false
        binding.tvFullVehicle.isEnabled = false
        binding.tvSendCargo.isEnabled = false
    }

    /**
     * Partial load is highlighted green with white text and disabled so the active tab can't be
     * tapped again, while the other two stay enabled.
     */
    fun enableLTL() {
        switchTextBackground(
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_green,
                R.drawable.border_ftl_ltl_gray,
                R.color.cl_gray_a1a1a1,
                R.color.cl_white,
                R.color.cl_gray_a1a1a1
        )
        binding.tvPartialLoad.isEnabled = false
        binding.tvFullVehicle.isEnabled = true
        binding.tvSendCargo.isEnabled = true

    }

    /**
     * Same pattern as enableLTL with full vehicle as the active, disabled tab.
     */
    fun enableFTL() {
        switchTextBackground(
                R.drawable.border_ftl_ltl_green,
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_gray,
                R.color.cl_white,
                R.color.cl_gray_a1a1a1,
                R.color.cl_gray_a1a1a1
        )
        binding.tvPartialLoad.isEnabled = true
        binding.tvFullVehicle.isEnabled = false
        binding.tvSendCargo.isEnabled = true
    }

    /**
     * Same pattern with send cargo as the active, disabled tab.
     */
    fun enableSendCargo() {
        switchTextBackground(
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_green,
                R.color.cl_gray_a1a1a1,
                R.color.cl_gray_a1a1a1,
                R.color.cl_white
        )
        binding.tvPartialLoad.isEnabled = true
        binding.tvFullVehicle.isEnabled = true
        binding.tvSendCargo.isEnabled = false
    }

    /**
     * Arguments map in order: ftl to tvFullVehicle, ltl to tvPartialLoad, cargo to tvSendCargo;
     * colours are resource ids resolved through ContextCompat.
     */
    private fun switchTextBackground(ftlBg: Int, ltlBg: Int, cargoBg: Int, ftlTextColor: Int, ltlTextColor: Int, cargoTextColor: Int) {
        binding.tvFullVehicle.setBackgroundResource(ftlBg)
        binding.tvPartialLoad.setBackgroundResource(ltlBg)
        binding.tvSendCargo.setBackgroundResource(cargoBg)

        binding.tvFullVehicle.setTextColor(ContextCompat.getColor(this, ftlTextColor))
        binding.tvPartialLoad.setTextColor(ContextCompat.getColor(this, ltlTextColor))
        binding.tvSendCargo.setTextColor(ContextCompat.getColor(this, cargoTextColor))

    }

    /**
     * The account picker's taps: a switch happens only when the picked account, or its company,
     * differs from the current one.
     */
    private class AccountSelectCallBack(
        private val selectedCompanyId: String?,
        private val customer: Customer,
        private val currentAccountId: Int,
        private val activity: MainActivity,
        private val accountAdapter: AccountAdapter,
    ) : AccountAdapter.ISelectAccountCallBack {
        override fun onSelectAccount(position: Int) {
            val selectedAccount = accountAdapter.listAccount[position]
            if (selectedAccount.id != currentAccountId || selectedAccount.company?.id != selectedCompanyId) {
                activity.onChangeAccount(position, accountAdapter)
            }
        }
    }

    /**
     * position must index listAccount, else the lookup throws; mapIndexed is used only for its
     * side effect, leaving exactly that entry selected.
     */
    private fun onChangeAccount(position: Int, accountAdapter: AccountAdapter) {
        accountAdapter.listAccount.mapIndexed { index, accountModel ->
            accountModel.is_selected = index == position
        }
        val accountModel = accountAdapter.listAccount[position]
        DSharedPref.UserData.selectedAccountId = accountModel.id
        // The stored customer must be non-null here, since the employs assignment below uses !!.
        val temp = DSharedPref.UserData.customer
        // The old id is read before employs is replaced and the new id after, so MoEngage receives
        // both sides of the switch.
        val oldSelectedAccountId = MoengageHelper.getAccountIdForMoengageTracking(temp)
        temp!!.employs = accountAdapter.listAccount
        val newSelectedAccountId = MoengageHelper.getAccountIdForMoengageTracking(temp)
        MoengageHelper.switchAccount(
            this,
            oldSelectedAccountId,
            newSelectedAccountId,
            "left menu (mobile)"
        )
        MoengageHelper.putUserIdentifierIntoMoEAnalytics(this, temp)
        MoengageHelper.trackDeviceInfo(this)
        DSharedPref.UserData.setCustomer(temp)
        val tempNewValue = DSharedPref.UserData.customer
        Dlog.d("temp?.currentAccount?.id ${tempNewValue?.currentAccount?.id}")
        // The company id must parse as an Int; the company switch runs only for accounts that have
        // a non-empty company id.
        if (temp.currentAccount != null) {
            if (!temp.currentAccount?.company?.id.isNullOrEmpty()) {
                switchAccount(temp.currentAccount!!.company!!.id!!.toInt(), null)
                hideBpWelcomeIndicator()
                if (alreadyCallApiToCheckIndicator) {
                    stopCallingApiToCheckIndicator()
                    viewModel.cleanCompanyApproved()
                }
            }
            // The container is re-read here and reused by the checks below; if currentAccount is
            // null, the value from earlier in the method is kept.
            fragment = supportFragmentManager.findFragmentById(R.id.container)
            if (fragment is NewBookingNewFragment) {
                (fragment as NewBookingNewFragment).displayOnGoingBookings(true)
            }
        }
        ImageUtil.loadImageView(
            this,
            accountModel.photo_url,
            binding.imageCustomer,
            R.drawable.noavatar
        )
        binding.txtCustomerName.text = accountModel.accountName
        // Personal accounts get the personal label and the "individual" e-wallet mode; any other
        // type is treated as business.
        if (accountModel.accountType == AccountModel.PERSONAL_ACCOUNT) {
            binding.smeLabelTextview.text = getString(R.string.txt_personal)
            enableEwalletFunction("individual", true)
        } else {
            binding.smeLabelTextview.text = getString(R.string.txt_business)
            enableEwalletFunction("business", true)
        }

        // Collapses the account list and resets its arrow, as if the user had closed the picker.
        binding.rcvAccount.visibility = View.GONE
        binding.ivChooseAccountArrow.setImageResource(R.drawable.down_arrow_icon)

        // Delivery, vacation and driver-preference screens are reopened through drawer items 1, 0
        // and 4 so they load data for the new account.
        if (fragment != null) {
            if (fragment is MyDeliveryNewFragment) {
                onNavigationDrawerItemSelected(1)
            }
        }
        if (fragment != null) {
            if (fragment is NewBookingNewFragment) {
                // A non-zero company_type_id replaces the avatar loaded above with the company
                // photo; accountModel.company must be non-null on this path.
                if (accountModel.company!!.company_type_id != 0)
                    ImageUtil.loadImageView(
                        this,
                        accountModel.company!!.photo_url,
                        binding.imageCustomer,
                        R.drawable.business_badge
                    )

                (fragment as NewBookingNewFragment).updateOrResetDataWhenSwitchAccount()
            }
        }
        if (fragment != null) {
            if (fragment is VacationFragment) {
                onNavigationDrawerItemSelected(0)
            }
        }
        if (fragment != null) {
            if (fragment is DriverPreferencesFragment) {
                onNavigationDrawerItemSelected(4)
            }
        }
        // The pending-booking count in the drawer is refreshed for the newly selected account.
        navigationDrawerAdapter!!.getNumberPendingBooking(this)
    }


    /**
     * Every control routes to this activity's onClick; the phone-call layout goes through
     * clickWithThrottle first and then forwards to onClick itself.
     */
    private fun initComponents() {
        binding.lblVersion.text = DUtils.getAppVersionLabel(this)
        binding.smeLabelLayout.setOnClickListener(this)
        binding.drawerLayout.addDrawerListener(this)
        binding.btnDrawer.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.phoneCallLayout.clickWithThrottle {
            onClick(binding.phoneCallLayout)
        }
        binding.lblVersion.setOnClickListener(this)
        binding.btnSigninUp.setOnClickListener(this)
        binding.btnViewProfile.setOnClickListener(this)
        binding.tvFullVehicle.setOnClickListener(this)
        binding.tvPartialLoad.setOnClickListener(this)
        binding.tvSendCargo.setOnClickListener(this)
    }


    /*
     * MainActivity hosts a navigation drawer and swaps screens into R.id.container according to the
     * drawer item picked. initDataToComponets builds the drawer list, and
     * onNavigationDrawerItemSelected dispatches on the item's own position code. That code either
     * replaces the container fragment or opens a separate screen. The home path resets shared booking
     * state kept in MainApplication's companion (instanceBooking, instanceShopping,
     * instanceServiceTallyPriceMap). It then shows either NewBookingNewFragment or VacationFragment,
     * depending on DUtils.isVacationTimeOff. initDataToComponets must run before either navigation
     * method, because both read navigationDrawerAdapter and onNavigationDrawerItemSelected
     * dereferences it with !!.
     */
    /**
     * The drawer rows come from getListNavDrawerItem, laid out vertically with a green divider.
     * The activity is passed to the adapter both as its context and as its listener.
     */
    private fun initDataToComponets() {
        hasLoggedIn = checkLogin()
        navMenuTitles = resources.getStringArray(R.array.array_drawer)
        navigationDrawerAdapter = NavigationDrawerAdapter(
            this,
            getListNavDrawerItem(this).toMutableList(),
            this
        )
        binding.listSlidemenu.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_green)
        // getDrawable may return null; in that case the decoration keeps its default divider
        // instead of divider_green.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        binding?.listSlidemenu?.addItemDecoration(dividerItemDecoration)
        binding.listSlidemenu.adapter = navigationDrawerAdapter
    }

    /**
     * Selects the first drawer row, clears instanceBooking and replaces the container with the
     * booking or vacation fragment. Unlike the home branch of onNavigationDrawerItemSelected, it
     * leaves instanceShopping, the price map and the drawer/back buttons untouched.
     */
    fun resetBooking(geoLocation: GeoLocation?) {
        navigationDrawerAdapter?.setItemSelected(0)
        navigationDrawerAdapter?.notifyDataSetChanged()
        instanceBooking = null

        if (!DUtils.isVacationTimeOff(eventNotifyModel, true)) {
            fragment = NewBookingNewFragment.newInstance()
            val args = intent.extras ?: Bundle()
            // The pickup location is added to the intent's extras bundle under
            // TEMP_PICKUP_LOCATION, and that bundle becomes the fragment's arguments; a null
            // geoLocation is stored as null.
            args.putParcelable("TEMP_PICKUP_LOCATION", geoLocation)
            (fragment as NewBookingNewFragment).arguments = args

            // Picks the title. An edited booking shows txt_ceb. Otherwise a booking whose id is
            // null or empty shows the new-booking title, and one with an id shows txt_ceb.
            if (instanceBooking != null && instanceBooking!!.isBookingEdited) {
                binding.txtTitle.setText(R.string.txt_ceb)
            } else {
                if (instanceBooking?.id.isNullOrEmpty()) {
                    binding.txtTitle.setText(R.string.txt_title_new_booking)
                } else {
                    binding.txtTitle.setText(R.string.txt_ceb)
                }
            }
            binding.topBar.visibility = View.VISIBLE
        } else {
            fragment = VacationFragment()
            val bundle = Bundle()
            bundle.putParcelable("BUNDLE_EVENT", eventNotifyModel)
            (fragment as VacationFragment).arguments = bundle
            binding.topBar.visibility = View.GONE
        }
        if (fragment != null) {
            val fragmentManager = supportFragmentManager
            // The tag "fragmentRoute" matches the default tag of the home branch, so a lookup by
            // that tag finds the booking or vacation fragment whichever path created it.
            fragmentManager.beginTransaction().replace(R.id.container, fragment!!, "fragmentRoute")
                .commit()
        }
    }

    /**
     * Maps the item's own position code, not its list index, to an analytics label. Codes with no
     * case here, such as 3 and 8, send no event.
     */
    private fun trackNavigationDrawerItemClick(position: Int) {
        val itemPosition = navigationDrawerAdapter?.getItem(position)?.position
        when (itemPosition) {
            0 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Home/New Booking")
            1 -> MoengageHelper.trackHamburgerMenuButtonClick("Select My Bookings")
            2 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Wallet")
            4 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Driver Preferences")
            5 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Settings")
            6 -> MoengageHelper.trackHamburgerMenuButtonClick("Select About")
            7 -> MoengageHelper.trackHamburgerMenuButtonClick("Select My Location")
        }
    }

    /**
     * Position -1 is ignored. Dispatch uses navigationDrawerItem.position, so the codes below stay
     * tied to items even if the drawer order changes. extraObject carries optional markers; for
     * example, 1 with "BUNDLE_IS_SAVE_VIEW" opens My Bookings on the saved tab.
     */
    fun onNavigationDrawerItemSelected(position: Int, vararg extraObject: Any?) {
        if (position == -1) return
        val navigationDrawerItem = navigationDrawerAdapter!!.getItem(position)
        binding.txtTitle.visibility = View.VISIBLE
        when (navigationDrawerItem.position) {
            0 -> {
                CustomReimbursementAdapter.deleteKeptData()

                // Without extra objects the current booking is cleared
                if (extraObject.isEmpty()) {
                    instanceBooking = null
                    if (Hawk.contains("HAWK_RESET_EDIT_BOOKING_FLAG")) {
                        Hawk.delete("HAWK_RESET_EDIT_BOOKING_FLAG")
                    }
                } else if (extraObject[0] == "BUNDLE_IS_OPEN_SIGN_UP") {
                    if (fragment != null) {
                        fragment!!.arguments?.putBoolean("BUNDLE_IS_OPEN_SIGN_UP", false)
                    }
                }

                // Shopping data and the service price map are cleared on every home selection,
                // whatever extras were passed, and the more-options section is stored as
                // collapsed.
                instanceShopping = null
                Hawk.put("HAWK_MORE_OPTION_EXPANDED", false)
                instanceServiceTallyPriceMap = null
                var fragmentTag = "fragmentRoute"

                if (!DUtils.isVacationTimeOff(eventNotifyModel, true)) {
                    isInBookingFlow = true
                    fragment = NewBookingNewFragment.newInstance()
                    fragment!!.arguments = intent.extras
                    // instanceBooking is still set here only when extras were passed, since the
                    // empty case cleared it. So the edit or amend layout, with its back button and
                    // the fragmentEditBooking tag, appears only on calls that carry extras.
                    if (instanceBooking != null && instanceBooking!!.isBookingEdited || instanceBooking != null && instanceBooking!!.isBookingAmend) {
                        fragmentTag = "fragmentEditBooking"
                        (fragment as NewBookingNewFragment).setNewBookingCallback(
                            object : NewBookingNewFragment.INewBookingCallback {
                                override fun onBackButtonPress() {
                                    onBackPressed()
                                }
                            }
                        )
                        binding.txtTitle.setText(R.string.txt_ceb)
                        updateTitleMainActivity(true)
                        binding.btnDrawer.visibility = View.GONE
                        binding.btnBack.visibility = View.VISIBLE
                        disableFtlAndLtlButton()
                    } else {
                        if (instanceBooking?.id.isNullOrEmpty()) {
                            binding.txtTitle.setText(R.string.txt_title_new_booking)
                        } else {
                            binding.txtTitle.setText(R.string.txt_ceb)
                        }
                        updateTitleMainActivity(true)
                        showButtonHamburger()
                    }
                    binding.topBar.visibility = View.VISIBLE
                } else {
                    isInBookingFlow = false
                    fragment = VacationFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("BUNDLE_EVENT", eventNotifyModel)
                    (fragment as VacationFragment).arguments = bundle
                    binding.topBar.visibility = View.GONE
                    showButtonHamburger()
                }
                // Both branches above assign fragment, so the flag is applied to whichever of the
                // booking or vacation fragment was just created.
                if (isOpenNewBookingFirstTime) {
                    if (fragment != null) {
                        fragment!!.arguments?.putBoolean("BUNDLE_IS_OPEN_NEW_BOOKING_FIRST_TIME", true)
                    }
                    isOpenNewBookingFirstTime = false
                }
                commitFragmentTransactionForNavigation(fragmentTag)
            }

            // With no extras the ongoing tab opens with true as the third argument. With extras,
            // history and driver-cancel markers open the past tab, the save marker opens the saved
            // tab, and any other value opens the ongoing tab.
            1 -> if (extraObject.isEmpty()) {
                ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value, true)
            } else {
                when (extraObject[0]) {
                    "BUNDLE_IS_HISTORY_VIEW", "BUNDLE_BOOKING_CANCELED_BY_DRIVER" -> ScreenUtils.openMyBookingRN(
                        this,
                        TabMyBookingsEnum.TAB_PAST.value
                    )

                    "BUNDLE_IS_SAVE_VIEW" -> ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_SAVE.value)
                    else -> ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value)
                }
            }

            2 -> {
                // The first-login flag is cleared before the fragment is replaced.
                // callApiSettingsForEWallet(false) therefore runs on the outgoing booking
                // fragment, and only once per stored flag.
                val isFirstLogin = Hawk.get("HAWK_IS_FIRST_LOGIN", false)!!
                if (isFirstLogin) {
                    Hawk.put("HAWK_IS_FIRST_LOGIN", false)
                    if (fragment is NewBookingNewFragment) {
                        (fragment as NewBookingNewFragment).callApiSettingsForEWallet(false)
                    }
                }
                isInBookingFlow = false
                var nameSelection: String? = null
                var valueSelection: String? = null
                // Exactly two extras are read as a name/value pair, for example ("tab", "topup")
                // gives "tab" and "topup". Any other count passes nulls to
                // CreditBalanceFragment.newInstance.
                if (extraObject.size == 2) {
                    nameSelection = extraObject[0].toString()
                    valueSelection = extraObject[1].toString()
                }
                fragment = CreditBalanceFragment.newInstance(nameSelection, valueSelection)

                binding.txtTitle.text = getString(R.string.txt_wallet_payment)
                binding.tvCurrentStep.visibility = View.GONE
                binding.llFtlLtlButton.visibility = View.GONE
                binding.topBar.visibility = View.VISIBLE
                binding.btnDrawer.visibility = View.GONE
                binding.btnBack.visibility = View.VISIBLE

                commitFragmentTransactionForNavigation("CreditBalanceFragment")
            }

            3 -> {
                isInBookingFlow = false

                fragment = ReferFriendsFragment()
                binding.txtTitle.setText(R.string.refer_friends_title)
                binding.tvCurrentStep.visibility = View.GONE
                binding.llFtlLtlButton.visibility = View.GONE
                binding.topBar.visibility = View.VISIBLE
                binding.btnDrawer.visibility = View.GONE
                binding.btnBack.visibility = View.VISIBLE

                commitFragmentTransactionForNavigation("referFriends")
            }

            // Codes 4 to 7 open separate screens without replacing the container, so the fragment
            // field keeps its previous value.
            4 // Driver Preferences
            -> ScreenUtils.openDriverPreferencesRN(this, true)

            5 // Settings
            -> CommonFunctionUtils.openSettingRN(this)

            6 // About
            -> ScreenUtils.openAboutScreenRN(this)

            7 // My Location
            -> {
                isInBookingFlow = false
                FireBaseTrackerManager.trackMyLocationViewLoad("step_1")
                CommonFunctionUtils.openMyLocationRN(this, NavigationFromEnum.MENU.value, null)
            }

            8 -> showNotificationCenterScreen()
        }
    }

    /**
     * When StaticVariables.isTurnOnFrontPage is set, the drawer is locked closed and a back button
     * replaces the hamburger. Otherwise the drawer is unlocked and the hamburger is shown.
     */
    private fun showButtonHamburger() {
        if (StaticVariables.isTurnOnFrontPage) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            binding.btnDrawer.visibility = View.GONE
            binding.btnBack.visibility = View.VISIBLE
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            binding.btnDrawer.visibility = View.VISIBLE
            binding.btnBack.visibility = View.GONE
        }
    }


    /*
     * Builds the app's main screen around a navigation drawer whose header and menu are rebuilt from
     * the stored customer, and reacts to drawer movement, activity results and a finished login. The
     * isFirstCall flag links the drawer callbacks: closing the drawer arms it, and the next slide
     * refreshes the header once and then clears it. Login state comes from DSharedPref and checkLogin.
     * The cached fragment field lets callbacks route work to whichever screen is shown, mainly
     * NewBookingNewFragment.
     */
    /**
     * Runs on every slide frame, so the isFirstCall gate limits the costly header rebuild to the
     * first frame after a close.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (isFirstCall) {

            //validate current account
            isFirstCall = false
            // Collapses the account list and resets the arrow, so every opening starts with the
            // switcher folded.
            binding.rcvAccount.visibility = View.GONE
            binding.ivChooseAccountArrow.setImageResource(R.drawable.down_arrow_icon)
            userCurrentInfo = DSharedPref.UserData.customer
            hasLoggedIn = checkLogin()
            if (userCurrentInfo != null && hasLoggedIn) {
                val customerCurrent: Customer = DSharedPref.UserData.customer!!
                val currentAccountData = customerCurrent.currentAccount
                if (currentAccountData != null) {
                    val company = currentAccountData.company
                    // A company_type_id of 0 shows the customer's own square avatar. Any other
                    // value shows the company photo with a business badge as placeholder.
                    if (company!!.company_type_id == 0) {
                        ImageUtil.loadImageView(
                            this, customerCurrent.avatar_square, binding.imageCustomer,
                            R.drawable.noavatar
                        )
                    } else {
                        ImageUtil.loadImageView(
                            this, currentAccountData.company!!.photo_url,
                            binding.imageCustomer, R.drawable.business_badge
                        )
                    }
                    // For PARTIAL accounts a name that is blank after removing spaces shows as
                    // empty text. For example, "  " becomes "". Other account types show the
                    // account name.
                    binding.txtCustomerName.text = if (customerCurrent.accountType == Customer.AccountType.PARTIAL.value) {
                        if (customerCurrent?.name?.replace(" ", "")?.isNotEmpty() == true) customerCurrent.name else ""
                    } else {
                        currentAccountData.accountName
                    }
                    if (customerCurrent.employs != null && !customerCurrent.employs!!
                            .isEmpty()
                    ) {
                        binding.smeLabelLayout.visibility = View.VISIBLE
                        handleEWallet(currentAccountData)
                        binding.smeLabelLayout.isEnabled = true
                        if (fragment is NewBookingNewFragment) {
                            val bookingNewFragment = fragment as NewBookingNewFragment
                            // While a booking is being edited, the account label is disabled so
                            // the account can't be switched mid-edit.
                            if (bookingNewFragment.isBookingEditing()) {
                                binding.smeLabelLayout.isEnabled = false
                            }
                        }
                        // Hides the arrow when exactly one employ exists, since there is nothing
                        // to switch to.
                        binding.ivChooseAccountArrow.setGone(customerCurrent.employs!!.size == 1)
                    } else {
                        binding.smeLabelLayout.visibility = View.GONE
                    }
                    // This block runs after the one above, so it decides the arrow's final
                    // visibility and also sets the label's gravity.
                    if (userCurrentInfo!!.employs != null && userCurrentInfo!!.employs!!.size == 1) {
                        binding.smeLabelTextview.gravity = Gravity.CENTER
                        binding.ivChooseAccountArrow.visibility = View.GONE
                    } else {
                        binding.smeLabelTextview.gravity = Gravity.CENTER_VERTICAL
                        binding.ivChooseAccountArrow.visibility = View.VISIBLE
                    }
                } else {
                    binding.smeLabelLayout.visibility = View.GONE
                }
            } else {
                hideViewWhenNotLogin()
            }
            if (navigationDrawerAdapter != null) {
                navigationDrawerAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Refreshes the pending-booking and unread counts only when the drawer starts settling while
     * it isn't in the open state.
     */
    override fun onDrawerStateChanged(newState: Int) {
        if (newState == DrawerLayout.STATE_SETTLING && !binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            navigationDrawerAdapter!!.getNumberPendingBooking(this)
            navigationDrawerAdapter?.updateUnreadNotification()
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        // Arms the one-time header refresh for the next opening.
        isFirstCall = true
        lifecycleScope.launch {
            pendingJob?.let {
                pendingJob?.join()
                pendingJob = null
            }
        }
    }

    private fun hideViewWhenNotLogin() {
        if (!DSharedPref.UserData.isLoggedIn) {
            binding.btnSigninUp.visibility = View.VISIBLE
            binding.btnViewProfile.visibility = View.GONE
            binding.imageCustomer.setImageResource(R.drawable.noavatar)
            binding.txtCustomerName.setText(R.string.my_lanlatix_welcome_guest)
            binding.smeLabelLayout.visibility = View.GONE
            if (navigationDrawerAdapter != null) {
                // Walks backwards so removing an item doesn't shift indices still to be visited.
                // Index 0 is never examined. Items whose getPosition is 2, 3, 4 or 7 are dropped.
                for (i in navigationDrawerAdapter!!.getListItemMenu().size - 1 downTo 1) {
                    if (navigationDrawerAdapter!!.getListItemMenu().get(i).getPosition() == 3 || navigationDrawerAdapter!!.getListItemMenu()
                            .get(i)
                            .getPosition() == 2 || navigationDrawerAdapter!!.getListItemMenu()
                            .get(i).getPosition() == 4 || navigationDrawerAdapter!!.getListItemMenu()
                            .get(i).getPosition() == 7
                    ) {
                        navigationDrawerAdapter!!.getListItemMenu()
                            .remove(navigationDrawerAdapter!!.getListItemMenu().get(i))
                    }
                }
                navigationDrawerAdapter!!.notifyDataSetChanged()
            }
        } else {
            if (navigationDrawerAdapter != null) {
                // When logged in, the full item list is rebuilt, which brings back any entries
                // removed while logged out.
                navigationDrawerAdapter!!.updateData(getListNavDrawerItem(this))
            }
        }
    }

    /**
     * CONTROL THE FAVOURITE CALLBACK
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Dlog.d("requestCode $requestCode resultCode $resultCode")
        Dlog.d("fragment = $fragment")
        // This branch runs whatever the result code is. It is the only branch that doesn't call
        // super.
        if (requestCode == 48) { //vehicle
            if (fragment is NewBookingNewFragment) {
                (fragment as NewBookingNewFragment).getServiceVehicle()
            }
        } else if (requestCode == 47 && resultCode == RESULT_OK) {
            binding.drawerLayout.closeDrawer(binding.drawerView)
            // Only a non-null, non-empty driverId is added as a favourite.
            if (driverId != null && !driverId!!.isEmpty()) {
                addFavDriver(driverId!!)
            }
            super.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // Records that a result came back for request 99 with RESULT_OK before the base class
            // handles it.
            backFromLoginSocial = true
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun loginSuccess() {
        hasLoggedIn = checkLogin()
        val customer = DSharedPref.UserData.customer
        if (customer != null) {
            //last login is sme account
            if (customer.employs != null && customer.employs!!.size > 1 && customer.last_login_employ_id != 0) {
                for (accountModel in customer.employs!!) {
                    // Employs without a company use "0". Because a last id of 0 is excluded above,
                    // such an employ always ends up unselected. A non-numeric company id makes
                    // toInt throw NumberFormatException.
                    var idCompany = "0"
                    if (accountModel.company != null) {
                        idCompany = accountModel.company!!.id!!
                    }
                    // Example: company ids "5" and "9" with last id 9 select the second employ and
                    // deselect the first.
                    accountModel.set_selected(idCompany.toInt() == customer.last_login_employ_id)
                }
                // Saves the new selection so later reads of the customer see it.
                DSharedPref.UserData.setCustomer(customer)

                //update UI when the last login is employ id
                if (fragment is ReferFriendsFragment) {
                    onNavigationDrawerItemSelected(3)
                }
                if (fragment is VacationFragment) {
                    onNavigationDrawerItemSelected(0)
                }
                if (fragment is NewBookingNewFragment) {
                    (fragment as NewBookingNewFragment).resetServiceType(true)
                    (fragment as NewBookingNewFragment).getServiceVehicle()
                }
            } else {
                if (fragment is VacationFragment) {
                    onNavigationDrawerItemSelected(0)
                }
            }
            // Resets the discount bubble time to 0 after any login that produced a customer.
            DSharedPref.showBubbleDiscountTime = 0
        }
        binding.drawerLayout.closeDrawer(binding.drawerView)
        callApiSettings()
        checkNewBPAccount()
        Hawk.put("HAWK_IS_FIRST_LOGIN", true)
        // Reads the container's current fragment instead of the cached field, so the check below
        // sees what the container holds after the navigation calls above.
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is NewBookingNewFragment) {
            (fragment as NewBookingNewFragment).displayOnGoingBookings(true)
        }
    }

    /*
     * Decides what the back button does on the main screen by checking, in a fixed order, an edited or
     * amended booking held in MainApplication, a visible batch management screen, a visible document
     * return screen, a visible booking detail dialog, and finally the fragment tagged "fragmentRoute".
     * Each branch pops the support fragment back stack and resets the shared top bar views (title,
     * current step, FTL/LTL switch) so the header matches the screen that becomes visible. The login
     * state decides which profile button shows and whether the customer profile must be fetched.
     * Settings are requested through the view model, and errors go to a handler that may show a
     * network dialog whose retry calls callApiSettings again. The isFirstCallApiSetting and isScreenOn
     * flags limit when those dialogs appear.
     */
    override fun onBackPressed() {
        val paymentFragment: ManageBatchBookingFragment? =
            supportFragmentManager
                .findFragmentByTag("ManageBatchBookingFragment") as? ManageBatchBookingFragment
        val bookingDetailDialog: BookingDetailDialog? =
            supportFragmentManager
                .findFragmentByTag("BookingDetailDialog") as? BookingDetailDialog
        val bookingIntanse = MainApplication.getInstanceBooking()
        // An edited or amended booking takes priority over every other screen. This branch always
        // returns, so the route screen handling below never runs in that case.
        if (bookingIntanse != null &&
            (bookingIntanse.isBookingEdited || bookingIntanse.isBookingAmend)
        ) {
            if (paymentFragment != null && paymentFragment.isVisible) {

                // Leaving batch management during an edit restores the batch top bar and clears
                // the global booking, so the next back press falls through to the normal branches.
                supportFragmentManager.popBackStack()
                setUpTopBarForBatchManage(
                    bookingIntanse?.batch_id,
                    bookingIntanse.batch_name
                )
                bookingIntanse.isBookingEdited = false
                MainApplication.setInstanceBooking(null)
            } else {
                fragment = supportFragmentManager.findFragmentByTag("fragmentEditBooking")
                // An edit returns to the delivery list only when the edit fragment exists and
                // there is more than one back stack entry. For example, a count of 2 pops the
                // stack and reloads the list, while a count of 1 closes the activity.
                if (bookingIntanse.isBookingEdited) {
                    val count = supportFragmentManager.backStackEntryCount
                    if (count > 1 && fragment != null) {
                        supportFragmentManager.popBackStack()
                        binding.txtTitle.setText(R.string.txt_title_my_delivery)
                        binding.txtTitle.visibility = View.VISIBLE
                        binding.tvCurrentStep.visibility = View.GONE
                        binding.llFtlLtlButton.visibility = View.GONE
                        // Tells the booking list to reload, since the edit screen that was just
                        // popped may have changed a booking.
                        EventBus.getDefault().post(ReloadMyBookingEvent(""))
                    } else {
                        finish()
                    }
                } else if (bookingIntanse.isBookingAmend) {
                    // An amend clears the global booking and switches to drawer item 1 instead of
                    // popping the stack.
                    MainApplication.setInstanceBooking(null)
                    onNavigationDrawerItemSelected(1)
                }
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            }
            return
        } else if (paymentFragment != null && paymentFragment.isVisible) {

            supportFragmentManager.popBackStack()
            setVisibilityTopBar(View.VISIBLE)
            binding.txtTitle.setText(R.string.txt_title_my_delivery)
            binding.txtTitle.visibility = View.VISIBLE
            binding.tvCurrentStep.visibility = View.GONE
            return
        } else if (supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment") is DocumentReturnCodFragment &&
            supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment")?.isVisible == true &&
            supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment")?.isResumed == true
        ) {
            supportFragmentManager.popBackStack()
            return
        } else if (bookingDetailDialog != null && bookingDetailDialog.isVisible) {
            supportFragmentManager.popBackStack()
            binding.llFtlLtlButton.visibility = View.GONE
            setVisibilityTopBar(View.VISIBLE)
            binding.txtTitle.setText(R.string.txt_title_my_delivery)
            binding.txtTitle.visibility = View.VISIBLE
            binding.tvCurrentStep.visibility = View.GONE
            return
        }
        // This fallback runs when no special screen took the back press, and it decides what to do
        // from the route fragment and the back stack.
        fragment = supportFragmentManager.findFragmentByTag("fragmentRoute")
        when {
            // When entries sit above the route screen, the whole stack is popped back to it, and
            // the header and drawer reset to step "1/3" and item 0.
            supportFragmentManager.backStackEntryCount != 0 && fragment != null -> {
                binding.txtTitle.setText(R.string.txt_title_new_booking)
                updateTitleMainActivity(false)
                updateCurrentStep("1/3")
                showButtonHamburger()
                if (navigationDrawerAdapter != null) navigationDrawerAdapter?.setItemSelected(0)
                navigationDrawerAdapter?.notifyDataSetChanged()
                // Passing null with POP_BACK_STACK_INCLUSIVE clears the entire back stack, not
                // only the top entry.
                supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                // fragment still holds the route fragment looked up before the pop, so the call-us
                // and partial load buttons come back only when that fragment is the new booking
                // screen.
                if (fragment is NewBookingNewFragment) {
                    enableCallUsButton(true)
                    binding.tvPartialLoad.isEnabled = true
                }
            }
            fragment != null -> {
                // On the new booking screen, an open option panel is closed first, and that uses
                // up the back press.
                if (fragment is NewBookingNewFragment) if ((fragment as NewBookingNewFragment?)!!.isOptionPanelShowing) {
                   (fragment as NewBookingNewFragment?)!!.hideOptionPanelDialog()
                    return
                }
                // At the root route screen, back either finishes the activity, opens the landing
                // page when the front page is turned on, or asks the user to confirm leaving.
                if (isOpenFromLandingPage) finish()
                else if (StaticVariables.isTurnOnFrontPage) ScreenUtils.openLandingPage(this)
                else showDialogExitApp()
            }
            else -> {
                // With no route fragment, the stack is cleared and the user goes to the landing
                // page or to drawer item 0.
                supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                if(StaticVariables.isTurnOnFrontPage){
                    ScreenUtils.openLandingPage(this)
                }else{
                    onNavigationDrawerItemSelected(0)
                }

            }
        }
        // This slide-out animation applies only to paths that fall through. Of the early returns
        // above, only the booking edit branch sets its own animation.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * Shows the FTL/LTL switch instead of the plain title when the cached settings turn on partial
     * load or the send cargo tab. For example, partial load off with send cargo on shows the
     * switch, hides the partial load tab and keeps send cargo visible.
     */
    private fun updateTitleMainActivity(selectFTL: Boolean) {
        if (fragment !is NewBookingNewFragment) return
        val settingsModel = Hawk.get<SettingsModel>("HAWK_SETTING")
        // enableSendCargoTab is compared with true, so null counts as off here. The check on
        // tvSendCargo below compares with false, so null still leaves that tab shown.
        if (settingsModel != null && (settingsModel.ltlEnablePartialLoad || settingsModel.enableSendCargoTab == true)) {
            binding.llFtlLtlButton.visibility = View.VISIBLE
            binding.txtTitle.visibility = View.GONE
            binding.tvCurrentStep.visibility = View.GONE
            if (selectFTL) enableFTL()
            binding.tvPartialLoad.setGone(!settingsModel.ltlEnablePartialLoad)
            binding.tvSendCargo.setGone(settingsModel.enableSendCargoTab == false)
        } else {
            binding.llFtlLtlButton.visibility = View.GONE
            binding.txtTitle.visibility = View.VISIBLE
            binding.tvCurrentStep.visibility = View.VISIBLE
        }
    }

    private fun showDialogExitApp() {
        DialogUtils.showDialogExitApp(
            this,
            supportFragmentManager
        ) {
            if (showBpIndicatorTimer != null) {
                showBpIndicatorTimer!!.cancel()
            }
            // finishAffinity closes this activity and the ones below it in the same task.
            finishAffinity()
        }
    }

    //--- set title top ---//
    fun setTitle(title: String?) {
        binding.txtTitle.setText(title)
    }

    override fun setTitle(resId: Int) {
        binding.txtTitle.setText(resId)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Check Login
    ///////////////////////////////////////////////////////////////////////////
    private fun checkLogin(): Boolean {
        // Returns true when logged in. A missing cached customer starts a profile request whose
        // result arrives asynchronously, so userCurrentInfo can still be null when this returns.
        var isLogin = false
        if (UserData.isLoggedIn) {
            isLogin = true
            binding.btnSigninUp.visibility = View.GONE
            binding.btnViewProfile.visibility = View.VISIBLE
            userCurrentInfo = UserData.customer
            if (userCurrentInfo == null) {
                callApiGetProfileInfo()
            }
        } else {
            hideViewWhenNotLogin()
        }
        return isLogin
    }

    ///////////////////////////////////////////////////////////////////////////
    // Get Profile Info
    ///////////////////////////////////////////////////////////////////////////
    override fun callApiGetProfileInfo() {
        // Stores the fetched customer in UserData, then reads it back so userCurrentInfo matches
        // the stored copy.
        executeViewModelFunction(
            viewModel.getCustomerInfo(null)
        ) {
            UserData.setCustomer(it.data)
            userCurrentInfo = UserData.customer
        }
    }

    fun callApiSettings() {
        Dlog.d("")
        // Only an error callback is passed here, and failures go to onGetSettingError.
        viewModel.getSettingFromServer { error -> onGetSettingError(error) }
    }

    private fun onGetSettingSuccess(setting: SettingsModel) {
        onHandleSettingModel(setting, true)
        // A pending request to open My Location, saved in Hawk, is carried out once settings
        // arrive. The flag is cleared whether or not the drawer item exists.
        val isWaitingToOpenMyLocation = Hawk.get("WAITING_TO_OPEN_MY_LOCATION", false)
        if (isWaitingToOpenMyLocation) {
            if (checkIfNavItemIsExist(7)) {
                onNavigationDrawerItemSelected(2, "COMING_FROM_SELECT_PICKUP_DESTINATION")
            }
            Hawk.put("WAITING_TO_OPEN_MY_LOCATION", false)
            hideLoadingProgress()
        }
        // Sends the current settings parameters to the React Native side as a server config
        // update.
        HandleReactNativeModule.sendEventToReactNativeByJsonObject("PORTAL/UPDATE_SERVER_CONFIG", RequestParamsVolleyTemplate.paramForSettings(null))

    }

    private fun onGetSettingError(throwable: Throwable) {
        // Error handling is skipped while the activity is finishing, so no dialog is opened on a
        // closing screen.
        if (isFinishing) {
            return
        }
        ResponseUtils.handleError(this, throwable, object : ResponseUtils.LanlatixApiV2Callback<Any?> {
            override fun onSuccess(baseResponse: Any?) {
                // do nothing
            }

            override fun onError(errModel: CommonErrorModel) {
                // Network dialogs appear only when offline. If the screen counts as shown, the
                // dialog appears at once on the first call. Otherwise the code waits 5000 ms,
                // marks the screen as on, and shows the dialog only if the device is still offline
                // and this is still the first call.
                if (!Utils.isNetworkAvailable(this@MainActivity)) {
                    if (isScreenOn) {
                        if (isFirstCallApiSetting) {
                            CommonDialog.checkAndShowDialogNetwork(this@MainActivity, errModel) {
                                callApiSettings()
                                null
                            }
                        }
                    } else {
                        Handler().postDelayed({
                            isScreenOn = true
                            if (!Utils.isNetworkAvailable(this@MainActivity) && isFirstCallApiSetting) {
                                CommonDialog.checkAndShowDialogNetwork(this@MainActivity, errModel) {
                                    callApiSettings()
                                    null
                                }
                            }
                        }, 5000)
                    }
                }
                // A 503 shows the maintenance dialog and returns early, so isFirstCallApiSetting
                // is left as it was.
                if (errModel.statusCode == 503) {
                    CommonDialog.showInfoDialog(
                        this@MainActivity,
                        this@MainActivity.getString(R.string.message_title_server_mantenance),
                        errModel.error
                    )
                        .loadHeaderIconResource(R.drawable.ic_sv_maintenance)
                    return
                }
                // Any other error shows the generic info dialog, including offline errors that
                // already queued a network dialog. It then clears isFirstCallApiSetting, which
                // stops later network retry dialogs.
                CommonDialog.showInfoDialog(
                    this@MainActivity, errModel.error
                )
                isFirstCallApiSetting = false
            }
        })
    }


    /**
     * Applies a settings model. It stores the model in Hawk, DSharedPref and MainApplication
     * statics, then rebuilds drawer items for a logged-in user, then decides between the update
     * dialog, the event notification and the rating dialog in that order, and finally refreshes
     * the booking fragment. isNewSetting gates the FTL/LTL switch, the first-area record and the
     * event display.
     */
    private fun onHandleSettingModel(
        settingsModel: SettingsModel,
        isNewSetting: Boolean
    ) {
        isFirstCallApiSetting = false
        val minimumAndroidVersion = settingsModel.minimumAndroidVersion
        // The installed version. The versionCompare call below compares the settings' minimum
        // version against it.
        val appVersionNumeric = DUtils.getAppVersionNative(this@MainActivity)
        val countryCode = settingsModel.currentCountryCode
        DSharedPref.sharingModel = settingsModel.referralMessages
        // The whole model is kept under HAWK_SETTING, so other code can read the last settings
        // without a new request.
        Hawk.put("HAWK_SETTING", settingsModel)
        Hawk.put("HAWK_ENABLED_WALLET", settingsModel.enabledEwallet)
        eventNotifyModel = settingsModel.eventNotification
        // Read once here. Both the event check and the rating check below use this value, even
        // after the event branch writes a new id back to the application.
        val eventIdShowing = (application as MainApplication).eventIdShowing
        // isEnablePTL is true exactly when ltlEnablePartialLoad is false.
        val isEnablePTL = !settingsModel.ltlEnablePartialLoad
        // The comparison is with false, so a null enableSendCargoTab does not trigger the switch.
        // The FTL/LTL button row must also be visible.
        if (isNewSetting && isEnablePTL && settingsModel.enableSendCargoTab == false && binding.llFtlLtlButton.visibility == View.VISIBLE) {
            onSwitchFtlOrLtl(isCargopedia = false, isNeedUpdateLocation = true)
        }

        /**
         * Update SharedPreference Auto Detect Country Code
         */
        if (!TextUtils.isEmpty(countryCode)) {
            // TextUtils.isEmpty treats null as empty, so countryCode is non-null inside this
            // block.
            DSharedPref.backupCountryCode = countryCode!!
        }
        val countryCodeStatic = MainApplication.country_code
        // The static country code is replaced only when it already holds a value. An empty static
        // code stays empty here.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryCodeStatic)) {
            MainApplication.country_code = countryCode!!
        }
        synchronizeLanguage(this@MainActivity, settingsModel.language)
        firstTimeDiscountMessage = settingsModel.firstTimeDiscountMessage
        discountType = settingsModel.discountType
        discountAmountOrigin = settingsModel.discountAmountOrigin
        currency = settingsModel.currency
        // The discount fields are set first because showBubbleDiscount runs right after them.
        showBubbleDiscount()
        // A missing link model becomes an empty pair, and each null link becomes "", so
        // DSharedPref always receives strings.
        val tcLink = settingsModel.tcLink ?: TcLinkModel("", "")
        DSharedPref.TcUrl.nonBp = tcLink.nonBpTcLink.orEmpty()
        DSharedPref.TcUrl.bp = tcLink.bpTcLink.orEmpty()
        DSharedPref.privacyPolicyUrl = settingsModel.privacyPolicyLink.orEmpty()
        DSharedPref.isSendSmsToRecepients = settingsModel.sendSmsToRecipients
        DSharedPref.isShowPhoneToDriver = settingsModel.showPhoneNumberToDriver
        DSharedPref.isShowAssignDriver = settingsModel.customerAssignDriverToggle
        val customerServicePhoneNumbers = settingsModel.customerServicePhoneNumbers
        // Phone lists are replaced only when the new list is non-empty, so earlier lists survive
        // settings that carry none.
        if (!customerServicePhoneNumbers.isNullOrEmpty()) {
            MainApplication.customer_service_phone_numbers = customerServicePhoneNumbers
        }
        val businessServicePhoneNumbers = settingsModel.businessServicePhoneNumbers
        if (!businessServicePhoneNumbers.isNullOrEmpty()) {
            MainApplication.business_service_phone_numbers = businessServicePhoneNumbers
        }
        MainApplication.default_note = settingsModel.defaultNote.orEmpty()
        MainApplication.default_payer_is_destination = settingsModel.defaultPayerIsDestination
        MainApplication.joined_companies = settingsModel.joinedCompanies
        MainApplication.default_attachments = settingsModel.bookingAttachments
        // StaticVariables gets the whole model after the individual fields above are set.
        StaticVariables.applySetting(settingsModel)

        Hawk.put("HAWK_ENABLED_CHAT", settingsModel.enabledChatFeature)
        enableCallUsButton(true)
        // Drawer edits happen only for a logged-in user. listItemMenu is changed by index, so each
        // insert position depends on the items already present.
        if (checkLogin()) {
            // add item "Saved Address"
            if (!checkIfNavItemIsExist(7)) {
                // Saved Address uses id 7, the same number passed to checkIfNavItemIsExist, so
                // repeated settings calls do not add it twice.
                navigationDrawerAdapter!!.listItemMenu.add(
                    2, NavDrawerItem(
                        navMenuTitles[5],
                        R.drawable.menu_item_location,
                        R.drawable.menu_item_location,
                        7
                    )
                )
            }

            // item refer friend
            if (!settingsModel.enableReferralFunction) {
                // The item with id 3 is inserted when enableReferralFunction is false and removed
                // when it is true.
                if (!checkIfNavItemIsExist(3)) {
                    // Before inserting at index 5, this checks whether the entry at index 3 has
                    // position 2. If it does, the item is inserted only if index 5 does not
                    // already hold position 3.
                    if (navigationDrawerAdapter!!.listItemMenu[3].position == 2) {
                        if (navigationDrawerAdapter!!.listItemMenu[5].position != 3) {
                            navigationDrawerAdapter!!.listItemMenu.add(
                                5,
                                NavDrawerItem(
                                    navMenuTitles[3],
                                    R.drawable.menu_item_refer_friends,
                                    R.drawable.menu_item_refer_friends,
                                    3
                                )
                            )
                        }
                    } else {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            5,
                            NavDrawerItem(
                                navMenuTitles[3],
                                R.drawable.menu_item_refer_friends,
                                R.drawable.menu_item_refer_friends,
                                3
                            )
                        )
                    }
                }
            } else {
                if (checkIfNavItemIsExist(3)) {
                    removeNavItem(3)
                }
            }
            // item favourite driver
            if (!checkIfNavItemIsExist(4)) {
                // The item with id 4 goes to index 6 when index 5 already holds position 3 and
                // index 6 does not hold 4. Otherwise it goes to index 6 if referral is enabled
                // (item 3 was removed) or to index 5 if it is disabled.
                if (navigationDrawerAdapter!!.listItemMenu[5].position == 3) {
                    if (navigationDrawerAdapter!!.listItemMenu[6].position != 4) {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            6,
                            NavDrawerItem(
                                navMenuTitles[4],
                                R.drawable.menu_item_favorite,
                                R.drawable.menu_item_favorite,
                                4
                            )
                        )
                    }
                } else {
                    if (settingsModel.enableReferralFunction) {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            6,
                            NavDrawerItem(
                                navMenuTitles[4],
                                R.drawable.menu_item_favorite,
                                R.drawable.menu_item_favorite,
                                4
                            )
                        )
                    } else {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            5,
                            NavDrawerItem(
                                navMenuTitles[4],
                                R.drawable.menu_item_favorite,
                                R.drawable.menu_item_favorite,
                                4
                            )
                        )
                    }
                }
            }
            val customer = DSharedPref.UserData.customer
            if (customer != null) {
                val account = customer.currentAccount
                if (account != null) {
                    // With a current account, item 2 is removed before handleEWallet receives that
                    // account.
                    if (checkIfNavItemIsExist(2)) {
                        removeNavItem(2)
                    }
                    handleEWallet(account)
                }
            }
            // The adapter is notified once, after all list edits are done.
            if (navigationDrawerAdapter != null) {
                navigationDrawerAdapter!!.notifyDataSetChanged()
            }
        }

        // for rating app
        val shouldShowRating = settingsModel.shouldShowRating

        // force update is prior to event dialog
        var isShowDialog = false

        if (!TextUtils.isEmpty(minimumAndroidVersion)) {
            // A positive result, with the minimum version as the first argument, opens the update
            // path.
            val checkVersionApp: Int = Utils.versionCompare(
                minimumAndroidVersion, appVersionNumeric
            )
            if (checkVersionApp > 0) {
                if (hasShowForceUpdateDialog) {
                    hasShowForceUpdateDialog = false
                    val confirmationDialog =
                        CommonDialog.getConfirmationDialog(
                            this@MainActivity, getString(R.string.my_lanlatix_msg_force_update_title),
                            getString(
                                R.string.my_lanlatix_msg_force_update
                            )
                        )
                    // Update clears the stored "later" time, opens the Play Store and then exits
                    // the process.
                    confirmationDialog.setPositiveButtonText(R.string.my_lanlatix_msg_force_update_button) {
                        hasShowForceUpdateDialog = true
                        DSharedPref.timeForClickedLaterInForceUpdate = 0
                        ScreenTransitionUtil.startGooglePlayStore(this@MainActivity)
                        System.exit(0)
                    }

                    // require update android version
                    if (settingsModel.androidForceUpdate) {
                        // A forced update clears the "later" time and shows the dialog without a
                        // negative button, so updating is the only choice offered.
                        DSharedPref.timeForClickedLaterInForceUpdate = 0
                        confirmationDialog.show()
                    } else {
                        // update not required: show the dialog again only after three days since "later" was clicked
                        val timeForClickedLaterInForceUpdate = DSharedPref.timeForClickedLaterInForceUpdate
                        // A value of 0 means "later" was never clicked. 259,200,000 ms is 3 × 24 ×
                        // 60 × 60 × 1000. Example: "later" clicked at T and settings handled at T
                        // + 2 days gives 172,800,000, which is below the limit, so the dialog is
                        // skipped.
                        var isCheckTimeByClickLaterInForceUpdate =
                            (timeForClickedLaterInForceUpdate == 0L || System.currentTimeMillis() - timeForClickedLaterInForceUpdate >= 259200000L)
                        if (isCheckTimeByClickLaterInForceUpdate) {
                            // Clicking "later" stores the current time, which restarts the
                            // three-day wait.
                            confirmationDialog.setNegativeButtonText(R.string.my_lanlatix_msg_force_later_button) {
                                hasShowForceUpdateDialog = true
                                DSharedPref.timeForClickedLaterInForceUpdate = 
                                    System.currentTimeMillis()
                                
                            }
                            confirmationDialog.show()
                        } else {
                            // The flag is set to true even though no dialog appears, so the next
                            // settings call enters this block again.
                            hasShowForceUpdateDialog = true
                        }
                    }
                    // Counts as a dialog shown even when the three-day wait held it back, so the
                    // event notification below is skipped in this call.
                    isShowDialog = true
                }
            }
        }

        // mechanic to avoid repeat of show event notification dialog
        if (!isShowDialog && eventNotifyModel != null) {
            // avoid repeat of show event notification dialog was showing
            if (eventIdShowing == null || eventNotifyModel!!.id != eventIdShowing) {
                // not repeat a non-repetitive event that was showed before
                if (!(DSharedPref.eventDialogId == eventNotifyModel!!.id && (!eventNotifyModel!!.is_repetitive()))) {
                    // Missing extras leave all three flags false.
                    val bundle = intent.extras
                    var isLocationDriverView = false
                    var isCancelDriver = false
                    var isFinishJob = false

                    // check whether the screen was opened from a booking notification
                    if (bundle != null) {
                        isLocationDriverView = bundle.getBoolean("IS_LOCATION_DRIVER_VIEW")
                        isCancelDriver = bundle.getBoolean("IS_CANCEL_DRIVER")
                        isFinishJob = bundle.getBoolean("IS_FINISH_JOB")
                    }
                    // Starts true. The checks below can turn it off. Only a normal event during
                    // vacation time off turns it back on.
                    var isPassingOneHomeScreen = true

                    val timesRateDriver = DSharedPref.LaunchTime.notShowRateDriverDialog
                    // The event is processed only when the rate-driver counter is 0, the discount
                    // bubble is hidden and the booking fragment is on screen. Otherwise nothing
                    // about the event is shown or recorded.
                    if (timesRateDriver!!.toInt() == 0 && !DSharedPref.isShowingBubbleDiscount && fragment is NewBookingNewFragment) {
                        // opened from a booking notification: only repetitive events are shown
                        if (isLocationDriverView || isCancelDriver || isFinishJob) {
                            isPassingOneHomeScreen = eventNotifyModel!!.is_repetitive()
                        }
                        // during vacation time off: normal events are shown, time-off events are not
                        if (DUtils.isVacationTimeOff(eventNotifyModel, false)) {
                            // event_type is matched to the exact strings "normal" and
                            // "vacation_time_off". Any other type leaves the flag unchanged.
                            if (eventNotifyModel!!.event_type == "normal") {
                                isPassingOneHomeScreen = true
                            } else if (eventNotifyModel!!.event_type == "vacation_time_off") {
                                isPassingOneHomeScreen = false
                            }
                        }

                        // The second isVacationTimeOff call passes true. When it returns true and
                        // a fragment other than VacationFragment is showing, drawer item 0 is
                        // selected.
                        if (DUtils.isVacationTimeOff(eventNotifyModel, true)) {
                            if (fragment != null && fragment !is VacationFragment) {
                                onNavigationDrawerItemSelected(0)
                            }
                        }
                        // booking opened from a direct link: do not show
                        if (MainApplication.instanceBooking != null) {
                            if (MainApplication.instanceBooking!!.isBookFromDirectLink) {
                                isPassingOneHomeScreen = false
                            }
                        }
                        // remember the first service area
                        if (MainApplication.firstAreaID.isEmpty() && isNewSetting) {
                            // firstAreaID is set only while it is still empty, so it keeps the
                            // first area seen in this process.
                            MainApplication.firstAreaID = DSharedPref.serviceAreaId
                        }
                        if (!isPTLFromAppLinkData) {
                            if (isNewSetting && isPassingOneHomeScreen && !MainApplication.isBannerHasShown) {
                                if (!eventNotifyModel!!.banner_url.isNullOrEmpty()) {
                                    // The banner is loaded with data disk caching into
                                    // eventTargetGlide.
                                    Glide.with(this@MainActivity)
                                        .load(eventNotifyModel!!.banner_url)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .into(eventTargetGlide)
                                    // The flag is set as soon as the load starts, so later
                                    // settings calls in this process do not load a banner again.
                                    // The info-dialog branch below does not set it.
                                    MainApplication.isBannerHasShown = true
                                } else {
                                    CommonDialog.showInfoDialog(
                                        this@MainActivity, eventNotifyModel!!.message
                                    )
                                }
                                // Only non-repetitive ids are saved to preferences, which makes
                                // the earlier check skip them later. The application's
                                // eventIdShowing is updated in both cases, so the same id is not
                                // shown again in this process.
                                if (!eventNotifyModel!!.is_repetitive()) {
                                    DSharedPref.eventDialogId = eventNotifyModel!!.id
                                }
                                (application as MainApplication).eventIdShowing =
                                    eventNotifyModel!!.id
                            }
                        }
                    }
                }
            }
        }

        // values that decide when the rating dialog is shown
        val notShowRateDialog = DSharedPref.LaunchTime.notShowRateDialog.toInt()
        val applicationLaunchCount = DSharedPref.LaunchTime.applicationLaunchCount.toInt()
        val timePressMaybeLater = DSharedPref.LaunchTime.timePressMaybeLater.toLong()
        val hasPressMaybeLater = DSharedPref.LaunchTime.hasPressMaybeLater.toInt()
        val hasClickedMaybeLaterByUser = DSharedPref.LaunchTime.memberHasPressMaybeLater.toInt()
        // The "maybe later" time is stored in seconds and multiplied by 1000 to get milliseconds.
        val timePressMaybeLaterDate = Date(timePressMaybeLater * 1000)
        // Dividing by 86,400,000 (milliseconds per day) and multiplying back cuts the time down to
        // the start of its UTC day.
        val currentDate =
            Date(Calendar.getInstance().time.time / 86400000 * 86400000)
        val datePressMaybeLaterDatePickDate =
            Date(timePressMaybeLaterDate.time / 86400000 * 86400000)
        // Whole days between the two dates. Example: "maybe later" at 1,700,000,000 s is day
        // 19675, and today is day 19682, so the difference is 7. A difference of 6 or 8 fails the
        // equality checks below.
        val dateDifference = (currentDate.time / 86400000 - datePressMaybeLaterDatePickDate.time
                / 86400000).toInt()

        // show the rating dialog only without an unrated booking, a shown event and the discount bubble
        if (settingsModel.unratedBooking == null &&
            eventIdShowing == null &&
            !DSharedPref.isShowingBubbleDiscount
        ) {
            // For a logged-in user, the dialog shows at once when "maybe later" was never clicked.
            // After a click, it shows only when both flags are 1 and exactly seven days have
            // passed.
            if (hasLoggedIn && shouldShowRating && hasClickedMaybeLaterByUser == 0) {
                showRatingAppDialog()
            } else if (hasLoggedIn && shouldShowRating) {
                // show again 7 days after the user pressed "Maybe later"
                if (hasClickedMaybeLaterByUser == 1 && hasPressMaybeLater == 1 && dateDifference == 7) {
                    showRatingAppDialog()
                }
            } else if (!hasLoggedIn) {
                if (notShowRateDialog == 0) {
                    // For a logged-out user, the launch count must equal 5 exactly, and
                    // notShowRateDialog must be 0.
                    if (applicationLaunchCount == 5 && hasClickedMaybeLaterByUser == 0) {
                        showRatingAppDialog()
                    }
                    //If the user press "Maybe later" then it will appear in 7 days
                    if (hasPressMaybeLater == 1 && dateDifference == 7) {
                        showRatingAppDialog()
                        // Resetting the flag stops the seven-day rule from firing again.
                        DSharedPref.LaunchTime.hasPressMaybeLater = "0"
                    }
                }
            }
        }
        // Stored before the check below, so the booking fragment reads the current value.
        MainApplication.customer_number_dropping_of_destination =
            settingsModel.customerNumberDroppingOfDestination
        if (intent.getBooleanExtra("BUNDLE_CHECK_DROPPING_OF_DESTINATION", false)) {
            if (fragment is NewBookingNewFragment && fragment!!.isAdded) {
                (fragment as NewBookingNewFragment).onCheckDroppingOfDestination()
            }
            // The extra is removed after one use, so later settings calls do not repeat the
            // destination check.
            intent.removeExtra("BUNDLE_CHECK_DROPPING_OF_DESTINATION")
        }
        // refresh the booking screen with the new settings
        if (fragment is NewBookingNewFragment && fragment!!.isAdded && !fragment!!.isDetached) {
            (fragment as? NewBookingNewFragment)?.getCreditAvailableUser()
            (fragment as? NewBookingNewFragment)?.onSettingsChange()
        }
        // The title update runs last, after the fragment has taken in the new settings.
        updateTitleMainActivity(false)
    }

    /*
     * Drives the main screen's toolbar buttons, one-off prompts and navigation drawer. Toolbar
     * visibility depends on which fragment is current, so enableCallUsButton checks the stored
     * fragment before the flag it is passed. Values in DSharedPref and Hawk decide whether the
     * discount bubble, rating prompt and wallet drawer entry appear. hasLoggedIn gates server updates
     * and the drawer entries that need an account. Drawer taps arrive through onNavigationItemClick,
     * which sends guests to login or hands the entry to onNavigationDrawerItemSelected, while observer
     * events rerun onStart or refresh the unread count.
     */
    /**
     * Hide call us button in MyLocationFragment, AboutFragment and DriverPreferencesFragment;
     * in other fragments show it when enabled, and hide the other toolbar buttons
     *
     * @param enable
     */
    fun enableCallUsButton(enable: Boolean) {
        Dlog.d("enable = $enable")
        // These three fragments never show the call-us button, whatever enable is, and the early
        // return leaves the other toolbar buttons untouched.
        if (fragment is MyLocationFragment
            || fragment is AboutFragment
            || fragment is DriverPreferencesFragment
        ) {
            binding.phoneCallLayout.visibility = View.INVISIBLE
            return
        }
        // Both the caller's flag and the global enableCsIcon must be true; a null enableCsIcon
        // counts as false because of the == true comparison.
        if (enable && StaticVariables.enableCsIcon == true) {
            binding.phoneCallLayout.visibility = View.VISIBLE
            binding.phoneCallLayout.clickWithThrottle { onClick(binding.phoneCallLayout) }
        } else {
            binding.phoneCallLayout.visibility = View.INVISIBLE
        }
        // Outside the three excluded fragments, every call hides the preference, copy, map and
        // select-all buttons, so callers must re-enable them afterwards.
        binding.btnPreferenceDriver.visibility = View.GONE
        binding.imgCopy.visibility = View.GONE
        binding.imgMap.visibility = View.GONE
        binding.cbSelectAll.visibility = View.GONE
    }

    fun enablePreferenceDriverButton(enable: Boolean) {
        // Showing the preference button hides call-us, but hiding it leaves call-us as it was;
        // enableCallUsButton must be called to bring it back.
        if (enable) {
            binding.btnPreferenceDriver.visibility = View.VISIBLE
            binding.phoneCallLayout.visibility = View.INVISIBLE
        } else {
            binding.btnPreferenceDriver.visibility = View.GONE
        }
    }

    private fun showBubbleDiscount() {
        //show discount with condition
        if (!TextUtils.isEmpty(firstTimeDiscountMessage)) {
            // Persisted count of bubble dismissals; e.g. a stored 2 shows it once more, that
            // dismissal stores 3, and later calls skip it.
            val showBubbleDiscountTime = DSharedPref.showBubbleDiscountTime
            if (showBubbleDiscountTime < 3 && !TextUtils.isEmpty(discountType)) {
                //show bubble in top
                var bubbleDiscountDialog: BubbleDiscountDialog? = null
                // An exact, case-sensitive "percent" maps to mode 1 and "amount" to mode 2 in the
                // BubbleDiscountDialog constructor.
                if (discountType!!.compareTo("percent") == 0)  // percent
                    bubbleDiscountDialog = BubbleDiscountDialog(this, discountAmountOrigin, currency, 1)
                if (discountType!!.compareTo("amount") == 0)  // amount
                    bubbleDiscountDialog = BubbleDiscountDialog(this, discountAmountOrigin, currency, 2)
                bubbleDiscountDialog!!.setOnDismissListener {
                    val newShowBubbleDiscountTime = showBubbleDiscountTime + 1
                    DSharedPref.showBubbleDiscountTime = newShowBubbleDiscountTime
                    DSharedPref.isShowingBubbleDiscount = false
                }
                bubbleDiscountDialog.show()
                // The showing flag is set after show() and cleared in the dismiss listener, so it
                // is true only while the dialog is open.
                DSharedPref.isShowingBubbleDiscount = true
            }
        }
    }
    private fun showRatingAppDialog() {
        if (hasShowRateDialog) {
            hasShowRateDialog = false
            CommonDialog.showRateAppDialog(this) { _, which ->
                when (which) {
                    // Rate and No thanks both store notShowRateDialog as "1" and, for signed-in
                    // users, report the app as rated to the server.
                    0 -> {
                        System.out.println(">>> Rate")
                        // rate the app
                        DataTrackingHelper.trackEvent(this@MainActivity, "RatingAppPress", null, null)
                        ScreenTransitionUtil.startGooglePlayStore(this@MainActivity)
                        DSharedPref.LaunchTime.notShowRateDialog = "1"
                        // CALL API
                        if (hasLoggedIn) {
                            getViewModel().updateHasRatedApp(true)
                        }
                    }
                    1 -> {
                        System.out.println(">>> Nothanks")
                        // no thanks
                        DataTrackingHelper.trackEvent(this@MainActivity, "NoThanksPress", null, null)
                        DSharedPref.LaunchTime.notShowRateDialog = "1"
                        // CALL API
                        if (hasLoggedIn) {
                            getViewModel().updateHasRatedApp(true)
                        }
                    }
                    else -> {
                        System.out.println(">>> Maybe later")
                        // maybe later
                        DataTrackingHelper.trackEvent(this@MainActivity, "MaybeLaterPress", null, null)
                        // Maybe later stores the press time in epoch seconds as a string and flags
                        // the press; the member flag is set only for signed-in users.
                        val timeInSeconds = System.currentTimeMillis() / 1000
                        DSharedPref.LaunchTime.timePressMaybeLater = timeInSeconds.toString()
                        DSharedPref.LaunchTime.hasPressMaybeLater = "1"
                        if (hasLoggedIn) {
                            DSharedPref.LaunchTime.memberHasPressMaybeLater = "1"
                        }
                    }
                }
            }
            // The launch count is raised as soon as the dialog is shown, before any button is
            // chosen; it is stored as a string, so it is parsed and written back.
            val launchCount = DSharedPref.LaunchTime.applicationLaunchCount.toInt() + 1
            DSharedPref.LaunchTime.applicationLaunchCount = launchCount.toString()
        }
    }

    override fun update(observable: Observable?, o: Any?) {
        super.update(observable, o)
        // Every observable delivered here is treated as a BaseObservable and routed by its key,
        // compared ignoring case; other keys do nothing.
        val observer = observable as BaseObservable

        if (observer.key.equals("OBSERVER_UPDATE_DATA_KEY_PERMISSION_RESULT", ignoreCase = true)) {
            if (!isFinishing) {
                onStart()
            }
        } else if (observer.key.equals("OBSERVER_NOTIFY_HOTLINE_UNREAD_NUMBER", ignoreCase = true)) {
            // The unread count arrives asynchronously from ChatUtils and is widened to Long for
            // handleUnreadMessages.
            ChatUtils.getCSUnreadMessageCount(this) { unreadCount ->
                Dlog.d("received")
                handleUnreadMessages(unreadCount.toLong())
            }
        }
    }

    fun updateCurrentStep(currentStep: String?) {
        binding.tvCurrentStep.text = getString(R.string.txt_current_step, currentStep)
    }


    fun showLogin(needRefreshPage: Boolean) {
        onLoginClick(needRefreshPage)
    }

    private fun synchronizeLanguage(mContext: Context, clientLanguage: String?) {
        // CHECK IS LOGIN
        if (TextUtils.isEmpty(DSharedPref.UserData.accessToken)) {
            return
        }

        val systemLanguage = Utils.getLanguage(mContext)
        // Case is ignored, so client "EN" and system "en" match and no request is sent; a null
        // client language never matches and triggers an update.
        if (clientLanguage?.lowercase(Locale.getDefault()) == systemLanguage.lowercase(Locale.getDefault())) return
        updateLanguage(systemLanguage)
    }

    private fun updateLanguage(systemLanguage: String) {
        // The view model's flow only runs when collected, so the empty collect drives the request;
        // lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch {
            getViewModel().updateLanguage(systemLanguage)
                .collect { }
        }
    }

    private fun enableEwalletFunction(
        typeCustomer: String,
        isSwitchingCustomerType: Boolean = false,
    ) {
        // Wallet support is a list of customer types stored in Hawk; a missing list is treated as
        // empty, which removes the entry.
        val isEnabled =
            (Hawk.get<List<String>>("HAWK_ENABLED_WALLET") ?: emptyList<String>().toMutableList())
                .any { it == typeCustomer }

        if (isEnabled) {
            // If the item doesn't exist, add it!
            if (!checkIfNavItemIsExist(2)) {
                val earnXendit = NavDrawerItem(
                    navMenuTitles[2],
                    R.drawable.menu_item_credit_balance,
                    R.drawable.menu_item_credit_balance,
                    2,
                )
                // The wallet entry carries id 2 but goes in at list index 3, so adapter indices
                // and item ids differ.
                navigationDrawerAdapter!!.listItemMenu.add(3, earnXendit)
            }
        } else {
            // Otherwise, just remove the item!
            removeNavItem(2)
        }

        // Only when switching customer type while the credit balance screen is open: reopen it if
        // still allowed, otherwise fall back to entry 0 and close the drawer.
        if (isSwitchingCustomerType) {
            if (fragment is CreditBalanceFragment) {
                if (isEnabled) {
                    onNavigationDrawerItemSelected(2)
                } else {
                    onNavigationDrawerItemSelected(0)
                    binding.drawerLayout.closeDrawers()
                }
            }
        }

        navigationDrawerAdapter?.let { adapter ->
            adapter.notifyDataSetChanged()
        }
    }


    // Check if the item to be added is already exist in the list before adding new time!
    private fun checkIfNavItemIsExist(itemShouldExist: Int): Boolean {
        val navItemList = navigationDrawerAdapter!!.listItemMenu

        return navItemList.any { it.position == itemShouldExist }
    }

    /**
     * Callback from NavigationDrawer
     *
     * @param position
     */
    override fun onNavigationItemClick(position: Int) {
        // position is the adapter index, while the item's position field is the id checked below;
        // e.g. index 3 holds the wallet entry with id 2.
        val navDrawerItem = navigationDrawerAdapter!!.getItem(position)
        if (!hasLoggedIn && (navDrawerItem.position == 1 || navDrawerItem.position == 8))  // position 1 is My booking
        {
            var message: String
            message = if (navDrawerItem.position == 8) {
                getString(R.string.txt_login_to_access_nc)
            } else {
                getString(R.string.txt_login_to_access)
            }
            // Request code 47 ties this login flow to the check in onLoginSuccessWithFlag; results
            // carrying other codes are ignored.
            showLoginDialog(message, 0, "my bookings (mobile)", "FROM_MAIN", 47, object : LoginCallback {
                override fun onLoginSuccessWithFlag(resultCode: Int, requestCode: Int, data: Intent?) {
                    if (requestCode == 47) {
                        if (resultCode == RESULT_OK) {
                            loginSuccess()
                        } else if (resultCode == RESULT_CANCELED) {
                            // A cancelled login returns to entry 0; if the drawer button was
                            // hidden, the drawer is restored and unlocked, call-us is shown and
                            // booking-related keys are removed from the intent's extras.
                            onNavigationDrawerItemSelected(0)
                            if (binding.btnDrawer.visibility == View.GONE) {
                                binding.btnDrawer.visibility = View.VISIBLE
                                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                                binding.phoneCallLayout.visibility = View.VISIBLE
                                val bundle = intent.extras!!
                                bundle.remove("IS_LOCATION_DRIVER_VIEW")
                                bundle.remove("IS_FROM_UPCOMING")
                                bundle.remove("BUNDLE_BOOKING")
                            }
                        }
                    }
                }

                override fun onLoginSuccess() {
                    loginSuccess()
                }

                override fun onLoginFailure() {}
            })
        } else {
            showLoadingProgress()
            // Tracking and selection run inside the job, with the loading progress hidden 500 ms
            // after selection, while the drawer closes right away.
            pendingJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
                trackNavigationDrawerItemClick(position)
                onNavigationDrawerItemSelected(position)
                delay(500)
                hideLoadingProgress()
            }
            binding.drawerLayout.closeDrawer(binding.drawerView)
        }
    }

    /*
     * Hosts the main screen and handles the callbacks it implements. Location copy and clear actions
     * are passed down to a location list nested two fragments deep. Top-up results become success or
     * failed dialogs. A Bp welcome dialog and an indicator icon are driven by the view model's
     * checkCompanyApproved flow, with a one-minute timer limiting how often the indicator check runs.
     * The activity also sets up the top bar for batch management, routes wallet requests, and checks
     * whether any display is on.
     */
    /**
     * Does a two-level lookup: the container must hold a MyLocationFragment, and its
     * containerLocation child must be a LocationListFragment. If either check fails, the call does
     * nothing.
     */
    override fun onCopyLocationClick(showCopyLocation: Boolean) {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
                (childFragment as LocationListFragment).showCopyLocation(showCopyLocation)
            }
        }
    }

    override fun onCopyAllLocation() {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
                (childFragment as LocationListFragment).copyAllLocation()
            }
        }
    }

    override fun onClearAllLocation() {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
                (childFragment as LocationListFragment).clearAllLocation()
            }
        }
    }

    /**
     * Returns null when either lookup level fails to match, so callers must handle null.
     */
    override val copyLocationList: ArrayList<Int>?
        get() {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
               return (childFragment as LocationListFragment).copyLocationList
            }
        }
        return null
    }

    /**
     * Parses the JSON into a TopUpResponse. Malformed JSON throws JsonSyntaxException, which opens
     * the failed dialog.
     */
    private fun handleTopUpResult(result: String) {
        try {
            val topUpResponse = Gson().fromJson(result, TopUpResponse::class.java)
        } catch (e: JsonSyntaxException) {
            // The repository is first resolved here if nothing has read it earlier.
            showTopUpFailedDialog(topUpRepositoryLazy.value.getTopUpCountry())
        }
    }

    private fun showTopUpSuccessDialog(topUpResponse: TopUpResponse?) {
        DSharedPref.UserData.isBpAccount
        // parametersOf passes the response to Koin's definition for the dialog fragment. The tag
        // string identifies the dialog in the fragment manager.
        KoinJavaComponent.get<TopUpSuccessDialogFragment>(TopUpSuccessDialogFragment::class.java,
            null) { parametersOf(topUpResponse) }
            .show(supportFragmentManager, "TopUpSuccessDialogFragment")
    }

    private fun showTopUpFailedDialog(countryCode: String) {
        DSharedPref.UserData.isBpAccount
        // Passes the country code to the failed dialog through Koin, the same way the success
        // dialog gets its response.
        KoinJavaComponent.get<TopUpFailedDialogFragment>(TopUpFailedDialogFragment::class.java,
            null) { parametersOf(countryCode) }
            .show(supportFragmentManager, "TopUpFailedDialogFragment")
    }

    /**
     * Checks login again for every emitted value, so a result that arrives after logout shows no
     * dialog.
     */
    private fun checkNewBPAccount() {
        Dlog.d("")
        lifecycleScope.launch {
            viewModel
                .checkCompanyApproved()
                .collect(object : FlowCollector<ResultWrapper<CustomerEventResponse>> {
                    override suspend fun emit(value: ResultWrapper<CustomerEventResponse>) {
                        if (!this@MainActivity.checkLogin()) return
                        if (value is ResultWrapper.Success) {
                            showBpWelcomeDialog()
                        }
                    }
                })
        }
    }

    private fun shouldShowBpWelcomeDialog() {
        Dlog.d("")
        lifecycleScope.launch {
            // Login is checked once before collecting, not again for each emitted value.
            if (!this@MainActivity.checkLogin()) return@launch
            viewModel
                .checkCompanyApproved()
                .collect(object : FlowCollector<ResultWrapper<CustomerEventResponse>> {
                    override suspend fun emit(value: ResultWrapper<CustomerEventResponse>) {
                        if (value is ResultWrapper.Success) {
                            showBpWelcomeDialog()
                        }
                    }
                })
        }
    }

    private fun checkNewBPAccountIndicator() {
        Dlog.d("")
        lifecycleScope.launch {
            if (!this@MainActivity.checkLogin()) return@launch
            // Both conditions must hold: the stored customer has hasCompanyNotApproved, and the
            // timer gate is open. For example, within 60 s of scheduleNextBPApiCall the gate is
            // closed and no request is made.
            if (shouldCallApiToCheckNewBPAccount() && shouldCallApiToCheckIndicator) {
                viewModel
                    .checkCompanyApproved()
                    .collect(object : FlowCollector<ResultWrapper<CustomerEventResponse>> {
                        override suspend fun emit(value: ResultWrapper<CustomerEventResponse>) {
                            if (value is ResultWrapper.Success) {
                                showBpWelcomeIndicator()
                            }
                        }
                    })
            }
        }
    }

    /**
     * A missing customer, or a null flag, counts as false.
     */
    private fun shouldCallApiToCheckNewBPAccount(): Boolean {
        val customer = DSharedPref.UserData.customer
        return customer?.hasCompanyNotApproved ?: false
    }

    fun showBpWelcomeDialog() {
        // In the first callback, the approved state is cleared, the dialog closed, and the vehicle
        // list reloaded if a NewBookingNewFragment is current. The second callback only shows the
        // indicator and records that it was shown.
        DialogUtils.showBpWelcomeDialog(
            this, supportFragmentManager, {
                handleCleanCompanyApproved(it)
                val variableOptionST = fragment
                if (variableOptionST is NewBookingNewFragment) {
                    (variableOptionST as NewBookingNewFragment).getServiceVehicle()
                }
            },
            {
                showBpWelcomeIndicator()
                alreadyCallApiToCheckIndicator = true
            })
    }

    /**
     * Clears the approved state in the view model first, then hides the indicator, so it is gone
     * before the dialog closes.
     */
    private fun handleCleanCompanyApproved(v: LanlatixCustomDialogV2) {
        viewModel.cleanCompanyApproved()
        hideBpWelcomeIndicator()
        v.dismiss()
    }

    private fun hideBpWelcomeIndicator() {
        binding.imgBpApprovedIndicator.visibility = View.GONE
    }

    /**
     * Cancelling the timer stops onFinish from reopening the gate after the check is stopped.
     */
    private fun stopCallingApiToCheckIndicator() {
        showBpIndicatorTimer?.cancel()
        shouldCallApiToCheckIndicator = false
    }

    fun showBpWelcomeIndicator() {
        binding.imgBpApprovedIndicator.visibility = View.VISIBLE
    }

    // Blocks the indicator check for one minute, then allows it again
    fun scheduleNextBPApiCall() {
        // The gate is closed before the timer starts. With 1 * 60 * 1000 = 60000 ms and 1000 ms
        // ticks, onTick runs about 60 times and does nothing.
        shouldCallApiToCheckIndicator = false
        showBpIndicatorTimer =
            object : CountDownTimer(1 * 60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    shouldCallApiToCheckIndicator = true
                }
            }
        showBpIndicatorTimer?.start()
    }

    /**
     * Shows the batch name as the title and the batch id through the txt_title_batch format
     * string. The drawer button is swapped for the back button and the call-us button is disabled.
     */
    fun setUpTopBarForBatchManage(batchId: String?, batchName: String?) {
        binding.txtTitle.text = batchName
        binding.tvCurrentStep.text = String.format(getString(R.string.txt_title_batch), batchId)
        binding.tvCurrentStep.visibility = View.VISIBLE
        binding.topBar.visibility = View.VISIBLE
        binding.btnDrawer.visibility = View.GONE
        binding.btnBack.visibility = View.VISIBLE
        enableCallUsButton(false)
    }

    fun setVisibilityTopBar(visibility: Int) {
        binding.topBar.visibility = visibility
    }

    /**
     * If the container already holds CreditBalanceFragment, the request goes to it. Otherwise
     * drawer item 2 is opened with the ACTION_VIEW_WALLET action. The !! means a null countryCode
     * throws NullPointerException on that path.
     */
    override fun viewWallet(countryCode: String?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is CreditBalanceFragment) {
            (fragment as CreditBalanceFragment).viewWallet(countryCode)
        } else {
            onNavigationDrawerItemSelected(
                2,
                countryCode!!,
                "ACTION_VIEW_WALLET"
            )
        }
    }
    /**
     * Returns true as soon as one display's state is anything but STATE_OFF. If every display is
     * off, or there are no displays, it returns false.
     */
    private fun checkScreenOn(): Boolean {
        val dpm = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        for (display in dpm.displays) {
            if (display.state != Display.STATE_OFF) return true
        }
        isScreenOn = false
        return false
    }


    /*
     * Main host screen that loads a cargo booking by id and hands the result to an edit or duplicate
     * collector. It also reacts to event-bus messages for the loading indicator and deferred deep
     * links, and swaps the screen in `fragment` into R.id.container. The `fragment` field must be set
     * before commitFragmentTransactionForNavigation runs, because that method reads it. The booking
     * held by MainApplication.getInstanceBooking decides whether a booking screen is stacked or
     * replaces the current one. Sign-out clears that booking and other session state before returning
     * to drawer item 0.
     */
    /**
     * An empty or null id falls back to drawer item 1; any other id starts a details request whose
     * result goes to EditBookingFlowCollector.
     */
    fun handleEditBookingFromRN(ltlId: String?) {
        Log.d("MainActivity", "handleEditBookingFromRN $ltlId")
        // Runs before the id check, so kept reimbursement data is cleared even when the call only
        // falls back to the drawer item.
        CustomReimbursementAdapter.deleteKeptData()
        if (TextUtils.isEmpty(ltlId)) {
            onNavigationDrawerItemSelected(1)
            return
        }
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            // The `!!` cannot throw here: TextUtils.isEmpty returns true for null, and that case
            // already returned.
            viewModel.getCargoBookingDetails(ltlId!!).collect(EditBookingFlowCollector(this@MainActivity))
        }
    }

    /**
     * Same flow as the edit case, but it falls back to drawer item 0 and leaves kept reimbursement
     * data alone.
     */
    fun handleDuplicateBookingFromRN(ltlId: String?) {
        Log.d("MainActivity", "handleDuplicateBookingFromRN $ltlId")
        if (TextUtils.isEmpty(ltlId)) {
            onNavigationDrawerItemSelected(0)
            return
        }
        lifecycleScope.launch {
            viewModel.getCargoBookingDetails(ltlId!!)
                .collect(DuplicateBookingFlowCollector(this@MainActivity))
        }
    }

    /**
     * Exposes the binding's drawer button to code outside the activity.
     */
    val btnDrawer: ImageButton
        get() {
            return binding.btnDrawer
        }

    /**
     * EventBus delivers this on the main thread, so the handlers can update views directly; event
     * names that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataReceiveFromEventBus(data: BaseEvent) {
        Dlog.d("data.name: " + data.name)
        Dlog.d("data.data: " + data.data)
        if ("EVENT_SHOW_LOADING" == data.name) {
            showLoadingProgress()
        } else if ("EVENT_HIDE_LOADING" == data.name) {
            hideLoadingProgress()
        } else if ("EVENT_DEFERRED_DEEP_LINK_DATA" == data.name) {
            val deepLink = data.data
            // A deferred deep link is handled only when its payload is a String and the global
            // handled flag is still false; any other payload is dropped.
            if (deepLink is String && !StaticVariables.isHandledDeferredDeepLinkData) {
                handleDeferredDeepLinkData(deepLink)
            }
        }
    }

    /**
     * Every account type other than PERSONAL_ACCOUNT is shown as business; both branches pass
     * false as the second argument.
     */
    private fun handleEWallet(account: AccountModel) {
        if (account.accountType == AccountModel.PERSONAL_ACCOUNT) {
            binding.smeLabelTextview.setText(getString(R.string.txt_personal))
            enableEwalletFunction("individual", false)
        } else {
            binding.smeLabelTextview.setText(getString(R.string.txt_business))
            enableEwalletFunction("business", false)
        }
    }

    /**
     * Scans from the last index down to 1, so index 0 is never checked. Only the last item whose
     * position equals x is removed; with positions [0, 3, 5, 3] and x = 3, only index 3 goes.
     */
    private fun removeNavItem(x: Int) {
        if (navigationDrawerAdapter == null) {
            return
        }
        for (i in navigationDrawerAdapter!!.listItemMenu.size - 1 downTo 1) {
            if (navigationDrawerAdapter!!.listItemMenu[i].position == x) {
                navigationDrawerAdapter!!.listItemMenu.remove(navigationDrawerAdapter!!.listItemMenu[i])
                // Breaking right after the removal stops the loop from reading indices that have
                // shifted.
                break
            }
        }
    }

    // Booking screens are stacked while a booking is edited or amended, otherwise they replace the container
    private fun commitFragmentTransactionForNavigation(fragmentTag: String) {
        if (fragment == null) {
            return
        }
        // Any fragment other than these two is always added on the back stack without a tag.
        when (fragment) {
            is NewBookingNewFragment -> {
                val accountSwitching =
                    MainApplication.getInstanceBooking()
                // While a booking is edited or amended, the screen is added over the current one
                // with a back-stack entry, so Back returns to it. Otherwise the container content
                // is replaced with no back-stack entry.
                if (accountSwitching != null && (accountSwitching.isBookingEdited
                            || accountSwitching.isBookingAmend)
                ) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .add(R.id.container, fragment!!, fragmentTag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .replace(R.id.container, fragment!!, fragmentTag)
                        .commitAllowingStateLoss()
                }
            }

            is VacationFragment -> {
                val accountSwitchingVacation =
                    MainApplication.getInstanceBooking()
                // Same rule as the branch above, written in negated form: a null booking counts as
                // not editing.
                if (accountSwitchingVacation == null || (!accountSwitchingVacation.isBookingEdited
                            && !accountSwitchingVacation.isBookingAmend)
                ) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .replace(R.id.container, fragment!!, fragmentTag)
                        .commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .add(R.id.container, fragment!!, fragmentTag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }

            else -> supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
                )
                .add(R.id.container, fragment!!)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun handleUnreadMessages(unreadMessages: Long) {
        // A positive count shows the badge and its number. Zero or a negative count hides only
        // unreadView and leaves the text view's visibility as it was.
        if (unreadMessages > 0) {
            binding.unreadChatLayout.unreadView.visibility = View.VISIBLE
            binding.unreadChatLayout.unreadTexview.visibility = View.VISIBLE
            binding.unreadChatLayout.unreadTexview.text = unreadMessages.toString()
        } else {
            binding.unreadChatLayout.unreadView.visibility = View.GONE
        }
    }

    /**
     * Required by the implemented interfaces; these callbacks do nothing.
     */
    override fun onDrawerOpened(drawerView: View) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    fun doOnSignOut() {
        // Tracking runs first, while the stored user data has not yet been cleared.
        DataTrackingHelper.trackUserSignOut(this)
        DSharedPref.inProgressBookingId = 0
        DSharedPref.serviceAreaId = "-1"
        MainApplication.getInstance().basicClient.shutdown()
        Freshchat.resetUser(this)
        Utils.clearStored(this)
        // Clearing the booking means later navigation treats booking screens as not being edited,
        // so they replace the container.
        MainApplication.setInstanceBooking(null)
        DSharedPref.LaunchTime.memberHasPressMaybeLater = "0"
        Utils.showToast(this, resources.getString(R.string.my_lanlatix_logout_successful))
        // Navigation happens after the stored data is cleared, so drawer item 0 opens as a
        // signed-out user.
        onNavigationDrawerItemSelected(0)
        Hawk.put("HAWK_ETA_LIST", null)
        DUtils.putUserIdentifierIntoFirebaseCrashlytics(null)
    }

    private fun getBookingDetailForNetworkEffect(bookingId: String, followToken: String) {
        // A failure falls back to drawer item 1; on success the result is passed on together with
        // the same followToken.
        executeViewModelFunction(
            viewModel.getBookingDetailsForNetworkEffect(bookingId, followToken),
            true,
            { onNavigationDrawerItemSelected(1) },
            { it -> onGetBookingDetailForNetworkEffectSuccess(it, followToken) }
        )
    }

    private fun getFirebaseRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The values are read only when the fetch succeeds; a failed fetch leaves both
        // StaticVariables settings unchanged.
        mFirebaseRemoteConfig.fetch().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val recentlyUsedItemsNumber = mFirebaseRemoteConfig.getLong("AB_TESTING_RECENTLY_USED_ITEMS_NUMBER")
                // getLong returns 0 for a missing key, so 0 or a negative value keeps the current
                // recently-used count.
                if (recentlyUsedItemsNumber > 0) {
                    StaticVariables.setRecentlyUsedItemsNumber(recentlyUsedItemsNumber)
                }
                StaticVariables.setMapServiceVersion(mFirebaseRemoteConfig.getString("MAP_VERSION"))
            }
        }
    }

    private fun showNotificationCenterScreen() {
        // The dialog is shown under a fixed tag, and the selection is tracked after the dialog has
        // been shown.
        NotificationCenterFragment().show(supportFragmentManager, "NotificationCenterFragment")
        MoengageHelper.trackSelectNotifications(this)
    }
}
