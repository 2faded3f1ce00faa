/*
 * Holds sign-up screen state and request flows. A change of the selected country code rebuilds the
 * country list and its alphabet index on the IO dispatcher inside viewModelScope, replacing both
 * held lists. The sign-up, customer-info and settings calls are cold flows that emit Loading, then
 * the single result, and run again on each collection.
 */
package com.lanlatix.user.ui.signup

import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.customer.NewAuthenticationRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.model.apiresult.SignUpResponse
import com.lanlatix.user.model.request.SignUpRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.Utils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignUpViewModel(
    private val newAuthenticationRepository: NewAuthenticationRepository,
    private val customerRepository: CustomerRepository,
    private val settingRemoteDataSource: SettingDataSource,
    context: Context

) : AndroidViewModel(context.applicationContext as MainApplication) {
    /**
     * Both lists stay null until a setter assigns them or a country-code change rebuilds them.
     */
    private var alphabetModelList: List<AlphabetLetterModel>? = null
    private var countryModelList: List<CountryModel>? = null

    /**
     * Starts as an empty string, so the first non-empty code differs from it and triggers a
     * rebuild.
     */
    private var _selectedCountryCode = MutableLiveData("")
    val selectedCountryCode: LiveData<String>
        get() = _selectedCountryCode

    fun getCountryModelList() = countryModelList

    fun setCountryModelList(countryModelList: List<CountryModel>?) {
        this.countryModelList = countryModelList
    }

    fun getAlphabetModelList() = alphabetModelList

    fun setAlphabetModelList(alphabetModelList: List<AlphabetLetterModel>?) {
        this.alphabetModelList = alphabetModelList
    }

    /**
     * Swallows every exception from the rebuild coroutine. A failed country load raises no error
     * and keeps whatever lists were assigned before the failure.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private var countryRebuildJob: Job? = null

    fun setSelectedCountryCode(countryCode: String?) {
        // Passing the current code again, including null after null, skips both the LiveData
        // update and the rebuild. Setting LiveData's value directly requires the main thread.
        if (countryCode != selectedCountryCode.value) {
            _selectedCountryCode.value = countryCode
            countryRebuildJob?.cancel()
            countryRebuildJob = viewModelScope.launch(coroutineExceptionHandler) {
                val (countries, alphabet) = withContext(Dispatchers.IO) {
                    // Rebuild the country list and its alphabet index for the new country code
                    val countries = Utils.getLocalCountries(getApplication(), countryCode, false)
                    // A new empty ArrayList, filled by configCountryAndAlphabet below.
                    val alphabet = arrayListOf<AlphabetLetterModel>()

                    Utils.configCountryAndAlphabet(
                        countries as MutableList<CountryModel>,
                        alphabet
                    )
                    countries to alphabet
                }
                countryModelList = countries
                alphabetModelList = alphabet
            }
        }
    }

    /**
     * Nothing runs until the flow is collected, and each collector triggers its own sign-up
     * request.
     */
    fun signUp(signUpRequestModel: SignUpRequestModel): Flow<ResultWrapper<SignUpResponse>> =
        flow {
            emit(ResultWrapper.Loading)
            emit(newAuthenticationRepository.signUp(signUpRequestModel))
        }

    fun getCustomerInfoWithToken(accessToken: String): Flow<ResultWrapper<CustomerResponse>> =
        flow {
            emit(ResultWrapper.Loading)
            emit(customerRepository.getCustomerInfoWithToken(accessToken))
        }

    /**
     * Follows the same Loading-then-result pattern, fetching settings through the settings data
     * source.
     */
    fun getSettingOnlyIncludeCountryCode(): Flow<ResultWrapper<SettingsModel>> =
        flow {
            emit(ResultWrapper.Loading)
            emit(
                settingRemoteDataSource.getSettingForCountryCodeNew()
            )
        }
}
