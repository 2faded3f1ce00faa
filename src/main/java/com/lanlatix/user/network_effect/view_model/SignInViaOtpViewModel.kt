/*
 * Signs a user in with a one-time code sent to a phone number. The user picks a country and asks
 * for a code. Then they submit the code, plus a password when the server asks for one, and the
 * returned access token is saved. callApiGetOtp stores the server's response, and later steps read
 * the countdown length, the customer id and the password requirement from it. callApiSignInViaOtp
 * saves the token and then loads and stores the customer profile. Screen progress goes out through
 * a StateFlow of view states, while field values live in Compose state.
 */
package com.lanlatix.user.network_effect.view_model

import android.content.Context
import android.os.CountDownTimer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.R
import com.lanlatix.user.activity.HandleReactNativeModule
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CountryDialog
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.apiresult.GetOtpCodeResponse
import com.lanlatix.user.model.apiresult.SignInViaOtpResponse
import com.lanlatix.user.networking.RequestParamUtils
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SignInViaOtpViewModel(
    private val authenticationRepository: NewAuthenticationRepository,
    private val customerRepository: CustomerRepository,
) : ViewModel() {

    /**
     * Kept so pauseTimer can cancel a countdown that is still running.
     */
    private var countDownTimer: CountDownTimer? = null

    var selectedCountryCode by mutableStateOf("")

    var isGetOtpSuccess by mutableStateOf(false)

    var phoneNumber by mutableStateOf("")

    var otpCode by mutableStateOf("")

    var password by mutableStateOf("")

    /**
     * True from startTimer until pauseTimer runs. While it is true, callApiGetOtp will not request
     * another code.
     */
    private var isPlaying by mutableStateOf(false)
    var timeRemaining by mutableStateOf(0)

    private val _state = MutableStateFlow<SignInViaOtpViewState>(SignInViaOtpViewState.Loaded)
    val state: StateFlow<SignInViaOtpViewState> get() = _state

    /**
     * Stays null until the first code request succeeds. Until then shouldSetPassword is false, the
     * customer id sent at sign-in is null, and the countdown uses its 10-second default.
     */
    private var getOtpCodeResponse: GetOtpCodeResponse? = null

    private var countryDialog: CountryDialog? = null

    var countryModelList: List<CountryModel>? = null
    var alphabetModelList: List<AlphabetLetterModel>? = null

    var needShowProgressDialog by mutableStateOf(false)

    /**
     * Built once from otpCode with the cursor at the end. Since otpCode starts empty, this is
     * empty text with the cursor at 0. This class does not resync it when otpCode changes later.
     */
    var otpValueState by mutableStateOf(TextFieldValue(otpCode, TextRange(otpCode.length)))

    var otpValue by mutableStateOf(otpValueState.copy(text = otpCode))

    /**
     * Only prints the stack trace. It is attached only to the coroutine that persists the country
     * code.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Starting only when idle keeps a second timer from running alongside the first.
     */
    private fun handleCountDownTimer() {
        if (!isPlaying) {
            startTimer()
        }
    }

    /**
     * Runs when the countdown finishes and when the phone number changes. Either way, a new code
     * can then be requested.
     */
    private fun pauseTimer() {
        timeRemaining = 0
        isPlaying = false
        countDownTimer?.cancel()
    }

    private fun startTimer() {
        // Falls back to 10 seconds when the server gives no period
        val totalSeconds = getOtpCodeResponse?.period ?: 10
        isPlaying = true
        // A period of 30 gives 30,000 ms with one-second ticks. Integer division truncates, so
        // 29,400 ms left shows as 29.
        countDownTimer = object : CountDownTimer(totalSeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeRemaining = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                pauseTimer()
            }
        }.start()
    }

    fun onSelectCountry(context: Context) {
        // Keeps a second dialog from opening over one already showing.
        if (countryDialog?.isShowing == true) return

        // countryModelList must already hold a mutable list before this runs, or the cast fails.
        countryDialog = CountryDialog(context, countryModelList as MutableList<CountryModel>,
            alphabetModelList)
        countryDialog?.setICallBack(object : CountryDialog.ICountryCallBack {
            override fun onItemSelected(countryModel: CountryModel) {
                val newCountryCode = countryModel.country_code
                // The choice is written to the backup preference and the app-wide code before the
                // view model's own value is updated.
                DSharedPref.backupCountryCode = newCountryCode
                MainApplication.country_code = newCountryCode
                setSelectedCountryCode(context, newCountryCode)
            }
        })

        countryDialog?.show()
    }

    fun setSelectedCountryCode(context: Context, countryCode: String?) {
        // A repeated selection does nothing. A changed one is also persisted on the IO dispatcher.
        if (countryCode != selectedCountryCode) {
            this.selectedCountryCode = countryCode.toString()
            viewModelScope.launch(coroutineExceptionHandler) {
                withContext(Dispatchers.IO) {
                    RequestParamUtils.persistSelectedCountryCode(context, countryCode)
                }
            }
        }
    }

    fun callApiGetOtp(context: Context, isRetry: Boolean = false) {
        // While a countdown runs, the request is ignored. This limits resends until the timer ends
        // or the phone number changes.
        if (isPlaying) return

        _state.value = SignInViaOtpViewState.Loading
        val phoneUtil = PhoneNumberUtil.getInstance()
        // Region "sg" becomes "SG", which maps to calling code 65. With phoneNumber "91234567"
        // this gives "+6591234567".
        val number = "+" + phoneUtil.getCountryCodeForRegion(selectedCountryCode.uppercase(Locale.getDefault())) + phoneNumber

        viewModelScope.launch {
            val result = authenticationRepository.getOtpCode(number, selectedCountryCode)

            when (result) {
                is ResultWrapper.Success -> {
                    getOtpCodeResponse = result.value
                    isGetOtpSuccess = true

                    _state.value = SignInViaOtpViewState.GetOtpSuccess

                    // The countdown starts only after a successful request, so it can use the
                    // period the server just returned.
                    handleCountDownTimer()
                }

                is ResultWrapper.Failure -> {
                    // State is set to Loaded both in the error callback and right after it. The
                    // screen leaves Loading whether or not the callback runs.
                    ResponseUtils.handleError(context, result.error) {
                        _state.value = SignInViaOtpViewState.Loaded
                    }

                    _state.value = SignInViaOtpViewState.Loaded
                }
            }
        }
    }

    fun shouldSetPassword(): Boolean {
        return getOtpCodeResponse?.shouldSetPassword == true
    }

    fun callApiSignInViaOtp(context: Context) {
        // Stays true through the profile fetch in onSignInViaOtpSuccess, which clears it. The
        // failure branch below also clears it.
        needShowProgressDialog = true

        viewModelScope.launch {
            // Taken from the stored code response. It is null if no code request has succeeded.
            val customerId = getOtpCodeResponse?.customerId

            val result = authenticationRepository.signInViaOtp(otpCode, customerId, password)

            when (result) {
                is ResultWrapper.Success -> {
                    onSignInViaOtpSuccess(context, result.value)
                }

                is ResultWrapper.Failure -> {
                    needShowProgressDialog = false
                    ResponseUtils.handleError(context, result.error) {
                        _state.value = SignInViaOtpViewState.Loaded
                    }

                    _state.value = SignInViaOtpViewState.Loaded
                }
            }
        }
    }

    fun onSignInViaOtpSuccess(context: Context, signInViaOtpResponse: SignInViaOtpResponse) {
        // The token is stored before the customer profile request is made.
        DSharedPref.UserData.accessToken = signInViaOtpResponse.accessToken.toString()

        // The request runs on the IO scheduler and results come back on the main thread, where
        // Compose state and the flow are updated.
        customerRepository.getCustomerInfo(null).subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ jsonObjectCustomerInfo: JSONObject ->
                needShowProgressDialog = false

                // The profile sits under the "object" key of the response.
                val customer = Gson().fromJson(
                    jsonObjectCustomerInfo.getJSONObject("object").toString(),
                    Customer::class.java
                )
                DSharedPref.UserData.saveCustomer(customer)
                // Sent only after the customer is saved, so the data sent reflects the new user.
                HandleReactNativeModule.sendEventToReactNative(
                    "COMMON/SET_USER_INFO",
                    RequestParamUtils.getCustomerForRN(),
                )

                val phone = jsonObjectCustomerInfo.getJSONObject("object").getString("phone")
                // org.json returns the text "null" for a JSON null, so that value is not saved as
                // a phone number.
                if (phone != "null") {
                    DSharedPref.latestPhoneNumber = phone
                }

                // When the server asked for a password, the account is treated as new and tracked
                // as a sign-up. Otherwise the user's id is set and a login is tracked.
                if (shouldSetPassword()) {
                    MoengageHelper.trackUserSignUp(context, "OTP", customer.phone, customer.id)
                } else {
                    MoengageHelper.setUniqueId(context, customer.id.toString())
                    MoengageHelper.trackLogin(
                        context,
                        "OTP",
                        customer.first_name,
                        customer.last_name
                    )
                }

                // Reached only after the profile, phone and tracking steps are done.
                _state.value = SignInViaOtpViewState.SignInSuccess
            }) { error: Throwable ->
                needShowProgressDialog = false

                ResponseUtils.handleError(context, error) {
                    _state.value = SignInViaOtpViewState.Loaded
                }

                _state.value = SignInViaOtpViewState.Loaded
            }
    }

    fun preFillPhone(context: Context, phone: String) {
        // The prefill runs on the IO dispatcher, so it stays off the main thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                RequestParamUtils.preFillPhoneInBackground(context, phone)
            }
        }
    }

    fun onClickOnTrackMyDelivery(context: Context) {
        // Checks run in order, and the first failure shows a dialog and stops. The password checks
        // apply only when the server requires one, so "abc12", at five characters, is rejected.
        if (phoneNumber.isEmpty()) {
            CommonDialog.showInfoDialog(context, context.resources.getString(R.string.error_phone_invalid))
            return
        }

        if (otpCode.isEmpty()) {
            CommonDialog.showInfoDialog(context, context.resources.getString(R.string.error_otp_empty))
            return
        }

        if (shouldSetPassword() && password.isEmpty()) {
            CommonDialog.showInfoDialog(context, context.resources.getString(R.string.error_password_empty))
            return
        }

        if (shouldSetPassword() && password.length < 6) {
            CommonDialog.showInfoDialog(context, context.resources.getString(R.string.txt_err_password))
            return
        }

        // Reached only when every applicable field passed.
        callApiSignInViaOtp(context)
    }

    fun onPhoneNumberChange() {
        // Clearing the success flag and stopping the countdown lets a code be requested for the
        // new number at once.
        isGetOtpSuccess = false

        pauseTimer()
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        super.onCleared()
    }
}
