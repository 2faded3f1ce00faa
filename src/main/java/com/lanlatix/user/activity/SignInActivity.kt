/*
 * Runs the sign-in screen, where a user logs in with an email or phone and a password, or through
 * Facebook, Google or the sign-up dialog, all ending on the same success path. Typed credentials
 * go to SignInViewModel. Its viewState flow drives the progress HUD and error dialogs, and its
 * signInData flow delivers the token JSON, which is stored before the customer profile is fetched
 * through CustomerRepository. The profile then leads to the pass-code screen, a forced password
 * change or loginSuccess, and every success ends in loginBasicClientAndFinish, which opens a
 * pending booking, push or deep-link target or returns RESULT_OK. initView runs on every onStart
 * and must come before onResume and onStop, which dereference the progress HUD it creates.
 */
package com.lanlatix.user.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.lanlatix.coreUI.ZProgressHUD
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.databinding.ActivitySigninBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CountryDialog
import com.lanlatix.user.fcm.PushReceiveItem
import com.lanlatix.user.fragment.TopBarFragment
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.DeeplinkActionModel
import com.lanlatix.user.networking.RequestParamUtils
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.sign_in.SignInViewModel
import com.lanlatix.user.sign_in.SignInViewModelWithHilt
import com.lanlatix.user.sign_in.SignInViewState
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.signup.SocialClickCallBack
import com.lanlatix.user.ui.signup.UserSignUpDialog
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.HotlineUtils
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.showCSPopup
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject as koinInject
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint(BaseActivity::class)
class SignInActivity : Hilt_SignInActivity(), TextWatcher, TopBarFragment.OnBackListener, View.OnClickListener {

    companion object {

        private const val TAG = "SignInActivity"

        /**
         * Values for callSignInFlag, read from the SIGNUP_FROM extra. The after-booking value
         * makes initView show the booking message, and every value is passed on to tracking and to
         * the sign-up dialog.
         */
        const val CALL_SIGN_IN_NON_FLAG = -1
        const val CALL_SIGN_IN_FROM_LEFT_MENU_FLAG = 0
        const val CALL_SIGN_IN_AFTER_BOOKING_FLAG = 1
        /**
         * Request code for the pass-code screen; onActivityResult treats RESULT_OK with this code
         * as a finished sign-in.
         */
        const val REQ_PASS_CODE_VERIFIED = 1001

        /**
         * Passwords shorter than this are refused locally, so a 5-character password never reaches
         * callApiSignIn.
         */
        private const val MIN_CHARACTER_NUMBER = 6

    }


    /**
     * Koin-provided view model that performs sign-in, token conversion and the language update,
     * and exposes the two flows collected in observeDataChanged.
     */
    internal val signInViewModel by viewModel<SignInViewModel>()

    /**
     * Hilt view model, used here only to track taps on the contact-support button of the
     * account-error dialog.
     */
    private val viewModelWithHilt: SignInViewModelWithHilt by viewModels()


    private lateinit var binding: ActivitySigninBinding


    /**
     * Login name handed over under the Hawk key BUNDLE_SIGNUP_DATA. It is read and then
     * overwritten with "" in both onCreate and onResume, so each handed-over value is applied
     * once.
     */
    private var filledData: String? = ""
    /**
     * Follows the plain-text state of the password field; each tap on the eye icon flips it.
     */
    private var isShowingPassword: Boolean = false

    // check if comes from Sign up dialog
    private var email: String? = null
    private var phone: String? = null
    private var password: String? = null

    // country
    private var countryDialog: CountryDialog? = null
    /**
     * Filtered country list that backs the picker dialog and is rebuilt by updateCountryCode.
     */
    private var countryModelList: List<CountryModel>? = null
    private var alphabetModelList: List<AlphabetLetterModel>? = null
    /**
     * List loaded with the third argument set to true; it is the one searched for calling codes
     * typed into a phone number.
     */
    private var countryModelFullList: List<CountryModel>? = null

    /**
     * Kept so that a second tap on Sign Up does not open another dialog while this one is visible.
     */
    private var signUpDialog: UserSignUpDialog? = null

    /**
     * Created in initView during onStart, so the !! dereferences in onResume and onStop depend on
     * that lifecycle order.
     */
    private var progressHUD: ZProgressHUD? = null
    private var signInAtStep: String? = null

    // deep-link
    private var pushReceiveItem: PushReceiveItem? = null
    private var deeplinkActionModel: DeeplinkActionModel? = null
    /**
     * A non-empty value makes the post-login flow fetch and open that booking instead of simply
     * finishing.
     */
    private var spilNumber: String? = null

    private var isFromLoginViaOtp = false

    /**
     * Profile parsed in callApiGetCustomerInfo. It is saved to DSharedPref only on the direct path
     * or after a required password change returns RESULT_OK.
     */
    private var currentCustomer: Customer? = null

    /**
     * Keeps CALL_SIGN_IN_NON_FLAG only when the intent has no extras at all; extras without a
     * SIGNUP_FROM key make getInt return 0, the left-menu value.
     */
    private var callSignInFlag = CALL_SIGN_IN_NON_FLAG

    private val customerRepository: CustomerRepository by koinInject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every hand-over value is optional, and without extras each field keeps its default.
        intent.extras?.let { bundle ->
            email = bundle.getString("EMAIL")
            password = bundle.getString("PASSWORD")
            phone = bundle.getString("PHONE")
            callSignInFlag = bundle.getInt("SIGNUP_FROM")
            signInAtStep = bundle.getString("SIGNUP_AT_STEP")
            isFromLoginViaOtp =
                bundle.getBoolean("BUNDLE_IS_FROM_LOGIN_VIA_OTP")
            spilNumber = bundle.getString("BUNDLE_SPILL_NUMBER")
            // Read as a plain Parcelable and then cast safely, so an object of another type leaves
            // pushReceiveItem null and the push route is skipped.
            pushReceiveItem = bundle.getParcelable<Parcelable>("push_receive_item") as? PushReceiveItem
            deeplinkActionModel = bundle.getParcelable("BUNDLE_DEEPLINK_ACTION")

            filledData = Hawk.get("BUNDLE_SIGNUP_DATA", "")
            Hawk.put("BUNDLE_SIGNUP_DATA", "")

            // A 401 passed in by the caller means the session was refused. The sign-out is tracked
            // and the React Native side is told to log out before the form appears.
            if (bundle.getInt("statusCode", 0) == 401) {
                DataTrackingHelper.trackUserSignOut(this)
                HandleReactNativeModule.sendEventToReactNative(
                    "COMMON/LOG_OUT",
                    ""
                )  // unauthorised status code
            }
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_signin)
        initTopView()
        // Collectors are set up once here, but launchWhenStarted keeps them suspended whenever the
        // activity is below the started state.
        observeDataChanged()
    }

    private fun initTopView() {
        val fragment = TopBarFragment()
        fragment.setOnBackListener(this)
        supportFragmentManager.beginTransaction().replace(R.id.sign_in_topView, fragment).commit()
    }

    private fun observeDataChanged() {
        // collect suspends until its flow ends, so each flow gets its own child coroutine and the
        // two run side by side.
        lifecycleScope.launchWhenStarted {
            launch {
                signInViewModel.viewState.collect { onStateChange(it) }
            }
            launch {
                signInViewModel.signInData.collect { onSignInDataChange(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // register this class for EventBus
        EventBus.getDefault().register(this)

        // initView runs on every start, after EventBus registration. It rebuilds the progress HUD
        // and reloads the country lists each time the screen comes back.
        initView()
    }

    override fun onResume() {
        super.onResume()

        // Android: load cached User Data
        filledData = Hawk.get("BUNDLE_SIGNUP_DATA", "")
        // Overwritten straight after reading, so coming back from another screen does not apply
        // the same name again.
        Hawk.put("BUNDLE_SIGNUP_DATA", "")
        if (!filledData.isNullOrEmpty()) {
            binding.signInEditEmail.setText(filledData)
        }

        // A HUD still showing from before another screen was opened is hidden on return. It is
        // non-null because onStart has already run initView.
        if (progressHUD!!.isShowing) {
            progressHUD!!.dismiss()
        }

        // Any existing Facebook session is logged out on each resume, so a Facebook sign-in always
        // starts a fresh login flow.
        val facebookToken = AccessToken.getCurrentAccessToken()
        if (facebookToken != null) {
            LoginManager.getInstance().logOut()
        }
        isShowingPassword = binding.signInEditPassword.transformationMethod == null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()

        // unregister this class for EventBus
        EventBus.getDefault().unregister(this)

        // Clears the foreground-activity marker held by MainApplication while the screen is
        // stopped.
        MainApplication.setForegroundActivity("")

        if (progressHUD!!.isShowing) progressHUD!!.dismiss()
    }

    // EventBus receives data
    @Subscribe
    fun onDataReceiveFromEventBus(data: String) {
        // Any String posted on the default EventBus between onStart and onStop replaces the login
        // field, which also fires onTextChanged.
        binding.signInEditEmail.setText(data)
    }


    ///////////////////////////////
    /**
     * INITIALIZE INTERFACE
     */
    ///////////////////////////////
    private fun initView() {

        // 1. Android : name and password
        var filledName: String? = ""
        // Priority order: first the name handed over through Hawk, then the last name that signed
        // in. An empty result leaves the field as it is.
        if (!filledData.isNullOrEmpty()) {
            filledName = filledData
        }
        else {
            filledName = DSharedPref.latestLoginName
        }
        if (!TextUtils.isEmpty(filledName)) {
            binding.signInEditEmail.setText(filledName)
        }

        // suggest cached login names
        binding.signInEditEmail.setAdapter(
            ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, DSharedPref.loginCacheList)
        )
        // Attached after the first setText above, so that prefill does not reach onTextChanged;
        // the email and phone values set further down do.
        binding.signInEditEmail.removeTextChangedListener(this)
        binding.signInEditEmail.addTextChangedListener(this)

        // 2. country code
        updateSignInFlag()

        // 3. get list of countries
        countryModelList = Utils.getLocalCountries(this, MainApplication.country_code, false)
        countryModelFullList = Utils.getLocalCountries(this, MainApplication.country_code, true)

        alphabetModelList = ArrayList()
        // Both lists are configured together. The casts require countryModelList to be a
        // MutableList and alphabetModelList to be the ArrayList created just above.
        Utils.configCountryAndAlphabet(
            countryModelList as MutableList<CountryModel>,
            (alphabetModelList as ArrayList<AlphabetLetterModel>)
        )

        // 4. comes from SignUp dialog
        email?.let {
            binding.signInEditEmail.setText(it)
        }
        // Runs after the email block, so when both are handed over the phone number wins and the
        // cursor moves to its end.
        phone?.let {
            binding.signInEditEmail.setText(it)
            binding.signInEditEmail.setSelection(it.length)
        }
        password?.let {
            binding.signInEditPassword.setText(it)
        }

        // 5. set event for Buttons
        binding.signInBtnSignIn.setOnClickListener(this)
        binding.signInBtnForget.setOnClickListener(this)
        binding.signInBtnSignUp.setOnClickListener(this)
        binding.signInLayoutTop.setOnClickListener(this)

        binding.signInEye.setOnClickListener(this)

        // 6. text booking after login
        if (callSignInFlag == 1) {
            binding.signInBookingMsg.visibility = View.VISIBLE
        }

        progressHUD = ZProgressHUD(this)
        progressHUD!!.setMessage("")
        progressHUD!!.setCancelable(false)
        binding.signInBtnFacebookLogin.setOnClickListener(this)
        // Hidden Facebook LoginButton that asks for the profile and email permissions. The visible
        // Facebook button and the sign-up dialog both work through it.
        binding.signInBtnFacebookLoginGone.permissions = listOf("public_profile", "email")
        binding.signInBtnGoogleLogin.setOnClickListener(this)

        // Goes through onClick, so the icon, the transformation method and isShowingPassword
        // change together. Starting from false, it switches the password to plain text.
        isShowingPassword = false
        binding.signInEye.performClick()


        // show country selector if user entered a phone number
        if (Patterns.PHONE.matcher(binding.signInEditEmail.text).matches()) {
            onEnableSelectCountry()
        }

    }


    /**
     * updateSignInFlag()
     */
    private fun updateSignInFlag() {
        val countryCode = MainApplication.country_code
        // With no country code yet, the app's display name picks the market: one particular name
        // gives PH and any other gives TH. The choice is both backed up in DSharedPref and made
        // current.
        if (TextUtils.isEmpty(countryCode)) {
            // goi ham de xac dinh country code (TH or PH)
            val appName = getString(R.string.app_name);
            val countryCodeViaAppName = if (appName == "Transportify") "PH" else "TH"

            DSharedPref.backupCountryCode = countryCodeViaAppName
            MainApplication.country_code = countryCodeViaAppName

            ImageUtil.loadImageViewResource(this, countryCodeViaAppName, binding.signInFlag)
        }
        else {
            ImageUtil.loadImageViewResource(this, MainApplication.country_code, binding.signInFlag)
        }
    }


    /**
     * onEnableSelectCountry()
     */
    private fun onEnableSelectCountry() {
        // cho phep chon country
        binding.signInFlagView.visibility = View.VISIBLE

        // kiem tra neu nhap ma vung phone e.g. +84 thi auto set flag country
        checkCountryCodeFollowPhoneNumber()

        // chon country khi onClick()
        binding.signInFlagView.setOnClickListener {
            // kiem tra neu countryDialog dang show
            if (countryDialog != null && countryDialog!!.isShowing) return@setOnClickListener

            // A new dialog is built on every tap, so it always uses the current countryModelList,
            // which updateCountryCode may have replaced since.
            countryDialog = CountryDialog(this, countryModelList as MutableList<CountryModel>, alphabetModelList)
            countryDialog!!.setICallBack(object : CountryDialog.ICountryCallBack {
                override fun onItemSelected(countryModel: CountryModel) {
                    // Picking a country updates the stored and current code, the flag image and
                    // the picker lists.
                    updateCountryCode(countryModel.country_code)
                }
            })
            countryDialog!!.show()
        }
    }


    /********************************************
     * TextWatcher interfaces
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (Patterns.PHONE.matcher(s).matches()) {
            onEnableSelectCountry()

        }
        else {
            binding.signInFlagView.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable) {

    }
    /*********************************************/

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pass code counts; cancelling that screen leaves the user here.
        if (resultCode == RESULT_OK && requestCode == REQ_PASS_CODE_VERIFIED) {
            loginSuccess()
        }
    }

    private fun loginSuccess() {
        // Reads the customer and token that the earlier sign-in step has already written to
        // DSharedPref.
        val customer = DSharedPref.UserData.customer
        val accessToken = DSharedPref.UserData.accessToken
        DSharedPref.serviceAreaId = "-1"
        // Hotline notifications are set up only when initialisation for the customer's country
        // reports success.
        if (HotlineUtils.initializingHotline(customer?.country_code)) {
            HotlineUtils.initializationHotlineNotification()
        }

        // track Users Logged In
        DataTrackingHelper.trackUserSignIn(this, callSignInFlag)
        MoengageHelper.setUniqueId(
            this,
            MoengageHelper.getAccountIdForMoengageTracking(customer)
        )
        MoengageHelper.putUserIdentifierIntoMoEAnalytics(this, customer)
        MoengageHelper.trackDeviceInfo(this)

        // An account with a last employee id counts as a company user. With a non-empty token,
        // that token is converted for the current company first, and every value the conversion
        // flow emits calls loginBasicClientAndFinish.
        val isCompanyUser = customer?.last_login_employ_id != null

        if (isCompanyUser && accessToken.isNotEmpty()) {

            lifecycleScope.launch {
                signInViewModel.convertToken(
                    customer!!.currentAccount?.company?.id,
                    accessToken
                ).collect {
                    loginBasicClientAndFinish()
                }
            }
        } else { // account just logged in
            // Personal accounts, or company accounts without a token, finish at once.
            loginBasicClientAndFinish()
        }
    }

    internal fun loginBasicClientAndFinish() {
        // Every success path ends here: the customer info is pushed to React Native and the basic
        // client logs in before the next screen is chosen.
        HandleReactNativeModule.sendEventToReactNative(
            "COMMON/SET_USER_INFO",
            RequestParamUtils.getCustomerForRN()
        )
        MainApplication.getInstance().basicClient.login(null)
        // Any pending target (spill number, push item or deep link) takes over navigation;
        // otherwise the caller just receives RESULT_OK.
        if (! spilNumber.isNullOrEmpty() || pushReceiveItem != null || deeplinkActionModel != null) {
            handleNavigateToBookingDetailAfterLogin()
        } else {
            setResult(RESULT_OK)
            onFinish()
        }
    }

    override fun onBack() {
        // Sends back the original status code with RESULT_CANCELED, so a caller that passed 401
        // can tell that the user backed out of the new login. The activity's own intent is reused
        // as the result data.
        val statusCode = intent.getIntExtra("statusCode", 0)

        val resultCode = RESULT_CANCELED
        val smartPassIntent = intent
        smartPassIntent.putExtra(
            "statusCode",
            statusCode
        ) // return the status code back if it's UNAUTHORIZED processing
        setResult(resultCode, smartPassIntent)
        onFinish()
    }


    ///////////////////////////
    /**
     * ON NAVIGATOR BUTTON PRESSED
     */
    ///////////////////////////
    override fun onClick(view: View) {
        when (view.id) {
            R.id.sign_in_layoutTop -> {
                // Only in one developer build, tapping the top area opens a dialog to edit the
                // stored localhost URL, which is saved when OK is pressed.
                if (getString(R.string.developer_app_name) == "Lanlatix Dev") {
                    val alert = AlertDialog.Builder(this)
                    val inflater = layoutInflater
                    val dialogLayout = inflater.inflate(R.layout.dialog_choose_localhost, null)
                    val ip = dialogLayout.findViewById<EditText>(R.id.dlg_dev_chooselocalhost)
                    ip.setText(DSharedPref.localHostUrl)
                    alert.setView(dialogLayout)
                        .setPositiveButton("OK") { dialog: DialogInterface?, which: Int ->
                            DSharedPref.localHostUrl = 
                                ip.text.toString()
                            
                        }
                    val dialog = alert.create()
                    dialog.show()
                }
                // Staging and developer builds also show the FCM device token in a toast.
                if (getString(R.string.developer_app_name) == "Lanlatix Staging" || getString(R.string.developer_app_name) == "Lanlatix Dev") {
                    Toast.makeText(
                        this,
                        DSharedPref.deviceTokenFCM,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            R.id.sign_in_btnSignIn -> doOnSignInPressed()

            R.id.sign_in_btnForget -> {
                // The password is cleared before moving to the reset screen.
                binding.signInEditPassword.setText("")
                startActivity(Intent(this, ForgetPasswordActivity::class.java))
            }

            R.id.sign_in_btnSignUp -> {
                doOnSignUpPressed()
            }

            R.id.sign_in_eye -> {
                isShowingPassword = !isShowingPassword
                if (isShowingPassword) {
                    binding.signInEye.setImageResource(R.drawable.eye_instruction_green)
                    binding.signInEditPassword.transformationMethod = null
                }
                else {
                    binding.signInEye.setImageResource(R.drawable.eye_instruction_grey)
                    binding.signInEditPassword.transformationMethod = PasswordTransformationMethod()
                }
            }

            R.id.sign_in_btn_facebook_login -> {
                // When offline, the network dialog appears with status 4004, the code
                // onStateChange also treats as a network error, and the retry action does nothing.
                // No login is attempted.
                if (!Utils.isNetworkAvailable(this)) {
                    CommonDialog.checkAndShowDialogNetwork(this,
                        CommonErrorModel().apply {
                            statusCode = 4004
                            error = this@SignInActivity.getString(R.string.lost_internet_connection_message)
                        }
                    ) {
                        null
                    }
                    return
                }
                // Hands the hidden LoginButton to the base class before the Facebook flow starts;
                // on success it follows the same loginSuccess path as a password login.
                signInBtnFacebookLoginGone = binding.signInBtnFacebookLoginGone
                onSignInWithFacebookAccount(object : LoginCallback {
                    override fun onLoginFailure() {}
                    override fun onLoginSuccess() {
                        loginSuccess()
                        FireBaseTrackerManager.trackSocialLogin("facebook")
                    }
                    override fun onLoginSuccessWithFlag(resultCode: Int, requestCode: Int, data: Intent?) {}
                })
            }
            R.id.sign_in_btn_google_login ->
                onSignInWithGoogleAccount(object : LoginCallback {
                    override fun onLoginFailure() {}
                    override fun onLoginSuccess() {
                        loginSuccess()
                        FireBaseTrackerManager.trackSocialLogin("google")
                    }
                    override fun onLoginSuccessWithFlag(resultCode: Int, requestCode: Int, data: Intent?) {}
                })
        }

    }


    /////////////////////////////////
    /**
     * BUTTON pressed functions
     */
    /////////////////////////////////
    private fun doOnSignInPressed() {

        val email = binding.signInEditEmail.text.toString()

        val password = binding.signInEditPassword.text.toString()

        // valid
        if (email.isEmpty()) {
            // An empty login field gets focus, an error text and a shake animation, and no request
            // is sent.
            binding.signInEditEmail.requestFocus()
            binding.signInEditEmail.error = getString(R.string.sign_up_error_empty_field)
            if (binding.signInEditEmail != null) {
                Utils.startAnimation(this, binding.signInEditEmail, R.anim.empty_warning_anim)
            }
            return
        }
        // For example, "abc12" (5 characters) gets the length message and "" gets the empty
        // message. Spaces count toward the length.
        if (password.length < MIN_CHARACTER_NUMBER) {
            binding.signInEditPassword.requestFocus()
            if (password.isEmpty()) {
                binding.signInEditPassword.error = getString(R.string.error_password_empty)
            }
            else {
                binding.signInEditPassword.error = getString(R.string.error_password_length)
            }
            if (binding.signInEditPassword != null) {
                Utils.startAnimation(this, binding.signInEditPassword, R.anim.empty_warning_anim)
            }
            return
        }
        // The HUD is shown before the call; onStateChange hides it on SignInSuccess or Error.
        progressHUD!!.show()
        // call API to check Login
        signInViewModel.callApiSignIn(this, email, password)
    }


    private fun doOnSignUpPressed() {

        // isVisible != true also covers a null dialog, so the first tap always builds one.
        if (signUpDialog?.isVisible != true) {
            val tag: String = if (isFromLoginViaOtp) {
                "FROM_SIGN_IN_VIA_OTP"
            } else {
                "FROM_SIGN_IN"
            }
            signUpDialog = UserSignUpDialog(
                this@SignInActivity,
                callSignInFlag,
                signInAtStep,
                tag
            ) {
                // When the dialog calls back, the flag and the country lists are brought back in
                // line with MainApplication's current code.
                updateSignInFlag()
                updateCountryCode(
                    MainApplication.country_code
                )
            }

            signUpDialog?.setSocialClickListener(object : SocialClickCallBack {
                override fun onFacebookClick() {
                    // Facebook from the dialog clicks the hidden LoginButton directly rather than
                    // the visible Facebook button.
                    binding.signInBtnFacebookLoginGone.performClick()
                    signUpDialog?.dismiss()
                }
                override fun onGmailClick() {
                    // Google from the dialog clicks the visible button, so it takes the same
                    // onClick route as a direct tap.
                    binding.signInBtnGoogleLogin.performClick()
                    signUpDialog?.dismiss()
                }
                override fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton) {
                }
            })

            // A successful sign-up inside the dialog joins the same loginSuccess path as a
            // password login.
            signUpDialog?.setCallBackSignUpSuccess { loginSuccess() }
            signUpDialog?.show(supportFragmentManager, "UserSignUpBottomSheetDialog")
        }
        // clear Password
        binding.signInEditPassword.setText("")
    }


    /////////////////////////////////
    /**
     * OBSERVE CHANGES, DONT TOUCH
     */
    /////////////////////////////////
    internal fun onStateChange(state: SignInViewState) {
        // The HUD is shown only if it is not already visible, so Loading can arrive after
        // doOnSignInPressed has already shown it.
        if (state is SignInViewState.Loading) {
            progressHUD?.let { it ->
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
        else if (state is SignInViewState.SignInSuccess) {
            progressHUD?.let { it ->
                if (it.isShowing) {
                    it.dismiss()
                }
            }

        }
        else if (state is SignInViewState.Error) {
            progressHUD?.let { it ->
                if (it.isShowing) {
                    it.dismiss()
                }
            }

            val errorModel = state.error
            // 4004 means no network. The dialog's retry reads both fields again at tap time, so
            // any edits made in the meantime are sent.
            if (errorModel.statusCode == 4004) {
                CommonDialog.checkAndShowDialogNetwork(this, errorModel) {
                    // call API to Login, after user tapped on Retry
                    val email = binding.signInEditEmail.text.toString()
                    val password = binding.signInEditPassword.text.toString()
                    signInViewModel.callApiSignIn(this@SignInActivity, email, password)
                    null
                }
            }

            // 503 is shown as server maintenance, with its own title and header icon.
            if (errorModel.statusCode == 503) {
                CommonDialog.showInfoDialog(
                    this,
                    getString(R.string.message_title_server_mantenance),
                    errorModel.error
                )
                    .loadHeaderIconResource(R.drawable.ic_sv_maintenance)
            }
            // An error carrying the extra open_cs_live_chat offers a contact-support button. The
            // button tracks the tap, saves the typed name and opens the support popup. Other errors
            // without that extra, apart from 4004 and 503, get a plain info dialog.
            if (errorModel.extra != null && errorModel.extra == "open_cs_live_chat") {
                CommonDialog.showConfirmationDialog(
                    this,
                    null,
                    errorModel.error,
                    R.string.txt_contact_cs, 0, {
                        viewModelWithHilt.trackContactCSOnLockedPopupClicks()
                        // Saved so that initView fills this name back in when the screen returns.
                        DSharedPref.latestLoginName = binding.signInEditEmail.text.toString()
                        showCSPopup(null, this)
                    },
                    null
                )
            }
            else if (errorModel.statusCode != 4004 && errorModel.statusCode != 503) {
                CommonDialog.showInfoDialog(this, errorModel.error)
            }
        }

    }


    internal fun onSignInDataChange(data: JSONObject) {
        try {
            // An empty object means no result yet, so nothing happens.
            if (data.length() == 0) {
                return
            }

            // The typed name joins the dropdown suggestions built in initView and becomes the
            // latest login name, which initView fills in next time.
            val cacheName = arrayOf(binding.signInEditEmail.text.toString())
            DSharedPref.addToLoginCacheList(*cacheName)
            // save username
            DSharedPref.latestLoginName = binding.signInEditEmail.text.toString()

            // getString throws JSONException when access_token is missing; the catch below then
            // shows the generic error dialog.
            val jsObj = JSONObject(data.toString())
            val accessToken = jsObj.getString("access_token")

            FireBaseTrackerManager.trackErrorAccessToken(accessToken, "SignInActivty.onSignInDataChange")

            DSharedPref.UserData.accessToken = accessToken
            // The profile is fetched only once getFreshChatInfo calls back, and the token is
            // already stored by then.
            signInViewModel.getFreshChatInfo {
                // if everything is fine, User will go here --> get ACCOUNT info
                callApiGetCustomerInfo(accessToken)
            }
        }
        catch (e: JSONException) {
            // show dialog
            Utils.showDebugLog(TAG, "onSignInDataChange " + e.message)
            CommonDialog.showDialogUnfortunately(this)
        }
    }

    fun callApiGetCustomerInfo(accessToken: String) {
        // Subscribed on the IO scheduler and observed on the main thread, because the success
        // block updates views and starts activities.
        val maybe = customerRepository.getCustomerInfo(null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        maybe.subscribe({ data ->
            val phone = data.getJSONObject("object").getString("sms_confirmed_at")
            val mustUpdatePassword = data.getJSONObject("object").getBoolean("must_update_password")

            if (phone != "null") { // go to MAIN HOME PAGE
                currentCustomer = Gson().fromJson(
                    data.getJSONObject("object").toString(),
                    Customer::class.java
                )

                // A required password change stores nothing yet; changePasswordResultLauncher
                // saves the customer only on RESULT_OK.
                if (mustUpdatePassword) {
                   doOnChangePassword(binding.signInEditPassword.text.toString())
                } else {
                    currentCustomer?.let { DSharedPref.UserData.saveCustomer(it, true) }
                    // The customer must be saved first, because loginSuccess reads it back from
                    // DSharedPref.
                    loginSuccess()
                    callApiScheduleBooking()
                    val phoneData = data.getJSONObject("object").getString("phone")
                    // The same "null"-text check stops a missing phone from overwriting the stored
                    // latest phone number.
                    if (phoneData != "null") DSharedPref.latestPhoneNumber = phoneData
                }
                signInViewModel.updateLanguage(Utils.getLanguage(this))
            }
            else { //passcode activity
                // The pass-code screen receives the raw profile JSON and the token; its RESULT_OK
                // returns through onActivityResult to loginSuccess.
                val bundle = Bundle().apply {
                    putString(
                        "CUSTOMER MODEL",
                        data.toString()
                    )
                    putString(
                        "BUNDLE_ACCESS_TOKEN",
                        accessToken
                    )
                }
                val smartPassIntent = Intent(applicationContext, PassCodeActivity::class.java)
                smartPassIntent.putExtras(bundle)
                startActivityForResult(smartPassIntent, REQ_PASS_CODE_VERIFIED)
            }

            // The password is cleared in every branch; the login is tracked here for the pass-code
            // and password-change ones, while the direct branch tracks it in loginSuccess.
            binding.signInEditPassword.setText("")

            if (phone == "null" || mustUpdatePassword) DataTrackingHelper.trackUserSignIn(this, callSignInFlag)
            MoengageHelper.trackLogin(this, signInAtStep)
        }, { e ->
            CommonDialog.showInfoDialog(this, e?.message)
        })

    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. A cancelled change leaves the user here with nothing saved.
     */
    var changePasswordResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            currentCustomer?.let { DSharedPref.UserData.saveCustomer(it, true) }
            loginBasicClientAndFinish()
        }
    }

    private fun doOnChangePassword(oldPassword: String) {
        val header = RequestParamsVolleyTemplate.paramForHeader(this)
        // The typed password goes to the React Native change-password screen as the old password,
        // together with the request headers.
        val config: JSONObject = ScreenUtils.getUserProfileChangePasswordNavigation(oldPassword)
        val intent = Intent(this, GeneralRNModuleActivity::class.java).apply {
            val bundle = Bundle().apply {
                putString("navigationConfig", config.toString())
                putString("header", header.toString())
            }
            putExtras(bundle)
        }
        changePasswordResultLauncher.launch(intent)
    }



    /**
     * Stores the new code, redraws the flag and rebuilds the picker lists for that country.
     */
    internal fun updateCountryCode(newCountryCode: String) {
        DSharedPref.backupCountryCode = newCountryCode
        MainApplication.country_code = newCountryCode
        ImageUtil.loadImageViewResource(this, newCountryCode, binding.signInFlag)

        countryModelList = Utils.getLocalCountries(this, MainApplication.country_code, false)
        alphabetModelList = ArrayList()
        Utils.configCountryAndAlphabet(
            countryModelList as MutableList<CountryModel>,
            (alphabetModelList as ArrayList<AlphabetLetterModel>)
        )
    }

    private fun checkCountryCodeFollowPhoneNumber() {
        val phoneNumber = binding.signInEditEmail.text
        if (Patterns.PHONE.matcher(phoneNumber).matches()) {
            // Only numbers with "+" are checked. Each country whose calling code appears anywhere
            // in the text is applied in list order, so when two codes both match, the later one in
            // countryModelFullList is the one left in place.
            if (phoneNumber.contains("+")) {
                countryModelFullList?.forEach {
                    val countryTelCode = it.country_calling_code

                    if (countryTelCode != null) {
                        if (binding.signInEditEmail.text.contains(countryTelCode)) {
                            this.updateCountryCode(it.country_code)
                        }
                    }
                }
            }
        }
    }

    private fun handleNavigateToBookingDetailAfterLogin() {
        // A spill number takes precedence over a push item, and a push item over a deep link.
        if (! spilNumber.isNullOrEmpty()) {
            executeViewModelFunction(
                signInViewModel.callApiGetBookingLclDetail(spilNumber.toString()), true,
                fun(_: CommonErrorModel) {
                    setResult(RESULT_OK)
                    onFinish()
                },
                fun(body: ResponseBody) {
                    try {
                        // Reads id and headerStatusId from the booking's data object. Any parse
                        // failure falls back to RESULT_OK, as the error path does.
                        val lclBooking = JSONObject(body.string()).getJSONObject("data")
                        val headerStatusId = lclBooking.getInt("headerStatusId")
                        val bookingId = lclBooking.getString("id")
                        startActivity(ScreenUtils.getIntentForNavigateToLclBooking(this, bookingId).apply{
                            putExtra("BUNDLE_SHOULD_BACK_TO_MY_BOOKINGS", true)
                            putExtra("BUNDLE_HEADER_STATUS_ID", headerStatusId)
                        })
                        onFinish()
                    } catch (e: Exception) {
                        setResult(RESULT_OK)
                        onFinish()
                    }
                }
            )
        } else if (pushReceiveItem != null) {
            val pushReceiveItem = pushReceiveItem as PushReceiveItem
            // FTL pushes go to HandleNotificationFTL with the item attached; every other type uses
            // the intent ScreenUtils builds for it.
            if (pushReceiveItem.type == "FTL") {
                startActivity(Intent(this, HandleNotificationFTL::class.java).apply {
                    putExtra("push_receive_item", pushReceiveItem)
                })
                onFinish()
            } else {
                val intent = ScreenUtils.getIntentForLCLNotification(this, pushReceiveItem)
                startActivity(intent)
                onFinish()
            }

        } else if (deeplinkActionModel != null) {
            val deeplinkActionModel = deeplinkActionModel as DeeplinkActionModel

            // Opens the deep-linked booking's detail with its booking id and the openRateExp flag.
            ScreenUtils.navigateToBookingDetailRN(
                this,
                deeplinkActionModel.bookingId,
                null,
                null,
                false,
                false,
                deeplinkActionModel.openRateExp,
                null, null
            )

            onFinish()
        }
    }

    private fun onFinish() {
        // Every exit clears the foreground-activity marker before finishing.
        MainApplication.setForegroundActivity("")
        finish()
    }

}
