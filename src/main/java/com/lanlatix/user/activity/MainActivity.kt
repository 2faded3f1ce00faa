/*
 * Runs the app's main screen. onCreate inflates the view binding, sets up components and starts
 * observing the view model. It then acts on launch extras: it records notification taps, adds a
 * favourite driver or sends the user to sign-in, and opens either the customer-support chat or the
 * notification center. Settings emitted by the view model go to one of two handlers depending on
 * their source. Event images loaded through Glide appear as dialogs shortly after loading.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanlatix.user.R
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.top_up.TopUpRepository
import com.lanlatix.user.databinding.ActivityMainBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.EventNotifyModel
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.network_effect.dialog.SignInViaOtpDialogFragment
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.setupFeatureNetworkInspectorAndCheating
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.lanlatix.user.view_model.MainViewModel
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.common.api.GoogleApiClient
import dagger.hilt.android.AndroidEntryPoint
import java.util.Observer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

@AndroidEntryPoint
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
    private lateinit var pendingJob: Job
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
    private var navMenuTitles: Array<String>? = null
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    private var showBpIndicatorTimer: CountDownTimer? = null
    private var signInViaOtpDialog: SignInViaOtpDialogFragment? = null
    private var userCurrentInfo: Customer? = null
    private var hasShowForceUpdateDialog = true
    private var hasShowRateDialog = true
    private var isFirstCall = true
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
                    if (DSharedPref.UserData.isLoggedIn()) {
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
                        if (DSharedPref.UserData.isLoggedIn()) {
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
}
