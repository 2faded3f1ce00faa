package com.lanlatix.user.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.lanlatix.coreUI.ZProgressHUD
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.fragment.TopBarFragment
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.networking.RequestParamUtils
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.editPhone.EditPhoneActivity
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.extensions.bindView
import com.google.gson.Gson

import java.net.HttpURLConnection

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject

/**
 * Drives SMS passcode entry: a hidden EditText takes the typing, onTextChanged copies each
 * character into four digit views, and the fourth character sends the whole text once for
 * verification. A successful check saves the customer and token and leaves the screen. A failed
 * check clears the input. The resend button stays hidden behind a countdown that lengthens after
 * each successful resend.
 */
class PassCodeActivity : BaseActivity(), TextWatcher {

    /**
     * Starts at 1 and goes up by one only when a successful-resend dialog is dismissed.
     * remainingTimer and textCountDown both map it to a wait: 1 is 30 s, 2 is 1 min, 3 is 3 min, 4
     * is 5 min, and 5 or more is 30 min.
     */
    private var mCountResendSMS = 1
    /**
     * Only one timer is kept; starting a new countdown cancels the previous one first, so two
     * timers never toggle the same views.
     */
    private var mCountDownTimer: CountDownTimer? = null
    private var progressHUD: ZProgressHUD? = null
    private val authenticationRepository: NewAuthenticationRepository by inject()

    /**
     * Read from the launching extras or from the edit-phone result. Resend and verify both
     * dereference it with !!, so the launching intent must carry extras. It is written to
     * preferences only after verification succeeds.
     */
    private var accessToken: String? = null

    private val btnEditNumber by bindView<Button>(R.id.btnEditNumber)
    private val btnResendSMS by bindView<Button>(R.id.btnResendSMS)
    private val verificationTxtHiddenCode by bindView<EditText>(R.id.verification_txt_hidden_code)
    private val tvCountDownToResendSmS by bindView<TextView>(R.id.tvCountDownToResendSmS)
    private val verificationTxtDigit1 by bindView<TextView>(R.id.verification_txt_digit_1)
    private val verificationTxtDigit2 by bindView<TextView>(R.id.verification_txt_digit_2)
    private val verificationTxtDigit3 by bindView<TextView>(R.id.verification_txt_digit_3)
    private val verificationTxtDigit4 by bindView<TextView>(R.id.verification_txt_digit_4)

    /**
     * Raw customer JSON string; on success its "object" member is parsed into a Customer.
     */
    private var customerObject: String? = null

    /**
     * Set when a verify request is sent and cleared when its result is handled. This keeps a
     * fourth-character text change from firing a second request while one is pending.
     */
    private var mCallApiVerifySMSHasRinging = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passcode)

        //clear access token while the OTP is being checked
        DSharedPref.UserData.clearAccessToken()
        initTopView()
        initView()
    }

    private fun initTopView() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.topView, TopBarFragment())
            .commit()
    }

    private fun initView() {
        // If extras are absent, customerObject and accessToken stay null. The "" default applies
        // only when the token key is missing from a present bundle.
        val bundle = intent.extras
        if (null != bundle) {
            customerObject = bundle.getString("CUSTOMER MODEL")
            accessToken = bundle.getString("BUNDLE_ACCESS_TOKEN", "")
        }

        btnEditNumber.setOnClickListener {
            // Forwards the whole current extras bundle, which must be non-null here, to
            // EditPhoneActivity. The reply comes back in onActivityResult under
            // REQ_PASS_CODE_EDIT_PHONE.
            val bundle1 = intent.extras!!
            val intent = Intent(this@PassCodeActivity, EditPhoneActivity::class.java)
            intent.putExtras(bundle1)
            startActivityForResult(intent, REQ_PASS_CODE_EDIT_PHONE)
        }

        btnResendSMS.setOnClickListener { resendSmsToken() }
        // The field only gathers input; the four digit views display the code, so the cursor is
        // hidden.
        verificationTxtHiddenCode.isCursorVisible = false
        verificationTxtHiddenCode.addTextChangedListener(this)

        // Starts the first countdown right away, so resend stays hidden for the first 30 seconds.
        startTimerCountDownToShowResendButton()
    }

    private fun resendSmsToken() {
        // A non-cancelable dialog blocks further taps while the request runs; both result branches
        // dismiss it.
        val progressDialog = ProgressDialog.show(this, null, null, true)
        progressDialog?.setCancelable(false)

        // launchWhenStarted suspends the block while the activity is below STARTED, so dialogs
        // open only while the screen is visible.
        lifecycleScope.launchWhenStarted {
            when (val status = authenticationRepository.resendSmsToken(accessToken!!)) {
                is ResultWrapper.Success -> {
                    progressDialog?.dismiss()
                    onResendSmsTokenSuccess()
                }
                is ResultWrapper.Failure -> {
                    progressDialog?.dismiss()
                    onResendSmsTokenFailure(status.error)
                }
            }
        }
    }

    private fun onResendSmsTokenSuccess() {
        // The counter rises and the timer restarts only after the user closes the info dialog.
        // After the first resend, for example, the count becomes 2 and the next wait is 60 s.
        CommonDialog.showInfoDialog(this, resources.getString(R.string.txt_resend_sms)).setOnDismissListener {
            mCountResendSMS += 1
            startTimerCountDownToShowResendButton()
        }
    }

    private fun onResendSmsTokenFailure(throwable: Throwable) {
        // No dialog is shown once the activity is finishing.
        if (this.isFinishing) {
            return
        }

        val responseError = ResponseUtils.getError(this, throwable)

        // HTTP 503 gets a maintenance title and icon; any other error shows only the message.
        if (responseError.statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            CommonDialog.showInfoDialog(this, getString(R.string.message_title_server_mantenance), responseError.error).loadHeaderIconResource(R.drawable.ic_sv_maintenance)
        } else {
            CommonDialog.showInfoDialog(this, responseError.error)
        }
    }

    private fun startTimerCountDownToShowResendButton() {
        // The full-interval label is shown before the first tick, because CountDownTimer's first
        // onTick comes only after start.
        tvCountDownToResendSmS.text = textCountDown
        tvCountDownToResendSmS.visibility = View.VISIBLE
        btnResendSMS.visibility = View.INVISIBLE
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }

        // Ticks every 1000 ms. The duration is read from remainingTimer at creation, so
        // mCountResendSMS must be updated before this method is called.
        mCountDownTimer = object : CountDownTimer(remainingTimer, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The first round shows seconds only; later rounds split the time into minutes and
                // seconds. With 185000 ms left: 185 s, minutes 3, second 5, giving "3 <minutes> 5
                // <seconds>". At 60000 ms: "1 <minute> 0 <second>", singular because 0 is not
                // above 1.
                if (mCountResendSMS == 1) {
                    // Integer division truncates, so 29400 ms shows as 29.
                    val counter = (millisUntilFinished / 1000).toInt()
                    var units: String
                    units = if (counter > 1) {
                        getString(R.string.txt_count_down_seconds)
                    } else {
                        getString(R.string.txt_count_down_second)
                    }
                    val textCountDown = "$counter $units"
                    tvCountDownToResendSmS!!.text = textCountDown
                } else {
                    val onlySeconds = (millisUntilFinished / 1000).toInt()
                    val minutes = onlySeconds / 60
                    val second = onlySeconds % 60
                    var secondUnit: String
                    secondUnit = if (second > 1) {
                        getString(R.string.txt_count_down_seconds)
                    } else {
                        getString(R.string.txt_count_down_second)
                    }
                    var textCountDown = "$second $secondUnit"
                    if (minutes > 0) {
                        var minuteUnit: String
                        minuteUnit = if (minutes > 1) {
                            getString(R.string.txt_count_down_minutes)
                        } else {
                            getString(R.string.txt_count_down_minute)
                        }
                        textCountDown = "$minutes $minuteUnit $textCountDown"
                    }
                    tvCountDownToResendSmS!!.text = textCountDown
                }
            }

            override fun onFinish() {
                // When the wait ends, the label is removed from layout and the resend button,
                // previously INVISIBLE, takes its place.
                tvCountDownToResendSmS!!.visibility = View.GONE
                btnResendSMS!!.visibility = View.VISIBLE
            }
        }.start()
    }

    /**
     * Duration in milliseconds for the current round. It must stay in step with textCountDown.
     */
    private val remainingTimer: Long
        get() {
            if (mCountResendSMS == 1) {
                return TIME_TO_RESEND_SMS_30_SECONDS //30 seconds
            } else if (mCountResendSMS == 2) {
                return TIME_TO_RESEND_SMS_1_MINUTE //1 minutes
            } else if (mCountResendSMS == 3) {
                return TIME_TO_RESEND_SMS_3_MINUTES //3 minutes
            } else if (mCountResendSMS == 4) {
                return TIME_TO_RESEND_SMS_5_MINUTES //5 minutes
            }
            return TIME_TO_RESEND_SMS_30_MINUTES
        }

    /**
     * Starting label for the same mapping as remainingTimer, shown before the timer's first tick.
     */
    private val textCountDown: String?
        get() {
            return if (mCountResendSMS == 1) {
                "30 " + getString(R.string.txt_count_down_seconds) //30 seconds
            } else if (mCountResendSMS == 2) {
                "1 " + getString(R.string.txt_count_down_minute) //1 minutes
            } else if (mCountResendSMS == 3) {
                "3 " + getString(R.string.txt_count_down_minutes) //3 minutes
            } else if (mCountResendSMS == 4) {
                "5 " + getString(R.string.txt_count_down_minutes) //5 minutes
            } else "30 " + getString(R.string.txt_count_down_minutes)
        }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    /**
     * charSequence is the hidden field's full text. Each of the first three digit views gets the
     * character at its index, or "" when the text is shorter, so deleting clears trailing digits.
     * For example, "12" shows "1", "2", "", "".
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        val charSequenceLengh = charSequence.length

        if (charSequenceLengh > 0) {
            val data = verificationTxtHiddenCode!!.text.toString().substring(0, 1)
            verificationTxtDigit1!!.text = data
        } else {
            verificationTxtDigit1!!.text = ""
        }

        if (charSequenceLengh > 1) {
            val data = verificationTxtHiddenCode!!.text.toString().substring(1, 2)
            verificationTxtDigit2!!.text = data
        } else {
            verificationTxtDigit2!!.text = ""
        }

        if (charSequenceLengh > 2) {
            val data = verificationTxtHiddenCode!!.text.toString().substring(2, 3)
            verificationTxtDigit3!!.text = data
        } else {
            verificationTxtDigit3!!.text = ""
        }

        // Only with four or more characters and no request pending does this show the fourth
        // character and send the code. The whole field text is sent, and characters past the
        // fourth are never displayed.
        if (charSequenceLengh > 3) {
            if (!mCallApiVerifySMSHasRinging) {
                mCallApiVerifySMSHasRinging = true
                val data = verificationTxtHiddenCode!!.text.toString().substring(3, 4)
                verificationTxtDigit4!!.text = data

                //call api
                sendPassCode()
            }
        } else {
            verificationTxtDigit4!!.text = ""
        }
    }

    override fun afterTextChanged(editable: Editable) {}

    private fun sendPassCode() {
        // A new HUD is made on each send and kept in the field, so the failure handler can dismiss
        // it too.
        progressHUD = ZProgressHUD(this)
        progressHUD!!.setMessage("")
        progressHUD?.setCancelable(false)
        progressHUD?.show()

        lifecycleScope.launchWhenStarted {
            // Sends the hidden field's full text together with the current token.
            when (val status = authenticationRepository.verifySmsToken(verificationTxtHiddenCode!!.text.toString(), accessToken!!)) {
                is ResultWrapper.Success -> {
                    progressHUD?.dismiss()
                    onVerifySmsTokenSuccess()
                }
                is ResultWrapper.Failure -> {
                    progressHUD?.dismiss()
                    onVerifySmsTokenFailure(status.error)
                }
            }
        }
    }

    private fun onVerifySmsTokenSuccess() {
        // Clears the guard so a later entry can verify again.
        mCallApiVerifySMSHasRinging = false
        try {
            // A JSONException is only logged, so the token is still saved and navigation still
            // proceeds.
            val userObject = JSONObject(customerObject)
            val objectValue = userObject.getJSONObject("object")

            val mCustomer = Gson().fromJson(objectValue.toString(), Customer::class.java)
            DSharedPref.UserData.saveCustomer(mCustomer, true)
        } catch (ex: JSONException) {
            Logger.e("ExceptionLog", ex)
        }

        FireBaseTrackerManager.trackErrorAccessToken(accessToken.toString(), "PassCodeActivty.sendPassCode")
        // The token cleared in onCreate is restored only here, after the code is accepted.
        DSharedPref.UserData.accessToken = accessToken!!

        //send info to RN
        HandleReactNativeModule.sendEventToReactNative("COMMON/SET_USER_INFO", RequestParamUtils.customerForRN)

        // In the step-3 or assign-driver flow, both flags are reset and the caller receives
        // RESULT_OK.
        if (MainApplication.isFromStep3 || MainApplication.isFromAssignDriver) {
            val intentResult = Intent()
            intentResult.putExtra(
                "INTENT_FROM_VIEW",
                if (MainApplication.isFromStep3) "FROM_STEP_3" else if (MainApplication.isFromAssignDriver) "FROM_ASSIGN_DRIVER" else ""
            )
            MainApplication.isFromStep3 = false
            MainApplication.isFromAssignDriver = false
            intentResult.putExtra("INTENT_IS_SIGN_UP_SUCCESS", true)
            setResult(RESULT_OK, intentResult)
            finish()
        } else {
            // With the front page off, MainActivity starts with NEW_TASK|CLEAR_TASK, replacing the
            // task's back stack. Otherwise a dismiss-popup event is posted and the landing page
            // opens. Either way this screen finishes.
            if (!StaticVariables.isTurnOnFrontPage) {
                val mIntent = Intent(this, MainActivity::class.java)
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                this.startActivity(mIntent)
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                this.setResult(RESULT_OK)
            } else {
                EventBus.getDefault().post(BaseEvent("EVENT_DISMISS_POPUP"))
                ScreenUtils.openLandingPage(this@PassCodeActivity, false)
            }
            this.finish()
        }
    }

    private fun onVerifySmsTokenFailure(throwable: Throwable) {
        val responseError = ResponseUtils.getError(this, throwable)
        // The dismiss listener empties the hidden field. That fires onTextChanged with empty text,
        // and the digit views are cleared as well.
        mCallApiVerifySMSHasRinging = false
        progressHUD?.dismiss()

        CommonDialog.showInfoDialog(this, responseError.error).setOnDismissListener {
            verificationTxtHiddenCode!!.setText("")
            verificationTxtDigit1!!.text = ""
            verificationTxtDigit2!!.text = ""
            verificationTxtDigit3!!.text = ""
            verificationTxtDigit4!!.text = ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An edit-phone result replaces the customer JSON and token, and merges its extras into
        // this activity's intent, so a later Edit tap forwards the updated data.
        if (resultCode == RESULT_OK && requestCode == REQ_PASS_CODE_EDIT_PHONE) {
            if (data != null && data.extras != null) {
                val extra = data.extras
                customerObject = extra!!.getString("CUSTOMER MODEL")
                accessToken = extra.getString("BUNDLE_ACCESS_TOKEN", "")
                intent.putExtras(extra)
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            this.setResult(RESULT_OK)
            this.finish()
        }
    }

    override fun onDestroy() {
        mCountDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Public request code used when launching EditPhoneActivity from this screen.
         */
        const val REQ_PASS_CODE_EDIT_PHONE = 100

        /**
         * Durations are in milliseconds, as CountDownTimer expects.
         */
        private const val TIME_TO_RESEND_SMS_30_SECONDS = (1000 * 30 //30 seconds
                ).toLong()
        private const val TIME_TO_RESEND_SMS_1_MINUTE = (1000 * 60 * 1 //1 minute
                ).toLong()
        private const val TIME_TO_RESEND_SMS_3_MINUTES = (1000 * 60 * 3 //3 minutes
                ).toLong()
        private const val TIME_TO_RESEND_SMS_5_MINUTES = (1000 * 60 * 5 //5 minutes
                ).toLong()
        private const val TIME_TO_RESEND_SMS_30_MINUTES = (1000 * 60 * 30 //30 minutes
                ).toLong()
        const val TAG = "PassCodeActivity"
    }
}
