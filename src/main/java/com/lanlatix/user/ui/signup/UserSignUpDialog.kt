/*
 * Shows a full-screen, non-cancelable sign-up form used in three ways: plain email sign-up,
 * finishing a social-provider sign-up, and upgrading a basic account before a booking is
 * confirmed. The constructor that is chosen fills shared fields (the fromView origin tag, the
 * social profile values, isUpgradeAccount), and initView reads them once to pre-fill, lock or hide
 * inputs. Submitting runs validateData and then callApiSignUp. onSignUpSuccess then either handles
 * a server errorCode or fetches the customer and routes by fromView through
 * saveUserInfoAndRestartActivity. The selected country code lives in SignUpViewModel and drives
 * the flag, the dial prefix and the fallback URLs.
 */
package com.lanlatix.user.ui.signup

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.lanlatix.user.R
import com.lanlatix.user.activity.HotLineSelectionActivity
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.SignInActivity
import com.lanlatix.user.activity.WebViewActivity
import com.lanlatix.user.adapter.SignUpSpinnerAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.databinding.DialogUserSignupBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CountryDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.dialog.SignUpConfirmDialog
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.apiresult.SignUpResponse
import com.lanlatix.user.model.request.SignUpRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.editProfile.EditProfileViewModel
import com.lanlatix.user.utils.AlertUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.extensions.setInputTypeOnlyNumber
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.lanlatix.user.widgets.MySpannable
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.orhanobut.hawk.Hawk

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

/**
 * Constructor arguments are kept in plain fields, not in fragment arguments. An instance built
 * through the no-arg constructor therefore has a null mContext, and onViewCreated leaves its form
 * uninitialised.
 */
class UserSignUpDialog : DialogFragment {
    /**
     * Receives the Facebook and Google button taps. It is set only through setSocialClickListener,
     * and while it is null those taps do nothing.
     */
    private var listener: SocialClickCallBack? = null
    /**
     * When true, the key listener in onCreateView ignores the back key, so the dialog can only be
     * closed by the code paths that call dismiss().
     */
    var isDisableBackPress = false
    private var isShowingPassword = false
    var mBackPress: Boolean = true
    /**
     * Set to true only on the FROM_STEP_3 and FROM_ASSIGN_DRIVER success paths, just before
     * dismiss(). onDismiss hands this value to callBack.
     */
    var isSignupSuccess = false
    /**
     * Holds the most recent dialog from showDialogLogin or showDialogConflictIMEI, so that its
     * back button and the FROM_SIGN_IN paths of showLoginScreenWithFilledId can close it.
     */
    private var loginConfirmationDialog: LanlatixCustomDialogV2? = null
    /**
     * Run only when a sign-up succeeds with fromView equal to FROM_SIGN_IN_VIA_OTP. It is assigned
     * through setCallBackSignUpSuccess.
     */
    private var onSignUpSuccess: (() -> Unit)? = null

    /**
     * Stays at -1 unless a sign-in flag constructor sets it. It is passed unchanged to
     * DataTrackingHelper.trackUserSignUp.
     */
    private var callSignInFlag = -1
    /**
     * Social profile values that initView copies into the name and email fields whenever they are
     * non-empty.
     */
    private var emailSocial: String? = ""
    private var firstNameSocial: String? = ""
    private var lastNameSocial: String? = ""
    /**
     * A non-empty value puts the form in social mode: the password and email-domain controls are
     * hidden, the password check is skipped, and the email field is used exactly as typed.
     */
    private var providerSocial = ""
    private var accessTokenSocial: String? = ""
    private var phoneSocial: String? = ""
    /**
     * Empty until a response with errorCode "101" sets it to "true". It goes into every later
     * SignUpRequestModel built by this instance.
     */
    private var mergeAccount = ""
    /**
     * Seeds the selected country in onEnableSelectCountry and the local country list in upgrade
     * mode. Null or empty falls back to MainApplication.country_code.
     */
    private var countryCode: String? = ""
    /**
     * Holds one of the FROM_* constants, or stays empty for the upgrade constructor. It decides
     * what the sign-in link does, where a successful sign-up leads, and how the login prompt hands
     * over the existing email or phone.
     */
    private var fromView: String? = ""
    private var signUpAtStep: String? = null
    /**
     * When true, initView retitles the form, fills in and locks the phone number, hides the
     * referral field and replaces the info link with a welcome text.
     */
    private var isMerge = false
    /**
     * Shared source of the selected country code and the country lists. The flag, the dial prefix,
     * the phone filter and the terms and privacy URL fallbacks all read from it.
     */
    private val viewModel: SignUpViewModel by inject()
    private val editProfileViewModel: EditProfileViewModel by viewModel()
    /**
     * Inflated on first access. onCreateView returns its root, so every later binding access works
     * on that same view tree.
     */
    private val binding by lazy {
        DialogUserSignupBinding.inflate(layoutInflater)
    }
    /**
     * The context passed to a constructor. It is used for strings, intents and dialogs, and it is
     * cast to FragmentActivity when a legal page is opened.
     */
    private var mContext: Context? = null
    /**
     * Kept so that onSelectCountry does not open a second picker while one is still showing.
     */
    private var mCountryDialog: CountryDialog? = null

    /**
     * Called from onDismiss with isSignupSuccess, whatever the reason the dialog closed.
     */
    private var callBack: ((Boolean) -> Unit)? = null
    /**
     * Null except when the upgrade constructor is used. Only the value true switches on the
     * upgrade layout in initUIForUpgradeAccount.
     */
    private var isUpgradeAccount: Boolean? = null

    /**
     * Run only when the user confirms in the SignUpConfirmDialog shown after a successful upgrade.
     */
    var onConfirmBooking: (() -> Unit)? = null
    var signUpDialog: SignUpConfirmDialog? = null
    /**
     * Forwarded to SignUpConfirmDialog through setCallBackFromPTL.
     */
    var isFromPTL: Boolean = false

    /**
     * Leaves every field at its default, including a null mContext.
     */
    constructor() : super()

    /**
     * Plain sign-up entry point. It records the tracking flag, the origin tag and the dismiss
     * callback.
     */
    constructor(
        context: Context,
        signInflag: Int,
        signUpAtStep: String?,
        fromView: String?,
        callBack: ((Boolean) -> Unit)? = null,
    ) : super() {
        mContext = context
        callSignInFlag = signInflag
        this.signUpAtStep = signUpAtStep
        this.fromView = fromView
        this.callBack = callBack
    }

    /**
     * Upgrade entry point. fromView stays empty here, so any fromView-based routing falls to its
     * else branch.
     */
    constructor(
        context: Context,
        isUpgradeAccount: Boolean,
        signUpAtStep: String?,
        isFromPTL: Boolean = false,
        onConfirmBooking: (() -> Unit)?,
    ) : super() {
        mContext = context
        this.isUpgradeAccount = isUpgradeAccount
        this.signUpAtStep = signUpAtStep
        this.onConfirmBooking = onConfirmBooking
        this.isFromPTL = isFromPTL
    }

    /**
     * Social sign-up entry point. It stores the same profile values as updateData, plus the
     * tracking flag and the origin tag.
     */
    constructor(
        context: Context, signInflag: Int, signUpAtStep: String?,
        firstName: String?, lastName: String?, email: String?, providerSocial: String,
        accessTokenSocial: String?, phoneSocial: String?, countryCode: String?, isMerge: Boolean, fromView: String?,
    ) : super() {
        mContext = context
        callSignInFlag = signInflag
        this.signUpAtStep = signUpAtStep
        firstNameSocial = firstName
        lastNameSocial = lastName
        emailSocial = email
        this.providerSocial = providerSocial
        this.accessTokenSocial = accessTokenSocial
        this.isMerge = isMerge
        this.phoneSocial = phoneSocial
        this.countryCode = countryCode
        this.fromView = fromView
    }

    /**
     * The callback runs after super, so it receives false for every close that did not go through
     * a step-3 or assign-driver success, including a back press.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callBack?.invoke(isSignupSuccess)
    }

    /**
     * isCancelable = false stops the framework from cancelling on back or outside touch. Closing
     * then depends on the key listener and explicit dismiss() calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LanlatixDialogFragmentStyle)
        isCancelable = false
    }

    /**
     * Configures the dialog window before the view is returned. requestFeature has to run before
     * the dialog's content is set, and the layout is stretched to MATCH_PARENT to fill the screen
     * over a transparent background.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        context?.let { context ->
            dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.cl_float_transparent)))
        }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.CommonDialogTranslateAnimation
        }
        // Checking for ACTION_UP reacts once per press rather than on both key down and key up.
        // Returning true consumes the event so it is not handled again.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (!isDisableBackPress && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return binding.root
    }

    /**
     * Order matters here. The app-wide code is set first, then initView may replace it with the
     * constructor's countryCode, and the observer keeps the flag and prefix in sync with later
     * changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mContext == null) return

        viewModel.setSelectedCountryCode(MainApplication.country_code)
        initView()
        observe(viewModel.selectedCountryCode) { newCode ->
            onUpdateCountryCodeUI(newCode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Replaces the social profile values after construction. initView reads them only once, so the
     * form shows them only if this call happens before the view is created.
     */
    fun updateData(
        firstName: String?,
        lastName: String?,
        email: String?,
        providerSocial: String,
        accessTokenSocial: String?,
        phoneSocial: String?,
        countryCode: String?,
        isMerge: Boolean,
    ) {
        firstNameSocial = firstName
        lastNameSocial = lastName
        emailSocial = email
        this.providerSocial = providerSocial
        this.accessTokenSocial = accessTokenSocial
        this.isMerge = isMerge
        this.phoneSocial = phoneSocial
        this.countryCode = countryCode
    }

    /**
     * onEnableSelectCountry runs first, so that a country code is already selected before the
     * merge branch and the legal-link fallbacks use it. initUIForUpgradeAccount runs last so that
     * its hiding of views wins.
     */
    private fun initView() {
        // The selected state means "agreed". The checkbox starts agreed, and validation rejects
        // submission once it is cleared.
        binding.signUpCkbAgreeTC.isSelected = true

        onEnableSelectCountry()

        binding.signUpEditPhone.setInputTypeOnlyNumber()
        if (!TextUtils.isEmpty(firstNameSocial)) {
            binding.signUpEditFirstName.setText(firstNameSocial)
        }
        if (!TextUtils.isEmpty(lastNameSocial)) {
            binding.signUpEditLastName.setText(lastNameSocial)
        }
        if (!TextUtils.isEmpty(emailSocial)) {
            binding.signUpEditEmail.setText(emailSocial)
        }

        // In social mode the email comes from the provider and is locked, no password is asked
        // for, and a red hint marks the phone number as required.
        if (!TextUtils.isEmpty(providerSocial)) {
            binding.signUpLayoutPassword.visibility = View.GONE
            binding.rlEmailAddress.visibility = View.GONE
            binding.signUpEditEmail.isEnabled = false
            binding.signUpEditFirstName.isEnabled = true
            binding.signUpEditLastName.isEnabled = true
            binding.signUpEditPhone.hint = getText(R.string.txt_phone_require)
            binding.signUpEditPhone.setHintTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cl_red_default
                )
            )
        }

        if (isMerge) {
            binding.signUpTxtTitle.text = getString(R.string.txt_complete_profile)
            binding.signUpBtnSignUp.text = getString(R.string.txt_complete_profile)
            binding.signUpEditPhone.setText(phoneSocial)
            binding.signUpEditReferCode.visibility = View.GONE
            binding.signUpEditPhone.isEnabled = false
            // Called directly with the constructor value so the flag and prefix match the merged
            // account's phone number.
            onUpdateCountryCodeUI(countryCode)
        }
        // Chooses which set of fixed span offsets is applied to the terms text further down.
        val language = Utils.getLanguage(mContext)
        isShowingPassword = false

        // txt info
        val txtInfo = mContext?.getString(R.string.txt_sign_up_in_10_seconds) ?: ""
        // The clickable span runs from the first occurrence of the highlight text to the end of
        // the whole info text, not just to the end of the highlight.
        val txtInfoHighlight = getString(R.string.txt_sign_up_in_10_seconds_highlight)
        val txtInfoSpan = SpannableString(txtInfo)
        val infoClickableSpan = object : MySpannable(mContext, false, R.color.cl_default) {
            override fun onClick(widget: View) {
                // Tapping inside a sign-in flow just closes this dialog and returns to the screen
                // below. Main and assign-driver open SignInActivity with SIGNUP_FROM 0 and request
                // code 47, step 3 uses 1 and 470, and any other origin does nothing.
                when (fromView) {
                    FROM_SIGN_IN_VIA_OTP -> {
                        dismiss()
                    }
                    FROM_SIGN_IN -> {
                        dismiss()
                    }
                    FROM_MAIN, FROM_ASSIGN_DRIVER -> {
                        val loginIntent = Intent(mContext, SignInActivity::class.java)
                        loginIntent.putExtra("SIGNUP_FROM", 0)
                        ScreenTransitionUtil.startActivityForResult(
                            mContext,
                            loginIntent,
                            47
                        )
                    }
                    FROM_STEP_3 -> {
                        val loginIntentStep3 = Intent(mContext, SignInActivity::class.java)
                        loginIntentStep3.putExtra(
                            "SIGNUP_FROM",
                            1
                        )
                        ScreenTransitionUtil.startActivityForResult(
                            mContext,
                            loginIntentStep3,
                            470
                        )
                    }
                }
            }
        }
        txtInfoSpan.setSpan(
            infoClickableSpan,
            txtInfo.indexOf(txtInfoHighlight),
            txtInfo.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.signUpTvInfo.text = txtInfoSpan
        binding.signUpTvInfo.movementMethod = LinkMovementMethod.getInstance()

        // In merge mode plain welcome text replaces the clickable span, so the sign-in link
        // disappears.
        if (isMerge) {
            binding.signUpTvInfo.text =
                String.format(getString(R.string.txt_welcome_back), getString(R.string.app_name))
        }

        // Html.fromHtml strips the markup first, so the fixed offsets below count characters of
        // the parsed text, not of the raw resource.
        val termAndCondition =
            SpannableString(Html.fromHtml(mContext!!.resources.getString(R.string.txt_term_of_service)))
        val termOfServiceClick = object : MySpannable(mContext, false, R.color.cl_default) {
            override fun onClick(widget: View) {
                var tcUrl: String?
                if (DSharedPref.UserData.isBpAccount) {
                    tcUrl = DSharedPref.TcUrl.bp
                    if (TextUtils.isEmpty(tcUrl)) {
                        tcUrl = Utils.getTCUrl(
                            viewModel.selectedCountryCode.value,
                            Utils.getLanguage(mContext!!)
                        )
                    }
                } else {
                    tcUrl = DSharedPref.TcUrl.nonBp
                    if (TextUtils.isEmpty(tcUrl)) {
                        tcUrl = Utils.getTCUrl(
                            viewModel.selectedCountryCode.value,
                            Utils.getLanguage(mContext!!)
                        )
                    }
                }

                val intentTOS = Intent(mContext!!.applicationContext, WebViewActivity::class.java)
                intentTOS.putExtra(
                    "TITLE",
                    mContext!!.getString(R.string.txt_terms_and_conditions)
                )
                intentTOS.putExtra("LINK", tcUrl)
                // mContext must be a FragmentActivity here, because the transition is applied on
                // that activity.
                val activity = mContext as FragmentActivity
                activity.startActivity(intentTOS)
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
        }

        val privacyPolicy = object : MySpannable(mContext, false, R.color.cl_default) {
            override fun onClick(widget: View) {
                // A stored privacy URL takes priority. Otherwise one is built from the selected
                // country and the language, just as for the terms link.
                var privacyPolicyUrl: String? = DSharedPref.privacyPolicyUrl
                if (TextUtils.isEmpty(privacyPolicyUrl)) {
                    privacyPolicyUrl = Utils.getPrivacyPolicyUrl(
                        viewModel.selectedCountryCode.value,
                        Utils.getLanguage(mContext!!)
                    )
                }

                val intentTOS = Intent(mContext!!.applicationContext, WebViewActivity::class.java)
                intentTOS.putExtra(
                    "TITLE",
                    mContext!!.getString(R.string.txt_privacy_policy)
                )
                intentTOS.putExtra("LINK", privacyPolicyUrl)
                val activity = mContext as FragmentActivity
                activity.startActivity(intentTOS)
                activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
        }

        // Link offsets depend on the localized terms text
        if (language.compareTo("th") == 0) {
            termAndCondition.setSpan(termOfServiceClick, 13, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            termAndCondition.setSpan(privacyPolicy, 45, termAndCondition.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (language.compareTo("id") == 0) {
            termAndCondition.setSpan(termOfServiceClick, 19, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            termAndCondition.setSpan(privacyPolicy, 42, termAndCondition.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // Default offsets: characters 11 to 33 link to the terms and characters 39 to the end
            // link to the privacy policy, because setSpan's end index is exclusive.
            termAndCondition.setSpan(termOfServiceClick, 11, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            termAndCondition.setSpan(privacyPolicy, 39, termAndCondition.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.signUpBtnTermService.text = termAndCondition
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
        binding.signUpBtnTermService.movementMethod = LinkMovementMethod.getInstance()

        // A null transformation shows the password as plain text. A new
        // PasswordTransformationMethod masks it again.
        binding.signUpEye.setOnClickListener {
            isShowingPassword = !isShowingPassword
            if (isShowingPassword) {
                binding.signUpEye.setImageResource(R.drawable.eye_instruction_green)
                binding.signUpEditPassword.transformationMethod = null
            } else {
                binding.signUpEye.setImageResource(R.drawable.eye_instruction_grey)
                binding.signUpEditPassword.transformationMethod = PasswordTransformationMethod()
            }
        }

        // Clearing the selection also clears isActivated, the warning state that validation sets
        // when the box is left unticked.
        binding.signUpCkbAgreeTC.setOnClickListener {
            if (binding.signUpCkbAgreeTC.isSelected) {
                binding.signUpCkbAgreeTC.isSelected = false
                binding.signUpCkbAgreeTC.isActivated = false
            } else {
                binding.signUpCkbAgreeTC.isSelected = true
            }
        }

        // When the spinner is at position 3, or in social mode, the field text is the whole email.
        // Otherwise the selected spinner item is appended: typing "ann" with item text X gives
        // "annX".
        binding.signUpBtnSignUp.setOnClickListener {
            var email = ""
            val postMail = binding.spinnerEmail.selectedItem.toString()
            email =
                if (binding.spinnerEmail.selectedItemPosition == 3 || !TextUtils.isEmpty(
                        providerSocial
                    )
                ) {
                    binding.signUpEditEmail.text.toString()
                } else {
                    binding.signUpEditEmail.text.toString() + postMail
                }
            // Clearing focus runs the phone focus listener synchronously. That listener strips a
            // recognised country prefix and may change the selected country before the phone text
            // is read on the next line.
            binding.signUpEditPhone.clearFocus()
            val phone = binding.signUpEditPhone.text.toString()
            val password = binding.signUpEditPassword.text.toString()
            val firstName = binding.signUpEditFirstName.text.toString()
            val lastName = binding.signUpEditLastName.text.toString()
            val businessName = binding.signUpEditBusinessName.text.toString()
            val refCode = binding.signUpEditReferCode.text.toString()
            // Removes errors left by an earlier attempt, so only the first failing field of this
            // attempt shows one.
            onTextViewDismissError()
            if (validateData(email, phone, firstName, lastName, password)) {
                // The phone is sent as the displayed dial prefix followed by the digits, for
                // example "+66" plus "812345678".
                callApiSignUp(
                    email,
                    password,
                    binding.tvCountryCode.text.toString() + phone,
                    firstName,
                    lastName,
                    businessName,
                    refCode
                )
            }
        }
        binding.signUpBtnBack.setOnClickListener { dismiss() }

        val emailStringArray = resources.getStringArray(R.array.email_array)
        val customEmailAdapter =
            SignUpSpinnerAdapter(requireContext(), emailStringArray)
        binding.spinnerEmail.adapter = customEmailAdapter
        binding.spinnerEmail.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long,
                ) {
                    // Passes the chosen item to the adapter and refreshes it, so the collapsed
                    // spinner shows the selected text.
                    customEmailAdapter.setDisplayText(binding.spinnerEmail.selectedItem.toString())
                    customEmailAdapter.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        // Tapping anywhere on the email row opens the spinner's drop-down.
        binding.rlEmailAddress.setOnClickListener { binding.spinnerEmail.performClick() }

        binding.signInBtnFacebookLogin.setOnClickListener {
            // Main, step-3 and assign-driver origins pass the hidden Facebook button view to the
            // listener. Other origins use the no-argument call.
            if (fromView == FROM_MAIN || fromView == FROM_STEP_3 || fromView == FROM_ASSIGN_DRIVER) {
                listener?.onFacebookClick(binding.signInBtnFacebookLoginGone)
            } else {
                listener?.onFacebookClick()
            }
        }
        binding.signInBtnGoogleLogin.setOnClickListener { listener?.onGmailClick() }

        // isShowingPassword was reset to false above, so this click flips it to true. The password
        // therefore starts visible with the green eye icon.
        binding.signUpEye.performClick()

        // Runs last so the upgrade layout can hide controls that the steps above configured.
        initUIForUpgradeAccount()
    }

    /**
     * Checks email, phone, first name, last name, password and agreement in that order, and stops
     * at the first failure. That field gets focus, an error message and a shake animation.
     * Example: a valid email with an empty phone fails on the phone and never reaches the name
     * checks.
     */
    private fun validateData(
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        password: String,
    ): Boolean {
        // MIN_EMAIL_LENGTH is 1, so the length test only rejects an empty email. The EMAIL_ADDRESS
        // pattern does the format check.
        if (email.length < MIN_EMAIL_LENGTH || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.signUpEditEmail.requestFocus()
            binding.signUpEditEmail.error =
                mContext!!.resources.getString(R.string.error_email_invalid)
            Utils.startAnimation(
                mContext,
                binding.signUpEditEmail,
                R.anim.empty_warning_anim
            )
            return false
        }
        if (phone.isEmpty() || !Patterns.PHONE.matcher(phone).matches()) {
            binding.signUpEditPhone.requestFocus()
            binding.signUpEditPhone.error =
                mContext!!.resources.getString(R.string.error_phone_invalid)
            Utils.startAnimation(
                mContext,
                binding.signUpEditPhone,
                R.anim.empty_warning_anim
            )
            return false
        }
        if (firstName.isEmpty()) {
            binding.signUpEditFirstName.requestFocus()
            binding.signUpEditFirstName.error =
                mContext!!.getString(R.string.sign_up_error_empty_field)
            Utils.startAnimation(
                mContext,
                binding.signUpEditFirstName,
                R.anim.empty_warning_anim
            )
            return false
        }
        if (lastName.isEmpty()) {
            binding.signUpEditLastName.requestFocus()
            binding.signUpEditLastName.error =
                mContext!!.getString(R.string.sign_up_error_empty_field)
            Utils.startAnimation(
                mContext,
                binding.signUpEditLastName,
                R.anim.empty_warning_anim
            )
            return false
        }
        // This check only applies when providerSocial is empty. Example: "abc" gets
        // error_password_length, "" gets error_password_empty, and "abcdef" (six characters)
        // passes.
        if (password.length < MIN_PASSWORD_LENGTH && TextUtils.isEmpty(providerSocial)) {
            binding.signUpEditPassword.requestFocus()
            if (password.isEmpty()) binding.signUpEditPassword.error =
                mContext!!.resources.getString(R.string.error_password_empty)
            else binding.signUpEditPassword.error =
                mContext!!.resources.getString(R.string.error_password_length)
            Utils.startAnimation(
                mContext,
                binding.signUpEditPassword,
                R.anim.empty_warning_anim
            )
            return false
        }
        // isActivated puts the checkbox into its warning look. Tapping the checkbox clears it
        // again.
        if (!binding.signUpCkbAgreeTC.isSelected) {
            binding.signUpCkbAgreeTC.isActivated = true
            Utils.startAnimation(
                mContext,
                binding.signUpCkbAgreeTC,
                R.anim.empty_warning_anim
            )
            return false
        }
        return true
    }

    /**
     * Same order and feedback as validateData, but with no password check, because the upgrade
     * form hides the password field.
     */
    private fun validateUpgradeAccountData(
        email: String,
        phone: String,
        firstName: String,
        lastName: String
    ): Boolean {
        if (email.length < MIN_EMAIL_LENGTH || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.signUpEditEmail.requestFocus()
            binding.signUpEditEmail.error =
                mContext!!.resources.getString(R.string.error_email_invalid)
            Utils.startAnimation(
                mContext,
                binding.signUpEditEmail,
                R.anim.empty_warning_anim
            )
            return false
        }
        if (phone.isEmpty() || !Patterns.PHONE.matcher(phone).matches()) {
            binding.signUpEditPhone.requestFocus()
            binding.signUpEditPhone.error =
                mContext!!.resources.getString(R.string.error_phone_invalid)
            Utils.startAnimation(
                mContext,
                binding.signUpEditPhone,
                R.anim.empty_warning_anim
            )
            return false
        }
        if (firstName.isEmpty()) {
            binding.signUpEditFirstName.requestFocus()
            binding.signUpEditFirstName.error =
                mContext!!.getString(R.string.sign_up_error_empty_field)
            Utils.startAnimation(
                mContext,
                binding.signUpEditFirstName,
                R.anim.empty_warning_anim
            )
            return false
        }
        if (lastName.isEmpty()) {
            binding.signUpEditLastName.requestFocus()
            binding.signUpEditLastName.error =
                mContext!!.getString(R.string.sign_up_error_empty_field)
            Utils.startAnimation(
                mContext,
                binding.signUpEditLastName,
                R.anim.empty_warning_anim
            )
            return false
        }

        if (!binding.signUpCkbAgreeTC.isSelected) {
            binding.signUpCkbAgreeTC.isActivated = true
            Utils.startAnimation(
                mContext,
                binding.signUpCkbAgreeTC,
                R.anim.empty_warning_anim
            )
            return false
        }
        return true
    }

    /**
     * Builds the request from the typed values plus the social provider, the token and
     * mergeAccount. Success goes to onSignUpSuccess. Error shows the server message as a toast.
     * Exception shows the throwable's message, or its localized message, and shows nothing if both
     * are null.
     */
    fun callApiSignUp(
        email: String,
        password: String,
        phone: String,
        firstName: String,
        lastName: String,
        businessName: String,
        referCode: String,
    ) {
        val signUpRequestModel = SignUpRequestModel(
            email,
            password,
            phone,
            firstName,
            lastName,
            businessName,
            referCode,
            providerSocial,
            accessTokenSocial,
            mergeAccount
        )
        // Collection runs in the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed, not when its view is.
        lifecycleScope.launch {
            viewModel.signUp(signUpRequestModel).collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        onSignUpSuccess(result.data, email, password, phone, firstName, lastName, businessName)
                    }

                    is ResultWrapper.Error -> {
                        AlertUtils.showToastError(requireContext(), result.message)
                    }

                    is ResultWrapper.Exception -> {
                        result.throwable.printStackTrace()
                        result.throwable.message?.let {
                            AlertUtils.showToastError(requireContext(), it)
                        } ?: result.throwable.localizedMessage?.let {
                            AlertUtils.showToastError(requireContext(), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null customer leaves the stored customer unchanged, but the routing below still runs.
     * FROM_MAIN and unknown origins restart MainActivity with NEW_TASK and CLEAR_TASK, which
     * clears the existing task, while the other origins close only this dialog.
     */
    fun saveUserInfoAndRestartActivity(customer: Customer?) {
        customer?.let {
            DSharedPref.UserData.setCustomer(it)
        }
        when (fromView) {
            FROM_MAIN -> {
                val intent = Intent(mContext, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                mContext!!.startActivity(intent)
            }
            FROM_STEP_3 -> {
                isSignupSuccess = true
                dismiss()
            }
            FROM_ASSIGN_DRIVER -> {
                isSignupSuccess = true
                dismiss()
            }
            // The OTP flow is notified through onSignUpSuccess. isSignupSuccess stays false, so
            // callBack still receives false.
            FROM_SIGN_IN_VIA_OTP -> {
                onSignUpSuccess?.invoke()
                dismiss()
            }
            else -> {
                val intent = Intent(mContext, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                mContext!!.startActivity(intent)
            }
        }
    }

    /**
     * The dialog is shown only when a fragment manager can be taken from mContext. Otherwise
     * nothing appears. Its login button passes data, which is the email or phone the server
     * reported, to showLoginScreenWithFilledId.
     */
    private fun showDialogLogin(message: String, data: String) {
        mContext?.let {
            val fm = when (it) {
                is FragmentActivity -> it.supportFragmentManager
                is Fragment -> it.childFragmentManager
                else -> null
            }

            fm?.let {
                val builder = LanlatixCustomDialogV2.Builder()
                    .setIcon(R.drawable.ic_lanlatix_logo)
                    .setMessage(message)
                    .setIsCancelTouchOutside(false)
                    .setIsCancelable(false)
                    .setNegativeText(mContext!!.getString(R.string.btn_back))
                    .setNegativeListener { loginConfirmationDialog?.dismiss() }
                    .setPositiveText(mContext!!.getString(R.string.txt_login))
                    .setPositiveListener { showLoginScreenWithFilledId(data) }
                    .build()

                // Kept in loginConfirmationDialog so that the negative button and later flows can
                // dismiss this exact instance.
                loginConfirmationDialog = builder
                builder?.show(fm, "loginConfirmationDialog")
            }
        }
    }

    /**
     * Same builder pattern as showDialogLogin, but with a device-lock icon. Its positive button
     * opens HotLineSelectionActivity instead of a login screen.
     */
    private fun showDialogConflictIMEI(message: String) {
        mContext?.let {
            val fm = when (it) {
                is FragmentActivity -> it.supportFragmentManager
                is Fragment -> it.childFragmentManager
                else -> null
            }

            fm?.let {
                val builder = LanlatixCustomDialogV2.Builder()
                    .setIcon(R.drawable.ic_lock_device)
                    .setMessage(message)
                    .setIsCancelTouchOutside(false)
                    .setIsCancelable(false)
                    .setNegativeText(mContext!!.getString(R.string.btn_back))
                    .setNegativeListener { loginConfirmationDialog?.dismiss() }
                    .setPositiveText(mContext!!.getString(R.string.text_chat_cs))
                    .setPositiveListener { startActivity(Intent(context, HotLineSelectionActivity::class.java)) }
                    .build()
                loginConfirmationDialog = builder
                builder?.show(fm, "contactCSDialog")
            }
        }
    }

    /**
     * Screen-opening origins store data in Hawk under "BUNDLE_SIGNUP_DATA" before SignInActivity
     * is started, so that the key is already written when the activity opens. Sign-in origins post
     * data on the default EventBus instead, then close both the prompt and this dialog.
     */
    private fun showLoginScreenWithFilledId(data: String) {
        when (fromView) {
            FROM_MAIN -> {
                val loginIntent = Intent(mContext, SignInActivity::class.java)
                loginIntent.putExtra("SIGNUP_FROM", 0)
                Hawk.put("BUNDLE_SIGNUP_DATA", data)
                ScreenTransitionUtil.startActivityForResult(
                    mContext,
                    loginIntent,
                    47
                )
            }
            FROM_STEP_3 -> {
                val loginIntentStep3 = Intent(mContext, SignInActivity::class.java)
                loginIntentStep3.putExtra("SIGNUP_FROM", 1)
                Hawk.put("BUNDLE_SIGNUP_DATA", data)
                ScreenTransitionUtil.startActivityForResult(
                    mContext,
                    loginIntentStep3,
                    470
                )
            }
            FROM_SIGN_IN -> {
                EventBus.getDefault().post(data)
                loginConfirmationDialog?.dismiss()
                dismiss()
            }
            FROM_SIGN_IN_VIA_OTP -> {
                EventBus.getDefault().post(data)
                loginConfirmationDialog?.dismiss()
                dismiss()
            }
            FROM_ASSIGN_DRIVER -> {
                val loginIntent = Intent(mContext, SignInActivity::class.java)
                loginIntent.putExtra("SIGNUP_FROM", 0)
                Hawk.put("BUNDLE_SIGNUP_DATA", data)
                ScreenTransitionUtil.startActivityForResult(
                    mContext,
                    loginIntent,
                    47
                )
            }
            else -> {
                val loginIntent = Intent(mContext, SignInActivity::class.java)
                loginIntent.putExtra("SIGNUP_FROM", 0)
                Hawk.put("BUNDLE_SIGNUP_DATA", data)
                ScreenTransitionUtil.startActivityForResult(
                    mContext,
                    loginIntent,
                    47
                )
            }
        }
    }

    /**
     * Setting error to null removes both the message and the error icon from each field.
     */
    private fun onTextViewDismissError() {
        binding.signUpEditPhone.error = null
        binding.signUpEditEmail.error = null
        binding.signUpEditFirstName.error = null
        binding.signUpEditLastName.error = null
        binding.signUpEditPassword.error = null
    }

    /**
     * Replaces any earlier listener. Only the most recent one receives the social button taps.
     */
    fun setSocialClickListener(listener: SocialClickCallBack) {
        this.listener = listener
    }

    /**
     * Seeds the selected code, wires both country controls to the picker, and normalises the phone
     * number whenever it loses focus. If no code was selected at all, it falls back to the server
     * setting.
     */
    private fun onEnableSelectCountry() {
        viewModel.setSelectedCountryCode(
            if (countryCode.isNullOrEmpty()) MainApplication.country_code else countryCode
        )
        binding.signUpFlagView.visibility = View.VISIBLE
        binding.signUpFlagView.setOnClickListener { onSelectCountry() }
        binding.llCountryCode.setOnClickListener { onSelectCountry() }
        binding.signUpEditPhone.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Both helpers read the same unfiltered text, so the country code is worked
                    // out before setText replaces the field with the stripped number.
                    val phone = Utils.countryCodeFilter(
                        viewModel.getCountryModelList(),
                        binding.signUpEditPhone.text.toString()
                    )
                    val countryCode = Utils.getCountryCodefromString(
                        viewModel.getCountryModelList(),
                        binding.signUpEditPhone.text.toString()
                    )
                    binding.signUpEditPhone.setText(phone)
                    // An empty detected code keeps the current selection. Only a recognised prefix
                    // switches the country.
                    if (!TextUtils.isEmpty(countryCode)) {
                        viewModel.setSelectedCountryCode(countryCode)
                    }
                }
            }

        // Reached only when both countryCode and MainApplication.country_code were empty. Error
        // and Exception results leave the selection unset.
        if (TextUtils.isEmpty(viewModel.selectedCountryCode.value)) {
            lifecycleScope.launch {
                viewModel.getSettingOnlyIncludeCountryCode().collect { result ->
                    when (result) {
                        is ResultWrapper.Success -> {
                            viewModel.setSelectedCountryCode(result.data?.currentCountryCode)
                        }
                        is ResultWrapper.Error -> {
                        }
                        is ResultWrapper.Exception -> {
                        }
                    }
                }
            }
        }
    }


    /**
     * The picker's choice is written to the backup preference, to MainApplication.country_code and
     * to the view model. The choice therefore outlives this dialog, and the observer updates the
     * flag and prefix.
     */
    private fun onSelectCountry() {
        if (mCountryDialog?.isShowing == true) return
        mCountryDialog = CountryDialog(mContext!!, viewModel.getCountryModelList() as MutableList<CountryModel>, viewModel.getAlphabetModelList(), false)
        mCountryDialog?.setICallBack(object : CountryDialog.ICountryCallBack {
            override fun onItemSelected(countryModel: CountryModel) {
                val countryCode = countryModel.country_code
                DSharedPref.backupCountryCode = countryCode
                MainApplication.country_code = countryCode
                viewModel.setSelectedCountryCode(countryCode)
            }
        })
        mCountryDialog?.show()
    }


    /**
     * A null code changes nothing. Otherwise the region is uppercased for PhoneNumberUtil, so "th"
     * becomes "TH" and shows "+66". An unknown region returns 0 and shows "+0".
     */
    fun onUpdateCountryCodeUI(countryCode: String?) {
        Dlog.d(countryCode)
        countryCode?.let {
            ImageUtil.loadImageViewResource(mContext, it, binding.signUpFlag)
            binding.tvCountryCode.text = "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(it.uppercase())
        }
    }

    /**
     * Fetches the customer with the access token from sign-up. On success it hands over to
     * saveUserInfoAndRestartActivity, which stores the customer and routes by fromView. Failures
     * only show a toast.
     */
    fun callApiGetCustomerInfo(accessToken: String) {
        lifecycleScope.launch {
            viewModel.getCustomerInfoWithToken(accessToken).collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        saveUserInfoAndRestartActivity(result.data?.customer)
                    }
                    is ResultWrapper.Error -> {
                        AlertUtils.showToastError(requireContext(), result.message)
                    }
                    is ResultWrapper.Exception -> {
                        result.throwable.printStackTrace()
                        result.throwable.message?.let {
                            AlertUtils.showToastError(requireContext(), it)
                        } ?: result.throwable.localizedMessage?.let {
                            AlertUtils.showToastError(requireContext(), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resends the sign-up with no business name or referral code. mergeAccount is already "true"
     * at this point. Only a response without an errorCode stores the login and fetches the
     * customer. A second errorCode is neither shown nor retried, although tracking and the country
     * copy still run.
     */
    fun reCallApiSignUpToMergeAccount(email: String, password: String, phone: String, firstName: String, lastName: String) {
        val signUpRequestModel = SignUpRequestModel(
            email,
            password,
            phone,
            firstName,
            lastName,
            null,
            null,
            providerSocial,
            accessTokenSocial,
            mergeAccount
        )
        lifecycleScope.launch {
            viewModel.signUp(signUpRequestModel).collect { result ->
                when (result) {
                    is ResultWrapper.Success -> {
                        Dlog.objectMessage(result.data)
                        try {
                            if (result.data!!.errorCode == null) {
                                DSharedPref.addToLoginCacheList(email, phone)
                                DSharedPref.latestLoginName = phone
                                val accessToken = result.data.accessToken ?: ""
                                callApiGetCustomerInfo(accessToken)
                            }
                            DataTrackingHelper.trackUserSignUp(mContext!!, callSignInFlag)
                            val selectedCountryCode = viewModel.selectedCountryCode.value
                            if (selectedCountryCode != null) {
                                MainApplication.country_code = selectedCountryCode
                            }
                        } catch (e: JSONException) {
                            Logger.e("ExceptionLog", e)
                        }
                    }
                    is ResultWrapper.Error -> {
                        AlertUtils.showToastError(requireContext(), result.message)
                    }
                    is ResultWrapper.Exception -> {
                        result.throwable.printStackTrace()
                        result.throwable.message?.let {
                            AlertUtils.showToastError(requireContext(), it)
                        } ?: result.throwable.localizedMessage?.let {
                            AlertUtils.showToastError(requireContext(), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on errorCode. "101" starts the merge retry, "103" shows the message in an info
     * dialog, and "106" and "107" offer login pre-filled with the email or the phone. Any other
     * code does nothing visible. Tracking and the country copy at the end run for every response.
     */
    fun onSignUpSuccess(
        signUpResponse: SignUpResponse,
        email: String,
        password: String,
        phone: String,
        firstName: String,
        lastName: String,
        businessName: String,
    ) {
        Dlog.objectMessage(signUpResponse)
        try {
            if (signUpResponse.errorCode != null) {
                when (signUpResponse.errorCode) {
                    "101" -> {
                        binding.signUpEditEmail.setText(email)
                        binding.signUpEditPhone.setText(phone)
                        binding.signUpEditFirstName.setText(firstName)
                        binding.signUpEditLastName.setText(lastName)
                        binding.signUpEditBusinessName.setText(businessName)
                        mergeAccount = "true"
                        reCallApiSignUpToMergeAccount(email, password, phone, firstName, lastName)
                    }

                    "103" -> {
                        CommonDialog.showInfoDialog(
                            mContext,
                            signUpResponse.message
                        )
                    }

                    "106" -> {
                        showDialogLogin(signUpResponse.message ?: "", email)
                    }

                    "107" -> {
                        showDialogLogin(signUpResponse.message ?: "", phone)
                    }
                }
            } else {
                val status = signUpResponse.status ?: ""
                // A status containing "208" shows the device conflict dialog and stops there: the
                // login cache is not updated and the customer is not fetched.
                if(status.isNotEmpty() && status.contains("208")){
                    showDialogConflictIMEI(signUpResponse.error ?: "")
                } else {
                    DSharedPref.addToLoginCacheList(email, phone)
                    DSharedPref.latestLoginName = phone
                    val accessToken = signUpResponse.accessToken ?: ""
                    callApiGetCustomerInfo(accessToken)
                }
            }
            // Runs after both branches, so failed codes are tracked as well, using the
            // constructor's callSignInFlag.
            DataTrackingHelper.trackUserSignUp(mContext!!, callSignInFlag)
            // Copies the selected country to the app-wide value so that later screens start from
            // it.
            val selectedCountryCode = viewModel.selectedCountryCode.value
            if (selectedCountryCode != null) {
                MainApplication.country_code = selectedCountryCode
            }
        } catch (e: JSONException) {
            Logger.e("ExceptionLog", e)
        }
    }


    /**
     * Only the value true applies. The local country list is loaded first when it is empty,
     * because countryCodeFilter needs it to strip the prefix from the stored customer's phone.
     * Phone and country are then locked, and sign-up-only controls give way to the confirm-booking
     * button.
     */
    private fun initUIForUpgradeAccount() {
        if (isUpgradeAccount == true) {
            val customer = DSharedPref.UserData.customer
            if (viewModel.getCountryModelList().isNullOrEmpty()) {
                viewModel.setCountryModelList(Utils.getLocalCountries(context, countryCode, false))
            }
            binding.signUpEditPhone.setText(
                Utils.countryCodeFilter(
                    viewModel.getCountryModelList(), customer?.phone
                )
            )
            binding.signUpEditPhone.isEnabled = false
            binding.llCountryCode.isEnabled = false
            binding.signUpFlagView.isEnabled = false
            binding.signUpTxtTitle.text = getString(R.string.txt_create_full_account)
            binding.signUpLayoutPassword.visibility = View.GONE
            binding.signUpBtnSignUp.visibility = View.GONE
            binding.signInFlAnother.visibility = View.GONE
            binding.signInSocialView.visibility = View.GONE
            binding.dividerLastName.visibility = View.GONE
            binding.signUpTvInfo.visibility = View.GONE
            // Sets equal left, top and right margins from the padding dimension and zero at the
            // bottom. The cast requires a LinearLayout parent.
            val params = binding.etInfoLayout.layoutParams
            val paddingPx =
                context?.resources?.getDimension(R.dimen.dialog_common_box_padding_left)?.toInt()
            paddingPx?.let {
                (params as LinearLayout.LayoutParams).setMargins(it, it, it, 0)
            }

            binding.etInfoLayout.layoutParams = params
            binding.btnConfirmBooking.visibility = View.VISIBLE
            binding.btnConfirmBooking.setOnClickListener { onConfirmBookingClick() }
        }
    }

    /**
     * Composes the email the same way as the sign-up button. Unlike sign-up, the phone is sent
     * without the dial prefix, and there is no password. Collection uses the view lifecycle scope,
     * so it stops when the view is destroyed.
     */
    private fun onConfirmBookingClick() {
        var email = ""
        val postMail = binding.spinnerEmail.selectedItem.toString()
        email =
            if (binding.spinnerEmail.selectedItemPosition == 3 || !TextUtils.isEmpty(providerSocial)) {
                binding.signUpEditEmail.text.toString()
            } else {
                binding.signUpEditEmail.text.toString() + postMail
            }

        val phone = binding.signUpEditPhone.text.toString()

        val firstName = binding.signUpEditFirstName.text.toString()
        val lastName = binding.signUpEditLastName.text.toString()
        val businessName = binding.signUpEditBusinessName.text.toString()

        if (validateUpgradeAccountData(email, phone, firstName, lastName)) {
            viewLifecycleOwner.lifecycleScope.launch {
                editProfileViewModel.upgradeAccountFromBasicToNormal(
                    firstName,
                    lastName,
                    businessName,
                    email,
                    phone
                ).collect { result ->
                    when (result) {
                        is ResultWrapper.Success -> {
                            DataTrackingHelper.trackUpgradeAccount(
                                isSuccess = true
                            )
                            // onConfirmBooking runs only if the user confirms in this dialog. The
                            // upgrade has already succeeded by the time the dialog appears.
                            val signUpConfirmDialog =
                                SignUpConfirmDialog(mContext!!, object : SignUpConfirmDialog.ISelectedConfirmed {
                                    override fun onSelectedConfirmed() {
                                        onConfirmBooking?.invoke()
                                    }
                                }).apply {
                                    this.setCallBackFromPTL(isFromPTL)
                                }
                            signUpConfirmDialog.show()
                        }

                        is ResultWrapper.Error -> {
                            DataTrackingHelper.trackUpgradeAccount(
                                isSuccess = false,
                                message = result.message
                            )
                            AlertUtils.showToastError(requireContext(), result.message)
                        }

                        is ResultWrapper.Exception -> {
                            DataTrackingHelper.trackUpgradeAccount(
                                isSuccess = false,
                                message = result.throwable.message.orEmpty()
                            )
                            result.throwable.printStackTrace()
                            result.throwable.message?.let {
                                AlertUtils.showToastError(requireContext(), it)
                            } ?: result.throwable.localizedMessage?.let {
                                AlertUtils.showToastError(requireContext(), it)
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * The default argument stores a no-op, so the OTP success path always has something to invoke.
     */
    fun setCallBackSignUpSuccess(onSignUpSuccess: () -> Unit = {}) {
        this.onSignUpSuccess = onSignUpSuccess
    }

    companion object {
        /**
         * A value of 1 means any non-empty email passes the length test.
         */
        private const val MIN_EMAIL_LENGTH = 1
        /**
         * Passwords shorter than six characters are rejected: "12345" fails and "123456" passes.
         */
        private const val MIN_PASSWORD_LENGTH = 6
        /**
         * No when in this class matches this value, so a deep-link origin follows the else
         * branches.
         */
        const val FROM_DEEP_LINK = "Deeplink"
        const val FROM_MAIN = "FROM_MAIN"
        const val FROM_STEP_3 = "FROM_STEP_3"
        const val FROM_SIGN_IN = "FROM_SIGN_IN"
        const val FROM_ASSIGN_DRIVER = "FROM_ASSIGN_DRIVER"
        const val FROM_SIGN_IN_VIA_OTP = "FROM_SIGN_IN_VIA_OTP"
    }
}
