/*
 * Lets a user request a password reset by phone number. The screen pre-fills the last stored phone
 * number, moves any leading dialling code into the country picker, and on tap sends the dialling
 * code plus the number to the authentication repository. The country list and alphabet index are
 * shared state, rebuilt whenever the selected country changes, and both the picker dialog and the
 * phone filter read them. The request runs in lifecycleScope. A progress HUD shown before the call
 * is dismissed by the success or failure handler, and success closes the activity once its dialog
 * is dismissed.
 */
package com.lanlatix.user.activity

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.lanlatix.coreUI.ZProgressHUD
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.databinding.ActivityForgetPasswordBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CountryDialog
import com.lanlatix.user.fragment.TopBarFragment
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.setInputTypeOnlyNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.koin.android.ext.android.inject
import java.util.ArrayList
import java.util.Locale

class ForgetPasswordActivity : BaseActivity() {
    companion object {
        private const val TAG = "ForgetPasswordActivity"
    }

    /**
     * Koin resolves this lazily on first use, which happens only inside the coroutine started by
     * callApiForgetPassword.
     */
    private val authenticationRepository: NewAuthenticationRepository by inject()

    private lateinit var binding: ActivityForgetPasswordBinding

    /**
     * A new HUD is created on each button tap and dismissed by the success or failure handler; it
     * stays null until the first tap.
     */
    private var progressHUD: ZProgressHUD? = null

    /**
     * Kept so onSelectCountry can refuse to open a second picker while one is already showing.
     */
    private var countryDialog: CountryDialog? = null
    /**
     * This list and alphabetList are rebuilt together by Utils.configCountryAndAlphabet each time
     * the country changes, and the picker receives these same instances.
     */
    private var countryModelList: List<CountryModel>? = null
    private var alphabetList: List<AlphabetLetterModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password)
    }

    /**
     * Setup runs in onStart rather than onCreate, so it repeats every time the activity becomes
     * visible again: it re-reads the stored phone, re-registers listeners and replaces the top bar
     * fragment.
     */
    override fun onStart() {
        super.onStart()
        initView()
        initTopView()
    }

    private fun initTopView() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.forget_password_topView, TopBarFragment())
            .commit()
    }

    private fun initView() {
        binding.editPhone.setInputTypeOnlyNumber()

        val html =
            Html.fromHtml(
                getString(R.string.lbl_forgot),
            )
        val text = SpannableString(html)
        binding.forgetPasswordTxtInfo.text = text

        // Pre-fills the field with the last phone number saved in preferences; an empty value
        // leaves the field untouched.
        val backUpPhone = DSharedPref.latestPhoneNumber
        if (!TextUtils.isEmpty(backUpPhone)) {
            binding.editPhone.setText(backUpPhone)
        }

        binding.forgetPasswordBtnNewPassword.setOnClickListener {
            // Only a completely empty field is rejected here; any other content goes to the server
            // as typed.
            if (binding.editPhone.text?.length == 0) {
                CommonDialog.showInfoDialog(
                    this,
                    resources.getString(R.string.error_phone_invalid),
                )
                return@setOnClickListener
            }
            // Moves any dialling code typed into the field over to the country picker first, so
            // the prefix is not sent twice.
            filterPhoneIfExist()
            // Example: tvCountryCode "+65" and field "91234567" give "+6591234567".
            val phoneNumber = binding.tvCountryCode.text.toString() + binding.editPhone.text.toString()
            progressHUD = ZProgressHUD(this)
            progressHUD!!.setMessage("")
            progressHUD!!.setCancelable(false)
            progressHUD!!.show()
            callApiForgetPassword(phoneNumber)
        }

        countryModelList = Utils.getLocalCountries(this, MainApplication.country_code, false)
        alphabetList = ArrayList<AlphabetLetterModel>()
        Utils.configCountryAndAlphabet(countryModelList, alphabetList)

        // Shows the flag of the app-wide current country before any code is detected in the stored
        // phone.
        ImageUtil.loadImageViewResource(this, MainApplication.country_code, binding.ivCountry)

        countryModelList = Utils.getLocalCountries(this, MainApplication.country_code, false)
        alphabetList = ArrayList()
        Utils.configCountryAndAlphabet(
            countryModelList as MutableList<CountryModel>,
            alphabetList as ArrayList<AlphabetLetterModel>,
        )

        val number = binding.editPhone.text.toString()

        // countryCodeFilter strips a recognised prefix, and the next call finds the matching
        // region; both read the original text, so the field is overwritten only after both have
        // run.
        val newNumber = Utils.countryCodeFilter(countryModelList, number)
        val countryCode = Utils.getCountryCodefromString(countryModelList, binding.editPhone.text.toString())
        binding.editPhone.setText(newNumber)
        // If a region is found, the UI switches to it and the lists are rebuilt; otherwise the
        // app-wide default country is shown.
        if (!TextUtils.isEmpty(countryCode)) {
            onUpdateCountryCodeUI(countryCode)
            countryModelList = Utils.getLocalCountries(this, MainApplication.country_code, false)
            alphabetList = ArrayList()
            Utils.configCountryAndAlphabet(
                countryModelList as MutableList<CountryModel>,
                alphabetList as ArrayList<AlphabetLetterModel>,
            )
        } else {
            onUpdateCountryCodeUI(MainApplication.country_code)
        }

        binding.rlCountry.setOnClickListener {
            onSelectCountry()
        }

        binding.llCountryCode.setOnClickListener {
            onSelectCountry()
        }
    }

    /**
     * Runs the same detection as initView but has no fallback: if no prefix is found, the country
     * already selected stays as it is.
     */
    private fun filterPhoneIfExist() {
        val number: String = binding.editPhone.text.toString()
        val newNumber: String = Utils.countryCodeFilter(countryModelList, number)

        val countryCode = Utils.getCountryCodefromString(countryModelList, binding.editPhone.text.toString())
        binding.editPhone.setText(newNumber)
        if (!TextUtils.isEmpty(countryCode)) {
            onUpdateCountryCodeUI(countryCode)
            countryModelList = Utils.getLocalCountries(this, MainApplication.country_code, false)
            alphabetList = ArrayList()
            Utils.configCountryAndAlphabet(
                countryModelList as MutableList<CountryModel>,
                alphabetList as ArrayList<AlphabetLetterModel>,
            )
        }
    }

    private fun onSelectCountry() {
        if (countryDialog != null && countryDialog!!.isShowing) {
            return
        }

        // The dialog receives the current list instances; after a selection they are replaced, not
        // edited in place.
        countryDialog = CountryDialog(this, countryModelList as MutableList<CountryModel>, alphabetList)
        countryDialog!!.setICallBack(object : CountryDialog.ICountryCallBack {
            override fun onItemSelected(countryModel: CountryModel) {
                // The selection is saved to preferences and written to
                // MainApplication.country_code, so the list rebuild below and later screens use it
                // as the default.
                val countryCode = countryModel.country_code
                DSharedPref.backupCountryCode = countryCode
                MainApplication.country_code = countryCode
                onUpdateCountryCodeUI(countryModel.country_code)
                countryModelList = Utils.getLocalCountries(this@ForgetPasswordActivity, MainApplication.country_code, false)
                alphabetList = ArrayList()
                Utils.configCountryAndAlphabet(
                    countryModelList as MutableList<CountryModel>,
                    alphabetList as ArrayList<AlphabetLetterModel>,
                )
            }
        })
        countryDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * A null value leaves the flag and code unchanged. Example: "sg" is uppercased to "SG",
     * libphonenumber maps it to 65, and the label becomes "+65"; an unknown region maps to 0,
     * giving "+0".
     */
    private fun onUpdateCountryCodeUI(countryCodes: String?) {
        if (countryCodes != null) {
            ImageUtil.loadImageViewResource(this, countryCodes, binding.ivCountry)
            binding.tvCountryCode.text =
                "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(
                    countryCodes.uppercase(Locale.getDefault()),
                )
        }
    }

    private fun callApiForgetPassword(email: String) {
        // launchWhenStarted suspends the block while the activity is stopped, so the result
        // handlers run only while it is started.
        lifecycleScope.launchWhenStarted {
            // The value passed in is the dialling code plus phone number built in the click
            // listener.
            when (val result = authenticationRepository.forgotPassword(email)) {
                is ResultWrapper.Success -> onForgetPasswordSuccess()
                is ResultWrapper.Failure -> {
                    onForgetPasswordFailure(email, result.error)
                }
            }
        }
    }

    private fun onForgetPasswordFailure(
        email: String,
        value: Throwable,
    ) {
        // Dismissed only if still showing, because a retry from the network dialog calls this
        // handler again without opening a new HUD.
        if (progressHUD != null && progressHUD!!.isShowing()) {
            progressHUD!!.dismiss()
        }
        var stringError =
            ResponseUtils.getError(
                this,
                value,
            )
        // For status 4004, a network dialog is offered whose action retries the same request with
        // the same phone value.
        if (stringError.statusCode == 4004) {
            CommonDialog.checkAndShowDialogNetwork(this, stringError) {
                callApiForgetPassword(email)
                null
            }
            return
        }

        // Status 503 gets a maintenance-titled dialog with its own icon and returns early, so the
        // generic error dialog below is not shown.
        if (stringError.statusCode == 503) {
            CommonDialog
                .showInfoDialog(
                    this,
                    getString(R.string.message_title_server_mantenance),
                    stringError.error,
                ).loadHeaderIconResource(R.drawable.ic_sv_maintenance)
            return
        }
        CommonDialog.showInfoDialog(this, stringError.error)
    }

    /**
     * The screen closes only when the confirmation dialog is dismissed. The field's current text,
     * without the dialling code, is stored as the latest login name.
     */
    private fun onForgetPasswordSuccess() {
        progressHUD!!.dismiss()
        CommonDialog
            .showInfoDialog(
                this@ForgetPasswordActivity,
                getString(R.string.hint_forget_password),
            ).setOnDismissListener {
                finish()
            }
        DSharedPref.latestLoginName = binding.editPhone.text.toString()
    }

    override fun onStop() {
        super.onStop()
    }
}
