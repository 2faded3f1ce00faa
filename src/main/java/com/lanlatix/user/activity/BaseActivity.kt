/*
 * Provides the shared base for the app's activities: it applies the app locale, keeps a blocking
 * progress HUD, sets up Google and Facebook sign-in, and handles booking events and permission
 * results that arrive through BaseObservable while the activity is started. Sign-in starts from
 * the login bottom sheet or the sign-up dialog and goes through the social SDKs to
 * signInViaSocial. onSignInViaSocialSuccess then either stores the access token and loads the
 * customer, or fills the sign-up dialog. Network work runs either as view-model StateFlows
 * collected in lifecycleScope by collector helpers, or as RxJava chains disposed on destroy.
 * Parsed deep link values drive OTP sign-in and then route to My Bookings, live tracking or
 * booking detail. The listener, signUpDialog and permission fields carry state from one call to a
 * later callback such as onActivityResult or update.
 */
package com.lanlatix.user.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlatix.coreUI.ZProgressHUD
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.bottomsheet.BookingCanceledBottomSheet
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.dialog.BottomSheetOnClickListener
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.dialog.SignUpConfirmDialog
import com.lanlatix.user.dialog.UserSignUpBottomSheetDialog
import com.lanlatix.user.enums.NavigationOpenFromEnum
import com.lanlatix.user.enums.TabMyBookingsEnum
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.interfaces.IDownloadFileListener
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.BookingEventModel
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.network_effect.dialog.SignInViaOtpDialogFragment
import com.lanlatix.user.networking.GetFollowTokenResponse
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.networking.RequestParamUtils
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.receiver.BookingEventReceiver
import com.lanlatix.user.rx.AutoDisposable
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.signup.SocialClickCallBack
import com.lanlatix.user.ui.signup.UserSignUpDialog
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.DownloadFileManager
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.LocaleUtils
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.ShakeDetector
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.getRootView
import com.lanlatix.user.utils.openChucker
import com.lanlatix.user.utils.extensions.isBpBooking
import com.lanlatix.user.utils.extensions.isStatusCancelled
import com.lanlatix.user.utils.extensions.myNextDestination
import com.lanlatix.user.utils.extensions.nextDestination
import com.lanlatix.user.utils.extensions.preventTrackingDriver
import com.lanlatix.user.utils.extensions.showErrorPopup
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.utils.tracking.PermissionUtils
import com.lanlatix.user.view_model.BaseActViewModel
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import io.sentry.android.core.SentryLogcatAdapter
import java.lang.reflect.Type
import java.util.Observable
import java.util.Observer
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses inherit all lifecycle wiring here. The class receives BaseObservable notifications as
 * a java.util.Observer only between onStart and onStop. It takes download clicks as an
 * IDownloadFileListener. When ShakeDetector reports a shake, it calls openChucker.
 */
abstract class BaseActivity : AppCompatActivity(), Observer, IDownloadFileListener,
    ShakeDetector.Listener {
    /**
     * Sign-up dialog currently in use, if any. Each new sign-up path replaces it.
     * isSignUpDialogShowing, onActivityResult and the social sign-in handlers read it to update
     * the dialog in place or dismiss it.
     */
    private var signUpDialog: UserSignUpDialog? = null
    /**
     * onDownloadFileClicked stores these three values. When update later receives a permission
     * result, it can repeat the same download with the same url, file name and progress view.
     */
    private var permissionUrl: String? = null
    private var permissionFileName: String? = null
    private var permissionProgress: View? = null
    /**
     * Created once in onCreate. The hidden Facebook LoginButton registers its callback on it, and
     * onActivityResult forwards every result to it so the SDK can call that callback.
     */
    private var callbackManagerFacebook: CallbackManager? = null
    /**
     * Kept so that openSignInViaOtp skips building a second OTP dialog while one is visible, and
     * so the success callback can dismiss this instance.
     */
    private var signInViaOtpDialog: SignInViaOtpDialogFragment? = null
    /**
     * Assigned in initGoogleSignIn during onCreate. onResume and the Google sign-in methods use it
     * directly, so it must not be touched before onCreate has run.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var sensorManager: SensorManager
    private var shakeDetector: ShakeDetector? = null
    /**
     * Injected by Koin. onCreate binds it to this activity's lifecycle right after super.onCreate.
     */
    val autoDisposable by inject<AutoDisposable>()

    /**
     * Controls the replaced-driver event. When true, the booking and then the fleet and driver are
     * loaded in place. When false, MainActivity restarts in a cleared task and carries the event.
     */
    open var isInBookingFlow: Boolean = false

    /**
     * A dim over the whole screen while a booking is fetched to be booked again; it is laid over the
     * window the first time it is used and starts hidden.
     */
    val dimLoadingFullScreen: View by lazy {
        View(this).apply {
            setBackgroundColor(0x66000000)
            visibility = View.GONE
            (window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
    }

    /** Posts the delayed hiding of dimLoadingFullScreen. */
    val mHandlerNoInternetFullScreen = Handler(Looper.getMainLooper())
    /**
     * Hidden Facebook LoginButton supplied by the login sheet or sign-up dialog.
     * onSignInWithFacebookAccount sets permissions on it, registers the callback and clicks it.
     * While it is null, every one of those safe calls is skipped.
     */
    open var signInBtnFacebookLoginGone: LoginButton? = null

    /**
     * notify receiver
     */
    private val bookingEventReceiver: BookingEventReceiver = BookingEventReceiver()
    /**
     * Created in onCreate with an empty message and no cancel. showLoadingProgress and
     * hideLoadingProgress use safe calls, so they do nothing before then.
     */
    private var mainProgressHUD: ZProgressHUD? = null
    private var receiverDownloadCompleted: BroadcastReceiver? = null

    private val customerRepository by inject<CustomerRepository>()

    private val newAuthenticationRepository by inject<NewAuthenticationRepository>()
    private val serviceRepository by inject<ServicesRepository>()

    /**
     * Koin view model that supplies the StateFlows collected by the execute helpers and collectors
     * below.
     */
    private val viewModel by viewModel<BaseActViewModel>()

    /**
     * Set by showLoginDialog and by the listener-taking sign-in overloads, and overwritten on each
     * call. Only the most recent caller hears onLoginSuccess, onLoginFailure or the flagged result
     * from onActivityResult.
     */
    private var listener: LoginCallback? = null
    /**
     * Invoked from onActivityResult only when the sign-up dialog is visible and the returned data
     * reports a successful sign-up from FROM_STEP_3 or FROM_ASSIGN_DRIVER.
     */
    private var onSignUpSuccess: (() -> Unit)? = null

    override fun attachBaseContext(newBase: Context) {
        // Wraps the incoming context with the app locale before the activity uses it, so every
        // resource lookup in this activity and its subclasses resolves in the chosen language.
        super.attachBaseContext(LocaleUtils.updateAppLocaleWithContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding comes first after super.onCreate, so the disposable is tied to the lifecycle
        // before any subclass adds subscriptions.
        autoDisposable.bindTo(lifecycle)
        // The Google client must exist before onResume, which signs it out without a null check;
        // skipping this would make that lateinit access throw.
        initGoogleSignIn()
        initFaceBookSignIn()
        // The HUD is not cancelable, so the user cannot dismiss it with back while a sign-in or
        // booking request is running; only hideLoadingProgress closes it.
        mainProgressHUD =
            ZProgressHUD(
                this
            ).apply {
                setMessage("")
                setCancelable(false)
            }
        // Only the system sensor service is obtained here.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * ShakeDetector.Listener callback: a shake calls openChucker with this activity.
     */
    override fun hearShake() {
        Dlog.d("")
        openChucker(this)
    }

    /**
     * Does nothing on SplashScreenActivity. It prefers the package list cached in MainApplication.
     * If that list is null or empty, it fetches configs and shows the block popup only when the
     * server returns a non-empty list. It is called from every onResume, so the check repeats each
     * time the activity returns to the foreground.
     */
    private fun checkBlacklistApp() {
        if (this is SplashScreenActivity) return
        val blacklistedApps = MainApplication.getDriverAppPackageNames()
        // Check from Application else call api
        if (blacklistedApps.isNullOrEmpty()) {
            // The callback receives only a non-empty list, because callApiGetBlacklist filters
            // empty results before invoking it.
            callApiGetBlacklist { packageNameList ->
                CommonFunctionUtils.showPopupBlockBlacklist(
                    this,
                    supportFragmentManager,
                    packageNameList
                )
            }
        } else {
            CommonFunctionUtils.showPopupBlockBlacklist(
                this,
                supportFragmentManager,
                blacklistedApps
            )
        }
    }

    /**
     * Launches in lifecycleScope and asks the server's blacklist config again each time the
     * activity reaches STARTED; the request is cancelled when the activity stops. Only a Success
     * carrying a non-empty list is cached in MainApplication and passed to callback. Failures,
     * null values and empty lists change nothing. Each call launches its own coroutine.
     */
    fun callApiGetBlacklist(callback: ((List<String>) -> Unit)? = null) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                serviceRepository.getBlacklistApp().let { result ->
                    if (result is ResultWrapper.Success) {
                        val blacklistedApps = result.value.listPackage
                        if (!blacklistedApps.isNullOrEmpty()) {
                            MainApplication.setDriverAppPackageNames(blacklistedApps)
                            callback?.invoke(blacklistedApps)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registrations here are paired with unregistrations in onStop. Booking broadcasts and
     * BaseObservable updates therefore reach update only while the activity is at least started.
     */
    override fun onStart() {
        super.onStart()
        // Asks MoengageHelper to show any pending in-app popup on every start.
        MoengageHelper.requestShowInAppPopup(this)
        BookingEventReceiver.register(this, bookingEventReceiver)
        BaseObservable.getInstance().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Dismisses any HUD still showing when the activity comes back to the foreground, for
        // example after a sign-in result that never reached hideLoadingProgress.
        hideLoadingProgress()
        // On every resume, logs out any current Facebook session and signs the Google client out,
        // so the previous social account stays signed out of both SDKs whenever this screen is
        // shown again.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        mGoogleSignInClient.signOut()
        checkBlacklistApp()
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, so this activity stops receiving booking events and BaseObservable
        // updates while it is not visible.
        BookingEventReceiver.unRegister(this, bookingEventReceiver)
        BaseObservable.getInstance().unregister(this)
    }

    /*
     * receives booking events and permission results posted to BaseObservable
     * */
    override fun update(
        observable: Observable?,
        arg: Any?
    ) {
        // Only BaseObservable notifications carry a key. Any other Observable, or a null key,
        // falls through with no action.
        val key = (observable as? BaseObservable)?.key
        Dlog.d(
            "key = $key"
        )

        if (key != null) {
            when (key) {
                "OBSERVER_NOTIFY_BOOKING_CANCELED_BY_DRIVER" -> {
                    // Each booking case needs a BookingEventModel with a non-null bookingId and
                    // isClickNotification true. A different arg type returns early, and an event
                    // that was not tapped from a notification is ignored.
                    val model = arg
                    if (model !is BookingEventModel) {
                        return
                    }
                    val bookingEvent = model
                    if (bookingEvent.bookingId != null && bookingEvent.isClickNotification) {
                        onClickOnNotificationBookingCanceledByDriver(bookingEvent.bookingId!!)
                    }
                }

                "OBSERVER_NOTIFY_BOOKING_DECLINED_BY_ASSIGNED_DRIVER" -> {
                    val model = arg
                    if (model !is BookingEventModel) {
                        return
                    }
                    val bookingEvent = model
                    if (bookingEvent.bookingId != null && bookingEvent.isClickNotification) {
                        onClickOnNotificationBookingDeclinedByAssignDriver(bookingEvent.bookingId!!)
                    }
                }

                "OBSERVER_NOTIFY_BOOKING_CANCELED_BY_ASSIGNED_DRIVER" -> {
                    val model = arg
                    if (model !is BookingEventModel) {
                        return
                    }
                    val bookingEvent = model
                    if (bookingEvent.bookingId != null && bookingEvent.isClickNotification) {
                        onClickOnNotificationBookingCanceledByAssignDriver(bookingEvent.bookingId!!)
                    }
                }

                "OBSERVER_UPDATE_DATA_KEY_PERMISSION_RESULT" -> {
                    // Retries only when arg is exactly Boolean true and the URL and file name are
                    // set. The progress view is hidden first, then onDownloadFileClicked runs
                    // again and rewrites the same fields.
                    if (arg == true && permissionUrl != null && permissionFileName != null) {
                        this.permissionProgress?.visibility = View.GONE
                        onDownloadFileClicked(
                            this.permissionUrl,
                            this.permissionFileName,
                            this.permissionProgress
                        )
                    }
                }

                "OBSERVER_NOTIFY_BOOKING_REPLACED_NEW_DRIVER" -> {
                    // Replaced-driver events follow the same filter, then showNewDriverAssigned
                    // decides between in-flow handling and a MainActivity restart.
                    val model = arg
                    if (model !is BookingEventModel) {
                        return
                    }
                    val bookingEvent = model
                    if (bookingEvent.bookingId != null && bookingEvent.isClickNotification) {
                        showNewDriverAssigned(bookingEvent.bookingId!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Stores the request first so the permission-result case in update can repeat it.
     * PermissionUtils then checks storage permission with request code 0. Its lambda builds the
     * DownloadFileManager, whose completion callback hides the progress view if one was given, and
     * registers the download-completed receiver.
     */
    override fun onDownloadFileClicked(
        url: String?,
        fileName: String?,
        progressbar: View?
    ) {
        permissionUrl = url
        permissionFileName = fileName
        permissionProgress = progressbar
        PermissionUtils.checkStoragePermission(
            this,
            0
        ) {
            permissionUrl = null
            permissionFileName = null
            // if required files permission before download then go to download
            val fileManager = DownloadFileManager(this, url, fileName) {
                if (progressbar != null) {
                    progressbar.visibility = View.GONE
                }
            }
            fileManager.initDownloadCompleted(
                this, receiverDownloadCompleted
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Pass the activity result back to the Facebook SDK
        callbackManagerFacebook?.onActivityResult(requestCode, resultCode, data)
        // The Facebook callback manager receives the result before super, so the SDK sees every
        // result whatever the request code.
        super.onActivityResult(requestCode, resultCode, data)

        // While the sign-up dialog is visible, any activity result closes it. onSignUpSuccess runs
        // first only for a success flag from FROM_STEP_3 or FROM_ASSIGN_DRIVER. For example, data
        // with INTENT_IS_SIGN_UP_SUCCESS true but INTENT_FROM_VIEW FROM_MAIN only dismisses the
        // dialog.
        if (isSignUpDialogShowing()) {
            val isSignUpSuccessful = data?.getBooleanExtra("INTENT_IS_SIGN_UP_SUCCESS", false)
            val fromView = data?.getStringExtra("INTENT_FROM_VIEW")
            if (isSignUpSuccessful == true && (fromView == "FROM_STEP_3" || fromView == "FROM_ASSIGN_DRIVER")) {
                onSignUpSuccess?.invoke()
            }
            signUpDialog?.dismiss()
        }

        // Only RESULT_OK is handled. Request codes 470 and 47 pass the raw result to the login
        // listener and, outside MainActivity, refresh stored settings. RC_SIGN_IN hands the Google
        // intent to handleGoogleSignInResult. Any other result leaves the HUD for onResume to
        // dismiss.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 470 || requestCode == 47) {
                listener?.onLoginSuccessWithFlag(resultCode, requestCode, data)
                if (this !is MainActivity) {
                    callApiGetSetting()
                }
            } else if (requestCode == RC_SIGN_IN) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                this.handleGoogleSignInResult(task)
            }
        }
    }

    /**
     * Safe call: before onCreate has built the HUD, nothing is shown.
     */
    internal fun showLoadingProgress() {
        mainProgressHUD?.show()
    }

    internal fun hideLoadingProgress() {
        mainProgressHUD?.dismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the left-to-right exit animation replaces the default one for every
        // back press in subclasses.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * Maps -1 to company id 0 and keeps any other id, so userId -1 converts the token for company
     * "0". The switch runs on io and is observed on the main thread. On success, the stored access
     * token is converted for that company, and the result goes through
     * switchAccountConvertCallback with method. On error, a popup is shown whose callback keeps
     * the original userId. The subscription is disposed on destroy.
     */
    fun switchAccount(userId: Int, method: Callable<Unit>? = null) {
        Dlog.d("userId= $userId")
        val companyId = (if (userId != -1) userId else 0)
        customerRepository.switchAccount(companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    try {
                        convertAccessToken(
                            companyId.toString(), DSharedPref.UserData
                                .accessToken, switchAccountConvertCallback(method)
                        )
                    } catch (e: Exception) {
                        // An exception while starting the token conversion is logged and not
                        // rethrown, so the switch success handler ends without converting.
                        Logger.e("ExceptionLog", e)
                    }
                }
            ) { error ->
                showErrorPopup(
                    error,
                    switchAccountErrorCallback(this, userId, method)
                )
            }.disposeBy(onDestroy)
    }

    // show SignUpDialog
    fun showSignUpDialog() {
        // Opens sign-up with flag -1, step Deeplink and FROM_MAIN, and no success callback. Both
        // social buttons start the same sign-in methods as the login sheet.
        signUpDialog = UserSignUpDialog(this, -1, "Deeplink", "FROM_MAIN")
        signUpDialog?.setSocialClickListener(object : SocialClickCallBack {
            override fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton) {
                this@BaseActivity.signInBtnFacebookLoginGone = signInBtnFacebookLoginGone
                onSignInWithFacebookAccount()
            }

            override fun onGmailClick() {
                onSignInWithGoogleAccount()
            }

            override fun onFacebookClick() {}
        })
        signUpDialog?.show(supportFragmentManager, "UserSignUpBottomSheetDialog")
    }

    //show user bottom sheet dialog
    fun showLoginDialog(
        content: String,
        signInFlag: Int,
        signInAtStep: String,
        fromView: String,
        activityResultFlag: Int,
        listener: LoginCallback,
        onSignUpSuccess: (() -> Unit)? = null
    ) {
        // Stored in fields because their outcomes arrive later, through onActivityResult or the
        // social sign-in flow, not through this call's return.
        this.listener = listener
        this.onSignUpSuccess = onSignUpSuccess
        // Each sheet button picks one path. Facebook goes through the hidden LoginButton. Create
        // account opens a new UserSignUpDialog. Login starts SignInActivity for result
        // activityResultFlag. Google sign-in uses a callback built around listener.
        UserSignUpBottomSheetDialog(content).apply {
            setBottomSheetOnClickListener(object : BottomSheetOnClickListener {
                override fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton) {
                    // The button is stored before signing in, because onSignInWithFacebookAccount
                    // reads the field, not the argument.
                    this@BaseActivity.signInBtnFacebookLoginGone = signInBtnFacebookLoginGone
                    onSignInWithFacebookAccount()
                }

                override fun onCreateAccount() {
                    // Replaces signUpDialog. onActivityResult and the social handlers then act on
                    // this instance, and signUpSuccessCallback receives fromView and
                    // onSignUpSuccess.
                    signUpDialog = UserSignUpDialog(
                        this@BaseActivity,
                        signInFlag,
                        signInAtStep,
                        fromView,
                        signUpSuccessCallback(fromView, onSignUpSuccess)
                    )
                    signUpDialog?.setSocialClickListener(socialClickListener(this@BaseActivity))
                    signUpDialog?.show(supportFragmentManager, "UserSignUpBottomSheetDialog")
                }

                override fun onLogin() {
                    // SIGNUP_FROM and SIGNUP_AT_STEP carry the caller's flag and step. The result
                    // comes back to onActivityResult under activityResultFlag.
                    Intent(this@BaseActivity, SignInActivity::class.java).apply {
                        putExtra("SIGNUP_FROM", signInFlag)
                        putExtra("SIGNUP_AT_STEP", signInAtStep)
                        ScreenTransitionUtil.startActivityForResult(
                            this@BaseActivity,
                            this,
                            activityResultFlag
                        )
                    }
                }

                override fun onGMailClick() {
                    // The listener overload stores the gMailLoginCallback wrapper in the listener
                    // field, replacing the listener that showLoginDialog saved just before.
                    onSignInWithGoogleAccount(
                        gMailLoginCallback(
                            this@BaseActivity, listener
                        )
                    )
                }

                override fun onFacebookClick() {}
            })
            show(supportFragmentManager, "bottom_sheet")
        }
    }

    // go to SignInActivity
    fun goToSignInActivity(
        signInFlag: Int,
        activityResultFlag: Int,
        init: Intent.() -> Unit = {}
    ) {
        // init runs after SIGNUP_FROM is put, so the caller can add extras or overwrite that one
        // before the activity starts for result with activityResultFlag.
        Intent(this, SignInActivity::class.java).apply {
            putExtra("SIGNUP_FROM", signInFlag)
            init()
            ScreenTransitionUtil.startActivityForResult(this@BaseActivity, this, activityResultFlag)
        }
    }

    /**
     * call api get booking detail and open it,
     * unless the booking detail screen already shows the driver not available popup
     */
    private fun onClickOnNotificationBookingDeclinedByAssignDriver(bookingId: String) {
        Dlog.d("bookingId = $bookingId")
        // Skips the request when this is BookingUpcomingDetailActivity and it already shows the
        // driver-not-available popup for the same booking. Otherwise the booking loads with the
        // HUD and its details open with the source tag.
        if (this is BookingUpcomingDetailActivity && isShowingDriverNotAvailablePopup(
                bookingId
            )
        ) {
            return
        }
        executeGetBookingDetails(bookingId, loading = true, onSuccess = { booking ->
            ScreenUtils.openDetails(
                this,
                booking,
                booking.id,
                "booking_driver_declined_booking_assigning_driver"
            )
        })
    }

    /**
     * call api get booking detail and show the booking canceled popup
     *
     * @param bookingId id
     */
    fun onClickOnNotificationBookingCanceledByAssignDriver(bookingId: String) {
        Dlog.d("bookingId = $bookingId")

        // don't show if flow detail booking is already showing the booking canceled popup
        if (this is BookingUpcomingDetailActivity && isShowingBookingCanceledPopup(bookingId)) return
        // The fetched booking always goes into the canceled sheet, whatever its status;
        // canceledPopupCallback receives the booking and this activity.
        executeGetBookingDetails(bookingId, loading = true, onSuccess = { booking ->
            BookingCanceledBottomSheet(
                booking, canceledPopupCallback(booking, this)
            ).show(supportFragmentManager, BookingCanceledBottomSheet.TAG)
        })
    }

    /**
     * call api get booking detail and show popup
     *
     * @param bookingId id
     */
    private fun onClickOnNotificationBookingCanceledByDriver(bookingId: String) {
        Dlog.d("bookingId = $bookingId")

        // don't show if flow detail booking is already showing the booking canceled popup
        if (this is BookingUpcomingDetailActivity && isShowingBookingCanceledPopup(bookingId)) return
        // The sheet appears only when isStatusCancelled accepts the fetched status. Any other
        // status loads the booking and shows nothing.
        executeGetBookingDetails(bookingId, loading = true, onSuccess = { booking ->
            if (isStatusCancelled(
                    booking.status
                )
            ) {
                BookingCanceledBottomSheet(
                    booking, canceledByDriverPopupCallback(
                        booking, this
                    )
                ).show(supportFragmentManager, BookingCanceledBottomSheet.TAG)
            }

        })
    }

    /**
     * notify when to handle driver declined --> change driver
     * in booking flow: call api to get booking detail then call api get fleet and driver,
     * otherwise open MainActivity with the event
     */
    private fun showNewDriverAssigned(bookingId: String) {
        Dlog.d("bookingId $bookingId isInBookingFlow $isInBookingFlow")
        // The Hawk flag is read here only for the log line. In the flow, the booking loads first
        // and then the fleet and driver, and fleetAndDriverCallback receives the booking together
        // with that second result.
        if (isInBookingFlow) {
            Dlog.d(
                "isShowingNewDriverAssignedDialog: " + Hawk.get(
                    "IS_SHOWING_NEW_DRIVER_ASSIGNED_DIALOG", false
                )
            )

            //get booking detail then open New Driver assigned dialog
            executeGetBookingDetails(bookingId, loading = true, onSuccess = { booking ->
                executeViewModelFunction(viewModel.getFleetAndDriver(bookingId),
                    onSuccess = fleetAndDriverCallback(this, booking))
            })
        } else {
            // Outside the booking flow, the task is cleared and MainActivity starts with the
            // booking id and event name in its extras, so the event is handled there.
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtras(Bundle().apply {
                    putString("BUNDLE_BOOKING_ID", bookingId)
                    putString("BUNDLE_EVENT", "OBSERVER_NOTIFY_BOOKING_REPLACED_NEW_DRIVER")
                })
                startActivity(this)
            }
        }
    }

    /**
     * Collects the convert-token flow in lifecycleScope without a lifecycle state gate, so
     * collection continues while stopped until the scope is cancelled on destroy. Each emission
     * goes to convertAccessTokenCollector along with callback.
     */
    fun convertAccessToken(companyId: String?, currentToken: String, callback: (() -> Unit)? = null) {
        lifecycleScope.launch {
            viewModel.convertToken(companyId, currentToken)
                .collect(convertAccessTokenCollector(this@BaseActivity, callback))
        }
    }

    fun executeFavoriteBooking(bookingId: String, callback: () -> Unit) {
        // launchWhenResumed suspends collection while the activity is not resumed and resumes it
        // on return. Each emission reaches the collector with the booking id and callback.
        lifecycleScope.launchWhenResumed {
            viewModel.makeFavoriteBooking(bookingId)
                .collect(executeFavoriteBookingCollector(this@BaseActivity, callback, bookingId))
        }
    }

    /**
     * Generic helper: collects a view-model StateFlow while the activity is resumed and passes
     * each state, with loading, onSuccess and onFailure, to executeViewModelFunctionCollector.
     * Because T is a ResultWrapper of E, onSuccess receives the unwrapped value type. A StateFlow
     * never completes, so collection ends only when lifecycleScope is cancelled.
     */
    protected fun <T : ResultWrapper<out E>, E> executeViewModelFunction(
        stateFlow: StateFlow<T>,
        loading: Boolean = false,
        onFailure: ((CommonErrorModel) -> Unit)? = null,
        onSuccess: (E) -> Unit = {}
    ) {
        lifecycleScope.launchWhenResumed {
            stateFlow.collect(
                executeViewModelFunctionCollector(stateFlow, loading, this@BaseActivity, onSuccess, onFailure)
            )
        }
    }

    /**
     * Same pattern as executeViewModelFunction on the booking-details flow. The collector also
     * receives bookingId, bookAgain and followToken alongside the callbacks.
     */
    fun executeGetBookingDetails(
        bookingId: String,
        bookAgain: Boolean = false,
        loading: Boolean = false,
        followToken: String? = null,
        onFailure: ((CommonErrorModel) -> Unit)? = null,
        onSuccess: (Booking) -> Unit = {},
    ) {
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(bookingId, bookAgain, followToken).collect(
                executeGetBookingDetailsCollector(
                    loading, this@BaseActivity, onSuccess, onFailure,
                    bookingId, bookAgain, followToken,
                )
            )
        }
    }

    fun executeCancelToEditBooking(
        booking: Booking,
        callback: ((Booking) -> Unit)? = null
    ) {
        Dlog.d("id = ${booking.id} status = ${booking.status}")
        // A failure with status 406 shows a long snackbar on the root view. Any other failure
        // opens an error dialog whose callback gets the booking. On success the response value is
        // ignored, and the use-credit request runs with a callback that wraps callback.
        executeViewModelFunction(viewModel.callApiCancelToEditBooking(booking.id.toString()),
            loading = true,
            onFailure = { error ->
                if (error.statusCode == 406) {
                    Snackbar.make(
                        getRootView(),
                        getString(R.string.txt_msg_edit_cpod),
                        Snackbar.LENGTH_LONG
                    ).show()
                } else {
                    error.showErrorDialog(this, editBookingErrorCallback(this, booking))
                }
            }) { response ->
            viewModel.callApiGetUseCredit(
                booking.id.toString(), useCreditCallback(booking, callback)
            )
        }
    }

    /**
     * Open so subclasses can replace how profile info is loaded; the default runs without the HUD.
     */
    open fun callApiGetProfileInfo() {
        executeViewModelFunction(
            viewModel.getCustomerInfo(null),
            onSuccess = callApiGetProfileInfoCallback()
        )
    }

    /**
     * Collects settings without the HUD, unlike getSettings below, which shows it.
     */
    fun callApiGetSettings() {
        executeViewModelFunction(
            viewModel.getSettings(), onSuccess = callApiGetSettingsCallback()
        )
    }

    /**
     * Picks a dialog by status code. 4004, the code the sign-in methods set when there is no
     * network, shows the network dialog. 503 shows the maintenance info dialog with its icon. Any
     * other code shows error.error in a button-less dialog, or nothing when error.error is null.
     */
    private fun handleErrorResponse(error: CommonErrorModel) {
        if (error.statusCode == 4004) {
            CommonDialog.checkAndShowDialogNetwork(this, error, null)
        } else if (error.statusCode == 503) {
            CommonDialog.showInfoDialog(
                this,
                getString(R.string.message_title_server_mantenance),
                error.error
            ).loadHeaderIconResource(R.drawable.ic_sv_maintenance)
        } else error.error?.let {
            run {
                showNoButtonErrorDialog(it)
            }
        }
    }

    /**
     * The dialog has no buttons and closes when the user touches outside it.
     */
    private fun showNoButtonErrorDialog(message: String) {
        LanlatixCustomDialogV2.Builder()
            .setMessage(message)
            .setIsCancelTouchOutside(true)
            .build()
            .show(supportFragmentManager, "NoButtonErrorDialog")
    }

    //-SignIn Google

    /**
     * Init Google SignIn
     */
    private fun initGoogleSignIn() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.firebase_client_id))
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * Init Facebook SignIn
     */
    private fun initFaceBookSignIn() {
        // One CallbackManager for the whole activity. Every Facebook registration and every
        // forwarded activity result uses this instance.
        callbackManagerFacebook = CallbackManager.Factory.create()
    }

    /**
     * Facebook login
     */
    open fun onSignInWithFacebookAccount(listener: LoginCallback) {
        // Saves the listener before delegating, because the Facebook outcome arrives later through
        // callbacks that read the field.
        this.listener = listener
        onSignInWithFacebookAccount()
    }

    open fun onSignInWithFacebookAccount() {
        // Closes any sign-up dialog first. Without network, it builds a 4004 error whose retry
        // runs this method again. With network, it sets public_profile and email permissions,
        // registers the callback and clicks the hidden button. When signInBtnFacebookLoginGone is
        // null, no login starts.
        signUpDialog?.dismiss()

        if (!Utils.isNetworkAvailable(this)) {
            val error = CommonErrorModel()
            error.statusCode = 4004
            error.error = getString(R.string.error_history)
            error.showErrorDialog(this, Callable<Void> {
                onSignInWithFacebookAccount()
                null
            }
            )
        } else {
            signInBtnFacebookLoginGone?.permissions = listOf("public_profile", "email")
            signInBtnFacebookLoginGone?.registerCallback(callbackManagerFacebook!!,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        // Asks the Graph API for id, first_name, last_name and email with the new
                        // token; facebookGraphRequestCallback handles the response asynchronously.
                        val request = GraphRequest.newMeRequest(
                            loginResult.accessToken,
                            facebookGraphRequestCallback(this@BaseActivity, loginResult)
                        )
                        val parameters = Bundle()
                        parameters.putString("fields", "id,first_name,last_name,email")
                        request.parameters = parameters
                        request.executeAsync()
                        // Tracked when the SDK reports success, before the profile request has
                        // finished.
                        FireBaseTrackerManager.trackSocialLogin("facebook")
                    }

                    // A cancelled login leaves the listener and HUD untouched.
                    override fun onCancel() {
                    }

                    override fun onError(error: FacebookException) {
                        // The error goes to Sentry under the Facebook tag; the listener is not
                        // told.
                        SentryLogcatAdapter.e("Facebook", error.message!!)
                    }
                })
            signInBtnFacebookLoginGone?.performClick()
        }

    }

    /**
     * Saves the listener before delegating, because the Google result comes back later through
     * handleGoogleSignInResult.
     */
    open fun onSignInWithGoogleAccount(listener: LoginCallback) {
        this.listener = listener
        onSignInWithGoogleAccount()
    }

    open fun onSignInWithGoogleAccount() {
        // Same no-network path as Facebook: a 4004 error dialog whose retry calls this method
        // again.
        if (!Utils.isNetworkAvailable(this)) {
            val error = CommonErrorModel()
            error.statusCode = 4004
            error.error = getString(R.string.error_history)
            error.showErrorDialog(this, Callable<Void> {
                onSignInWithGoogleAccount()
                null
            }
            )
        } else {
            // Shows the HUD and tries silentSignIn first. If that task fails, the interactive
            // intent starts with RC_SIGN_IN, and its result returns through onActivityResult only
            // when it is RESULT_OK.
            showLoadingProgress()
            mGoogleSignInClient.silentSignIn()
                .addOnCompleteListener(
                    this
                ) { task ->
                    if (task.isSuccessful) {
                        // There's immediate result available.
                        handleGoogleSignInResult(task)
                        // The google sign-in is tracked only on the silent path; interactive
                        // results are not tracked here.
                        FireBaseTrackerManager.trackSocialLogin("google")
                    } else {
                        // There's no immediate result ready, start the interactive sign-in.
                        val signInIntent = mGoogleSignInClient.signInIntent
                        startActivityForResult(signInIntent, RC_SIGN_IN)
                    }
                }
        }
    }

    /**
     * Google signIn handler
     *
     * @param result Task<GoogleSignInAccount>
     */
    private fun handleGoogleSignInResult(result: Task<GoogleSignInAccount>) {
        // Dismisses the sign-up dialog and HUD before reading the task. The account's email, ID
        // token, given name and family name go to signInViaSocial with provider google. An
        // ApiException is logged and ends the flow.
        signUpDialog?.dismiss()
        hideLoadingProgress()
        try {
            val account = result.result
            signInViaSocial(
                account?.email,
                account?.idToken,
                account?.givenName,
                account?.familyName,
                "google"
            )
        } catch (e: ApiException) {
            Logger.e("ExceptionLog", e)
        }

    }

    /**
     * Shows the HUD and calls the repository once the activity is started. Callers must pass
     * non-null email and token, because both are asserted with !!. A Success value is cast to
     * JSONObject and handed on with the original social data. A Failure hides the HUD and calls
     * onLoginFailure on the listener. Any other result leaves the HUD showing.
     */
    fun signInViaSocial(
        emailSocial: String?,
        token: String?,
        firstNameSocial: String?,
        lastNameSocial: String?,
        provider: String
    ) {
        showLoadingProgress()
        lifecycleScope.launchWhenStarted {
            val result = newAuthenticationRepository.signInViaSocial(
                emailSocial!!,
                token!!,
                provider
            )
            if (result is ResultWrapper.Success<*>) { // Everything OK
                hideLoadingProgress()
                val json = result.value as JSONObject
                onSignInViaSocialSuccess(
                    json,
                    emailSocial,
                    token,
                    firstNameSocial,
                    lastNameSocial,
                    provider
                )
            } else if (result is ResultWrapper.Failure) {
                hideLoadingProgress()
                listener?.onLoginFailure()
            }
        }
    }

    private fun onSignInViaSocialSuccess(
        jsonObject: JSONObject,
        emailSocial: String?,
        token: String?,
        firstNameSocial: String?,
        lastNameSocial: String?,
        provider: String,
    ) {
        // The response picks one of three outcomes. success true stores the access token and loads
        // the customer. An object that prints as "null" fills the sign-up dialog with the social
        // names, email and provider token, unconfirmed. Any other object fills it from the
        // returned customer, with phone and country code, confirmed. A missing success key makes
        // getBoolean throw.
        if (jsonObject.getBoolean("success")) {

            // The token is tracked, then written to DSharedPref before
            // callApiGetCustomerSocialInfo runs.
            val accessToken = jsonObject.getString("access_token")
            FireBaseTrackerManager.trackErrorAccessToken(
                accessToken,
                "BaseActivity.signInViaSocial"
            )
            DSharedPref.UserData.accessToken = accessToken
            callApiGetCustomerSocialInfo(accessToken)
        } else if (jsonObject.has("object") && jsonObject["object"].toString()
                .compareTo("null") == 0
        ) {
            // An open dialog is updated in place. Otherwise a new one is built with flag 1 at
            // FROM_STEP_3, and its social buttons start the other provider and then dismiss it.
            if (isSignUpDialogShowing()) {
                signUpDialog?.updateData(
                    firstName = firstNameSocial,
                    lastName = lastNameSocial,
                    email = emailSocial,
                    providerSocial = provider,
                    accessTokenSocial = token,
                    phoneSocial = null,
                    countryCode = null,
                    isMerge = false
                )
            } else {
                signUpDialog = UserSignUpDialog(
                    this, 1, null, firstNameSocial,
                    lastNameSocial, emailSocial,
                    provider, token, null, null,
                    false, "FROM_STEP_3"
                ).apply {
                    setSocialClickListener(object : SocialClickCallBack {
                        override fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton) {
                            this@BaseActivity.signInBtnFacebookLoginGone = signInBtnFacebookLoginGone
                            onSignInWithFacebookAccount()
                            signUpDialog?.dismiss()
                        }

                        override fun onGmailClick() {
                            onSignInWithGoogleAccount()
                            signUpDialog?.dismiss()
                        }

                        override fun onFacebookClick() {}
                    })
                }
                signUpDialog?.show(supportFragmentManager, "UserSignUpBottomSheetDialog")
            }
        } else if (jsonObject.has("object")) {
            // Destructures Customer by position: the 2nd, 5th, 7th and 9th components become
            // phone, firstName, email and lastName. Reordering Customer's constructor properties
            // would change which values land here.
            val (_, phone, _, _, firstName, _, email, _, lastName) = Gson().fromJson(
                jsonObject.getJSONObject("object").toString(),
                Customer::class.java
            )
            // country_code is read straight from the JSON; getString throws if the key is absent.
            val countryCode = jsonObject.getJSONObject("object")
                .getString("country_code")
            if (isSignUpDialogShowing()) {
                signUpDialog?.updateData(
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    providerSocial = provider,
                    accessTokenSocial = token,
                    phoneSocial = phone,
                    countryCode = countryCode,
                    isMerge = true
                )
            } else {
                signUpDialog = UserSignUpDialog(
                    this, 1, null, firstName,
                    lastName, email,
                    provider, token,
                    phone, countryCode,
                    true, "FROM_STEP_3"
                ).apply {
                    setSocialClickListener(object : SocialClickCallBack {
                        override fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton) {
                            this@BaseActivity.signInBtnFacebookLoginGone = signInBtnFacebookLoginGone
                            onSignInWithFacebookAccount()
                            signUpDialog?.dismiss()
                        }

                        override fun onGmailClick() {
                            onSignInWithGoogleAccount()
                            signUpDialog?.dismiss()
                        }

                        override fun onFacebookClick() {}
                    })
                }
                signUpDialog?.show(supportFragmentManager, "UserSignUpBottomSheetDialog")
            }
        }
    }

    /**
     * True only while the dialog exists and is visible. A null or hidden dialog counts as not
     * showing.
     */
    private fun isSignUpDialogShowing() = signUpDialog?.isVisible == true

    /**
     * Requests the first page of scheduled upcoming bookings (the customer's own, not inbound)
     * from the booking cards list. A 4004 failure shows the network dialog, whose retry calls this
     * method again. Other failures show the server message in an info dialog.
     */
    fun callApiScheduleBooking() {
        LanlatixApiWrapper.getBookingHistoryMergedCargo(this,
            RequestParamUtils.paramsForGetHistoryBooking("upcoming", 10, false).put("time_type", "schedule"),
            "",
            object : ICallBack {
                override fun onCompleted() {}
                override fun onSuccess(data: Any) {
                    val bookingList = (data as ObjectWithPaginationModel<*>).objectList as List<Booking>
                    for (i in bookingList.indices) {
                        TextUtils.isEmpty(bookingList[i].company_id)
                    }
                }

                override fun onFailure(errorModel: CommonErrorModel) {
                    if (errorModel.statusCode == 4004) {
                        CommonDialog.checkAndShowDialogNetwork(
                            this@BaseActivity, errorModel
                        ) {
                            callApiScheduleBooking()
                            null
                        }
                    } else {
                        CommonDialog.showInfoDialog(
                            this@BaseActivity, errorModel.error
                        )
                    }
                }
            })
    }

    /**
     * Fetches settings V2 in lifecycleScope and merges only bookingPreviousRequireSignatures,
     * cashBackReward and allowPostPayment into the stored HAWK_SETTING copy before saving it back.
     * If nothing is stored yet, or the call fails, nothing is written.
     */
    private fun callApiGetSetting() {
        lifecycleScope.launch {
            val result = get<SettingDataSource>().getSettingsV2()

            if (result is ResultWrapper.Success<*>) {
                Hawk.get<SettingsModel>("HAWK_SETTING")?.apply {
                    val settings = result.value as SettingsModel
                    bookingPreviousRequireSignatures =
                        settings.bookingPreviousRequireSignatures
                    cashBackReward =
                        settings.cashBackReward
                    allowPostPayment = settings.allowPostPayment
                    Hawk.put("HAWK_SETTING", this)
                }
            }
        }
    }

    /**
     * Loads the customer on io and observes on main. A response without object is ignored.
     * accessToken is passed only to SignUpConfirmDialog. Errors are converted by ResponseUtils and
     * shown by handleErrorResponse. The subscription is disposed on destroy.
     */
    fun callApiGetCustomerSocialInfo(accessToken: String) {
        customerRepository.getCustomerInfo(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer { response: JSONObject ->
                    if (!response.has("object")) return@Consumer
                    val customerModel: Customer =
                        Gson().fromJson(
                            response.getJSONObject("object").toString(),
                            Customer::class.java
                        )
                    // With org.json, getString on a JSON null returns the text "null", which is
                    // why the check below also excludes that string.
                    val smsConfirmedAt = response.getJSONObject("object")
                        .getString("sms_confirmed_at")
                    val mustUpdatePassword = response.getJSONObject("object")
                        .getBoolean("must_update_password")
                    // A confirmed SMS leads to one of two results. If must_update_password is set,
                    // the change-password screen opens. Otherwise the customer is saved,
                    // basicClient logs in, the listener hears onLoginSuccess, settings refresh
                    // outside MainActivity, scheduled bookings load and user info goes to React
                    // Native.
                    if (!TextUtils.isEmpty(smsConfirmedAt) && smsConfirmedAt != "null") {
                        if (mustUpdatePassword) {
                            // Passes an empty old password into the change-password navigation
                            // config.
                            doOnChangePassword("")
                        } else {
                            DSharedPref.UserData.saveCustomer(customerModel, true)
                            MainApplication.getInstance().basicClient.login(null)
                            listener?.onLoginSuccess()
                            // get Settings
                            if (this !is MainActivity) {
                                callApiGetSetting()
                            }
                            callApiScheduleBooking()

                            HandleReactNativeModule.sendEventToReactNative(
                                "COMMON/SET_USER_INFO",
                                RequestParamUtils.customerForRN
                            )
                        }
                    } else {
                        // An unconfirmed SMS shows SignUpConfirmDialog with the raw response,
                        // token and phone. A failure to build or show the dialog is logged.
                        try {
                            SignUpConfirmDialog(
                                this, response.toString(), accessToken,
                                customerModel.phone
                            )
                                .show(supportFragmentManager, "SignUpConfirmDialog")
                        } catch (e: Exception) {
                            Logger.e("ExceptionLog", e)
                        }
                    }
                }) { error ->
                val errorModel = ResponseUtils.getError(this, error)
                handleErrorResponse(errorModel)
            }.disposeBy(onDestroy)
    }

    /**
     * Serializes the request headers and the change-password navigation config to strings and
     * starts GeneralRNModuleActivity for result with request code 1000.
     */
    private fun doOnChangePassword(oldPassword: String) {
        val headerString = RequestParamsVolleyTemplate.paramForHeader(this).toString()
        val navigationConfigString =
            ScreenUtils.getUserProfileChangePasswordNavigation(oldPassword).toString()

        Intent(this, GeneralRNModuleActivity::class.java).apply {
            putExtras(Bundle().apply {
                putString("navigationConfig", navigationConfigString)
                putString("header", headerString)
            })
            startActivityForResult(
                this, 1000
            )
        }

    }

    /**
     * Returns at once when the activity is finishing or destroyed, so no dialog is attached to a
     * dead window. 503 shows the maintenance dialog. 4004 shows the network dialog with request
     * code 48, and its retry runs callback. Any other code shows a generic message and ignores
     * error.error.
     */
    fun handleCommonException(
        e: Throwable, callback: () -> Unit = {}
    ) {
        if (isFinishing || isDestroyed) return
        val error = ResponseUtils.getError(this, e)
        when (error.statusCode) {
            503 -> CommonDialog.showInfoDialog(
                this, getString(R.string.message_title_server_mantenance), error.error
            ).loadHeaderIconResource(R.drawable.ic_sv_maintenance)

            4004 -> CommonDialog.checkAndShowDialogNetworkWithRequestCode(
                this,
                error,
                48
            ) {
                callback()
                null
            }

            else -> CommonDialog.showInfoDialog(
                this, getString(R.string.lanlatix_error_something_wrong)
            )
        }
    }

    // Call APIs to get FollowToken value
    fun executeGetFollowToken(
        bookingId: String,
        onSuccess: (GetFollowTokenResponse) -> Unit = {},
        onFailure: (CommonErrorModel) -> Unit = {}
    ) {
        // Collection waits while the activity is not resumed. The collector receives both
        // callbacks and this activity.
        lifecycleScope.launchWhenResumed {
            viewModel.getFollowToken(bookingId).collect(executeGetFollowTokenCollector(
                onSuccess, onFailure, this@BaseActivity
            ))
        }
    }

    /**
     * Unlike callApiGetSettings, this shows the HUD. The settings value reaches callback through
     * getSettingsCallback.
     */
    protected fun getSettings(callback: (SettingsModel) -> Unit) {
        executeViewModelFunction(
            viewModel.getSettings(),
            loading = true,
            onSuccess = getSettingsCallback(callback)
        )
    }

    fun callApiSettingsForEWallet(
        isAccountChangeEvent: Boolean, callback: () -> Unit
    ) {
        // isAccountChangeEvent is only logged. The current company id is read from DSharedPref at
        // call time, and the flow is collected without a lifecycle state gate.
        Dlog.d("isAccountChangeEvent = $isAccountChangeEvent")
        val currentAccountId = DSharedPref.UserData.currentCompanyId
        lifecycleScope.launch {
            viewModel.getSettingForEWallet(currentAccountId)
                .collect(callApiSettingsForEWalletCollector(callback))
        }
    }

    /**
     * Handle deferred deep link data (when user first opens app)
     */
    fun handleDeferredDeepLinkData(deepLinkValue: String?) {
        // Gson returns null for null input, so a null deepLinkValue skips the network-effect block
        // and only clears the flags.
        val type: Type = object : TypeToken<Map<String, Any>>() {}.type
        val deepLinkValueMap: Map<String, Any>? = Gson().fromJson<Map<String, Any>>(deepLinkValue, type)

        // Network effect
        if (deepLinkValueMap != null && deepLinkValueMap.getOrDefault("network_effect", false) == true) {
            openSignInViaOtp(Gson().toJson(deepLinkValueMap), true)
            DataTrackingHelper.trackAppInstalledByDeferredDeeplink(this)
            MoengageHelper.trackAppInstalledByDeferredDeeplink("Network Effect")
        }

        // Flag this is handled then it will not opens again
        StaticVariables.deferredDeepLinkData = null
        StaticVariables.handledDeferredDeepLinkData = true
    }

    private fun openBookingDetailFromDeeplinking() {
        // Reads BUNDLE_BOOKING_ID from the launching intent. A missing or empty id does nothing;
        // otherwise details are collected while resumed.
        intent.extras?.getString("BUNDLE_BOOKING_ID", null)?.let { bookingId ->
            if (bookingId.isNotEmpty()) {
                lifecycleScope.launchWhenResumed {
                    viewModel.getBookingDetails(bookingId).collect(openBookingDetailCollector(
                        this@BaseActivity
                    ))
                }
            }
        }
    }

    /**
     * Shows the sign in via OTP dialog for a deep link value;
     * after signing in, the deep link value is handled.
     *
     *   This also used when open app from deferred deep link value action.
     */
    fun openSignInViaOtp(
        deepLinkValue: String,
        isOpenAfterInstalled: Boolean = false
    ) {
        if (signInViaOtpDialog?.isVisible == true) return // Don't create new instance if it already has an instance.

        // A parse failure gives a null map and so a null phone, and the dialog is still created
        // with that null.
        val deepLinkValueMap = deepLinkValueToHashMap(deepLinkValue)
        val phone = deepLinkValueMap?.get("phone") as? String

        signInViaOtpDialog = SignInViaOtpDialogFragment(phone).apply {
            // On success the dialog closes and the same raw deep link string is routed by
            // handleDeepLinkValue.
            setCallBackSignInSuccess {
                signInViaOtpDialog?.dismiss()
                handleDeepLinkValue(deepLinkValue)
            }
        }
        signInViaOtpDialog?.show(supportFragmentManager, "SignInViaOtpDialogFragment")

        DataTrackingHelper.trackOpenLoginOtp(this, isOpenAfterInstalled)
    }

    /**
     *  This use to convert deep link value JSON string to HashMap type.
     */
    private fun deepLinkValueToHashMap(deepLinkValueString: String?): Map<String, Any>? {
        // JsonParseException also covers Gson's syntax errors, so malformed input returns null.
        // Gson parses JSON numbers into Any as Double, which is why callers read ids through
        // Number.
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        return try {
            Gson().fromJson<Map<String, Any>>(deepLinkValueString, type)
        } catch (e: JsonParseException) {
            null
        }
    }

    /**
     *  Handles a network effect deep link value:
     *  opens the booking detail or live map (RN) of the booking when booking id and follow token are given,
     *  otherwise the ON-GOING tab in MY BOOKING.
     *
     *  This also used when open app from deferred deep link value action.
     */
    fun handleDeepLinkValue(deepLinkValueString: String?) {
        val deepLinkValueMap = deepLinkValueToHashMap(deepLinkValueString)

        if (deepLinkValueMap != null && deepLinkValueMap.getOrDefault("network_effect", false) == true) {
            // booking_id arrives as a Double, so 12345.0 becomes 12345. A string id fails the
            // Number cast and sends the user to the ongoing tab, as does a missing or empty
            // follow_token.
            val bookingId = (deepLinkValueMap["booking_id"] as? Number)?.toInt()
            val followToken = deepLinkValueMap["follow_token"] as? String
            if (null != bookingId && !followToken.isNullOrEmpty()) {
                getBookingDetailForNetworkEffect(bookingId.toString(), followToken)
            } else {
                ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value, true)
            }
        }
    }

    private fun getBookingDetailForNetworkEffect(bookingId: String, followToken: String) {
        // Loads with the HUD. Any failure falls back to the ongoing tab of My Bookings instead of
        // showing an error.
        executeViewModelFunction(
            viewModel.getBookingDetailsForNetworkEffect(bookingId, followToken),
            loading = true,
            onFailure = {
                ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value, true)
            },
            onSuccess = {
                onGetBookingDetailForNetworkEffectSuccess(it, followToken)
            }
        )
    }

    fun onGetBookingDetailForNetworkEffectSuccess(booking: Booking?, followToken: String) {
        // The booking is shown only if the customer can access it and it has a next destination,
        // otherwise open ON-GOING tab in MY BOOKING
        if (!canAccessTheBooking(booking) || booking?.nextDestination == null) {
            ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value, true)
            return
        }

        // This is used to check booking's status, then opens screens based on context.
        val status = booking.status
        when (status) {
            "booked", "driver_accept_booking", "fleet_accept_booking" -> {
                // ==> open ON-GOING tab in MY BOOKING if driver has NOT arrived first location
                //     and tracking the driver is prevented
                // ==> RN navigate to Live Tracking otherwise

                val isNextRoutePointFirstLoc = booking.locations?.firstOrNull()?.arrived_at == null
                // With no locations, firstOrNull is null and the first location counts as not yet
                // arrived. So a booked booking with an empty locations list and
                // preventTrackingDriver true opens My Bookings.
                if (isNextRoutePointFirstLoc && booking.preventTrackingDriver) {
                    ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value, true)
                    return
                }

                navigateToLiveTrackingInbound(booking, followToken)
            }

            "in_progress", "delivery_in_progress" -> {
                // ==> RN navigate to Live Tracking if booking HAS next route point
                // ==> RN navigate to Booking detail if booking HAS NO next route point

                val hasNextRoutePoint = booking.myNextDestination != null
                if (hasNextRoutePoint) {
                    navigateToLiveTrackingInbound(booking, followToken)
                } else {
                    navigateToBookingDetailInbound(booking, followToken)
                }
            }

            "completed", "delivery_completed" -> {
                // ==> RN navigate to Booking detail
                navigateToBookingDetailInbound(booking, followToken)
            }

            else -> {
                // don't open live tracking for CANCELED or other status

                // open ON-GOING tab in MY BOOKING
                ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value, true)
            }
        }
    }

    // The customer can access a BP booking of the current company, an own personal booking
    // or a booking with recipient drop-offs
    private fun canAccessTheBooking(booking: Booking?): Boolean {
        // Three independent grants. A company booking needs a BP booking, a BP account and a
        // matching company id. Ownership needs a non-BP booking, a non-BP account and the customer
        // id matching as a string. Any recipient drop-off grants access regardless of account. A
        // null booking fails all three.
        val customer = DSharedPref.UserData.customer
        val isCompanyBooking = booking != null && booking.isBpBooking() && DSharedPref.UserData.isBpAccount &&
            customer?.currentAccount?.company?.id == booking.company_id
        val isOwner = booking != null && !booking.isBpBooking() && !DSharedPref.UserData.isBpAccount &&
            customer?.id?.toString() == booking.customer_id
        val isFollow = !booking?.recipientDropOffs.isNullOrEmpty()
        return isCompanyBooking || isOwner || isFollow
    }

    private fun navigateToLiveTrackingInbound(booking: Booking, followToken: String) {
        // Inside RNModuleActivity the React Native side receives an event with openLiveMap true
        // instead of a new screen. Elsewhere a live-tracking screen opens, marked as opened from a
        // deep link.
        if (this is RNModuleActivity) {
            HandleReactNativeModule.sendEventToReactNativeByJsonObject(
                "NATIVE/PUSH_NOTIFICATION_EVENT_FTL_BOOKING",
                getEventDataToSendToRN(booking, true)
            )
        } else {
            ScreenUtils.navigateToLiveTrackingRN(
                this,
                booking.id,
                true,
                null,
                NavigationOpenFromEnum.DEEP_LINK.value
            )
        }
    }

    private fun navigateToBookingDetailInbound(booking: Booking, followToken: String) {
        // Same split as live tracking, but the event data is built from the booking-detail intent.
        if (this is RNModuleActivity) {
            HandleReactNativeModule.sendEventToReactNativeByJsonObject(
                "NATIVE/PUSH_NOTIFICATION_EVENT_FTL_BOOKING",
                getEventDataToSendToRN(booking)
            )
        } else {
            ScreenUtils.navigateToBookingDetailRN(
                this,
                booking.id,
                true,
                null,
                openFrom = NavigationOpenFromEnum.DEEP_LINK.value
            )
        }
    }

    /**
     * Builds the intent that would open the screen, then copies its navigationConfig and booking
     * extras as JSON objects. It adds a notification object that marks an inbound deep_link event
     * for this booking id. With org.json, put with a null value removes the key, so a missing
     * extra leaves that key out.
     */
    private fun getEventDataToSendToRN(
        booking: Booking,
        openLiveMap: Boolean = false,
    ): JSONObject {
        val intent = if (openLiveMap) {
            ScreenUtils.getIntentForLiveTrackingRN(
                this,
                booking.id,
                true,
                null,
                NavigationOpenFromEnum.DEEP_LINK.value
            )
        } else {
            ScreenUtils.getIntentForBookingDetailRN(
                this,
                null,
                booking.id,
                true,
                null,
                openNextRoutePoint = false,
                openFrom = NavigationOpenFromEnum.DEEP_LINK.value
            )
        }

        val data = JSONObject()

        data.put(
            "navigationConfig",
            intent.extras?.getString("navigationConfig")?.let { JSONObject(it) })
        data.put("booking", intent.extras?.getString("booking")?.let { JSONObject(it) })

        data.put("notification", JSONObject().also { notification ->
            notification.put("object", JSONObject().also { event ->
                event.put("is_inbound", true)
                event.put("event", "deep_link")
                event.put("booking_id", booking.id)
            })
        })

        return data
    }

    companion object {
        /**
         * Request code for the interactive Google sign-in intent, matched in onActivityResult to
         * route the result to handleGoogleSignInResult.
         */
        const val RC_SIGN_IN = 99
    }
}
