/*
 * The form of one saved place on LocationDetailActivity (fragment_location_detail binds its fields
 * two-way): the place (myLocation) is split into one LiveData per field, each with an error text
 * that LocationDetailFragment clears when the field changes. Saving checks the fields, joins them
 * back into the place and creates or updates it on the server (MyLocationService); the outcome, or
 * the failure, comes back through locationUpdated, a deletion through locationDelete. The contact
 * phone's country (countryCode, as a DataResult) comes from the country list of this app's own
 * countries.
 */
package com.lanlatix.user.view_model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.DataResult
import com.lanlatix.user.data.my_location.MyLocationService
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class LocationDetailViewModel(
    application: Application,
    private val myLocationService: MyLocationService,
) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    val myLocation = MutableLiveData<MyLocation>()
    val locationName = MutableLiveData<String>()
    val locationNameError = MutableLiveData<String>()
    val address = MutableLiveData<String>()
    val addressError = MutableLiveData<String>()
    val addressDetail = MutableLiveData<String>()
    val picName = MutableLiveData<String>()
    val picNameError = MutableLiveData<String>()
    val picPhone = MutableLiveData<String>()
    val picPhoneError = MutableLiveData<String>()
    val company = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val emailError = MutableLiveData<String>()
    val countryCode = MutableLiveData<DataResult<String>?>()

    /** The saved place, or the failure; both null means nothing changed. */
    val locationUpdated = MutableLiveData<Pair<MyLocation?, Throwable?>>()
    val locationDelete = MutableLiveData<Pair<Int?, Throwable?>>()

    val pickupCountryList: List<CountryModel> = Utils.getLocalCountries(application, MainApplication.pickup_country_code, true)
    val alphabetModelList = ArrayList<AlphabetLetterModel>().also { Utils.configCountryAndAlphabet(pickupCountryList, it) }

    /** The dial code shown beside the phone field, e.g. "+62". */
    private var countryNumber = ""

    /** A place a company shares with its staff is shown, not edited. */
    val isDisableEdit: Boolean get() = myLocation.value?.contactType.let { it != null && it != "normal" }

    fun setMyLocation(location: MyLocation?) {
        myLocation.value = location ?: MyLocation()
    }

    fun setCountryCode(context: Context, regionCode: String?) {
        val code = regionCode?.lowercase(Locale.ROOT)
        countryCode.value = if (code != null && pickupCountryList.any { it.country_code.equals(code, true) }) {
            DataResult.Success(code)
        } else {
            DataResult.Error(IllegalArgumentException(context.getString(R.string.error_phone_invalid)))
        }
    }

    fun setCountryNumber(number: String) {
        countryNumber = number
    }

    fun onSaveLocationBtnClicked() {
        val context = getApplication<Application>()
        val required = context.getString(R.string.sign_up_error_empty_field)
        val phone = picPhone.value.orEmpty().trim()
        val fullPhone = countryNumber + phone.removePrefix("0")
        locationNameError.value = if (locationName.value.isNullOrBlank()) required else ""
        addressError.value = if (address.value.isNullOrBlank()) required else ""
        picNameError.value = if (picName.value.isNullOrBlank()) required else ""
        picPhoneError.value = when {
            phone.isEmpty() -> required
            !isValidPhone(fullPhone) -> context.getString(R.string.error_phone_invalid)
            else -> ""
        }
        val mail = email.value.orEmpty().trim()
        emailError.value = if (mail.isNotEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            context.getString(R.string.error_email_invalid)
        } else ""
        val errors = listOf(locationNameError, addressError, picNameError, picPhoneError, emailError)
        if (errors.any { !it.value.isNullOrEmpty() }) return

        val location = (myLocation.value ?: MyLocation()).copy(
            locationName = locationName.value.orEmpty().trim(),
            address = address.value.orEmpty(),
            addressDetail = addressDetail.value,
            name = picName.value.orEmpty().trim(),
            phone = fullPhone,
            email = mail.ifEmpty { null },
            companyName = company.value,
            title = title.value,
        )
        val id = location.id
        val request = if (id == null) myLocationService.createMyLocation(location) else myLocationService.updateMyLocation(id, location)
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ locationUpdated.value = it to null }, { locationUpdated.value = null to it }),
        )
    }

    fun deleteMyLocation() {
        val id = myLocation.value?.id ?: return
        disposables.add(
            myLocationService.deleteMyLocation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ locationDelete.value = id to null }, { locationDelete.value = null to it }),
        )
    }

    private fun isValidPhone(phone: String) =
        runCatching { PhoneNumberUtil.getInstance().let { it.isValidNumber(it.parse(phone, "")) } }.getOrDefault(false)

    override fun onCleared() {
        disposables.clear()
    }
}
