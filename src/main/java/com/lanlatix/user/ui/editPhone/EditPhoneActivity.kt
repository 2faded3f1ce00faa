/*
 * Changes the phone number of an account that is still waiting for its SMS passcode (opened from
 * PassCodeActivity and SignUpConfirmDialog with the customer JSON and the access token in the
 * extras). The number is typed after a country picker (a typed "+<code>" prefix picks the country
 * too) and sent through EditPhoneViewModel. On success the server's customer and token replace
 * the extras: they go back to PassCodeActivity as the result and to SignUpConfirmDialog as an
 * EditNumberEvent, and the new number becomes the latest login name that the dialog shows.
 */
package com.lanlatix.user.ui.editPhone

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CountryDialog
import com.lanlatix.user.fragment.TopBarFragment
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.EditNumberEvent
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.bindView
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keeps the chosen country in countryCode and its calling code in tvCountryCode, and sets both
 * only through onUpdateCountryCodeUI, which the start-up default, the picker and onSave all go
 * through. onSave reads the shown prefix back out of tvCountryCode to build the full number, so
 * the prefix on screen is the one sent. The update is a flow collected in lifecycleScope: it shows
 * the progress HUD on Loading and hides it on either outcome. onPhoneUpdated then hands the result
 * out and finishes the activity.
 */
class EditPhoneActivity : BaseActivity() {

    private val viewModel: EditPhoneViewModel by viewModel()

    private val llCountryCode by bindView<LinearLayout>(R.id.llCountryCode)
    private val ivCountry by bindView<ImageView>(R.id.ivCountry)
    private val tvCountryCode by bindView<TextView>(R.id.tvCountryCode)
    private val editPhone by bindView<EditText>(R.id.editPhone)
    private val btnOk by bindView<Button>(R.id.btn_ok)

    /**
     * Starts at the app's country. The picker or a typed prefix replaces it through
     * onUpdateCountryCodeUI, and it is sent to the server alongside the full number.
     */
    private var countryCode: String = MainApplication.country_code
    private var countryModelList: List<CountryModel> = emptyList()
    private var countryDialog: CountryDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_phone)
        supportFragmentManager.beginTransaction().replace(R.id.topView, TopBarFragment()).commit()

        countryModelList = Utils.getLocalCountries(this, countryCode, false)
        onUpdateCountryCodeUI(countryCode)
        llCountryCode.setOnClickListener { onSelectCountry() }
        btnOk.setOnClickListener { onSave() }
    }

    private fun onSelectCountry() {
        // A second tap while the picker is open does nothing, so dialogs do not stack. Once it is
        // closed, the picker is built again with a fresh alphabet index.
        if (countryDialog?.isShowing == true) return
        val alphabetList = ArrayList<AlphabetLetterModel>()
        Utils.configCountryAndAlphabet(countryModelList, alphabetList)
        countryDialog = CountryDialog(this, countryModelList as MutableList<CountryModel>, alphabetList).apply {
            setICallBack(object : CountryDialog.ICountryCallBack {
                override fun onItemSelected(countryModel: CountryModel) {
                    onUpdateCountryCodeUI(countryModel.country_code)
                }
            })
            show()
        }
    }

    private fun onUpdateCountryCodeUI(code: String) {
        countryCode = code
        ImageUtil.loadImageViewResource(this, code, ivCountry)
        // libphonenumber wants an upper-case region code and gives 0 for one it does not know, so
        // "vn" shows "+84" while an unknown code shows "+0".
        tvCountryCode.text = "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(code.uppercase())
    }

    private fun onSave() {
        val typed = editPhone.text.toString()
        // This runs before the phone is put together below, because that reads the prefix from
        // tvCountryCode, which this call may change.
        Utils.getCountryCodefromString(countryModelList, typed)?.takeIf { it.isNotEmpty() }?.let { onUpdateCountryCodeUI(it) }
        val number = Utils.countryCodeFilter(countryModelList, typed)
        // An empty remainder stops here with the invalid-phone dialog, and no request is made.
        if (TextUtils.isEmpty(number)) {
            CommonDialog.showInfoDialog(this, getString(R.string.error_phone_invalid))
            return
        }
        // For example, "+84" shown and "912345678" left after filtering give "+84912345678".
        val phone = tvCountryCode.text.toString() + number
        // This may be null when the opener passed no token; it is sent as it is.
        val accessToken = intent.getStringExtra("BUNDLE_ACCESS_TOKEN")
        lifecycleScope.launch {
            viewModel.updatePhone(phone, countryCode, accessToken).collect { result ->
                when (result) {
                    is ResultWrapper.Loading -> showLoadingProgress()
                    is ResultWrapper.Success -> {
                        hideLoadingProgress()
                        // The server's new token wins; without one, the token this screen was
                        // opened with is passed on.
                        onPhoneUpdated(phone, Gson().toJson(result.value), result.value.accessToken ?: accessToken)
                    }
                    is ResultWrapper.Failure -> {
                        hideLoadingProgress()
                        CommonDialog.showInfoDialog(this@EditPhoneActivity, ResponseUtils.getError(this@EditPhoneActivity, result.error).error)
                    }
                }
            }
        }
    }

    private fun onPhoneUpdated(phone: String, customerObject: String, accessToken: String?) {
        DSharedPref.latestLoginName = phone
        EventBus.getDefault().post(EditNumberEvent(customerObject, accessToken))
        // The token goes back under the same key it came in by.
        setResult(RESULT_OK, Intent().putExtras(Bundle().apply {
            putString("CUSTOMER MODEL", customerObject)
            putString("BUNDLE_ACCESS_TOKEN", accessToken)
        }))
        // setResult comes first so the result is attached before finish delivers it to the opener.
        finish()
    }
}
