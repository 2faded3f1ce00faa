/*
 * Serves app-wide settings and one-off server requests to the screens. Settings live in a
 * StateFlow that starts at null and is replaced by whichever writer runs last: the server fetch,
 * the splash-screen hand-off or a language update. Each request method builds a new cold flow
 * around one repository or data-source call. Most turn it into a StateFlow in viewModelScope that
 * starts at ResultWrapper.Loading and then holds the single result. Methods returning a Job run
 * their call in the background and give back no result.
 */
package com.lanlatix.user.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.authentication.AuthenticationDataSource
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.cargo.CargoRepo
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.customer_events.CustomerEventRepository
import com.lanlatix.user.data.customer_events.model.CustomerEventResponse
import com.lanlatix.user.data.driver_preferences.DriverPreferencesRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(
    private val driverPreferencesRepository: DriverPreferencesRepository,
    private val authenticationDataSource: AuthenticationDataSource,
    private val settingDataSource: SettingDataSource,
    private val bookingRepository: BookingRepository,
    private val customerRepository: CustomerRepository,
    private val customerEventRepository: CustomerEventRepository,
    private val cargoRepo: CargoRepo
) : ViewModel() {

    /**
     * Null until getSettingFromServer, initSettingFromSplashScreen or updateLanguage writes a
     * value, so collectors must handle null.
     */
    private val _settings = MutableStateFlow<SettingsModel?>(null)
    val settings = _settings.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Only Success and Failure are acted on; any other ResultWrapper case is ignored. With the
     * default no-op onFailure, a failed fetch changes nothing and reports nothing.
     */
    fun getSettingFromServer(onFailure: (Throwable) -> Unit = {}) = viewModelScope.launch {
        when (val result = settingDataSource.getSettingsV2()) {
            is ResultWrapper.Success -> {
                _settings.emit(result.value)
                // The document-return defaults in MainApplication change only for a logged-in
                // user; otherwise they keep whatever they held before.
                if (DSharedPref.UserData.isLoggedIn) {
                    val documentReturnAddress = (result.value as SettingsModel).documentReturnAddress
                    MainApplication.defaultDocumentReturnModel = documentReturnAddress
                    // A null address or a false enabled flag both give false here.
                    MainApplication.defaultDocumentReturnEnable =
                        documentReturnAddress?.enabled == true
                }
            }
            is ResultWrapper.Failure -> onFailure(result.error)
            else -> Unit
        }
    }

    // The flow stops its own coroutine once the single result has been emitted.
    fun preferenceDriver(preferenceDriverRequestModels: ArrayList<PreferenceDriverRequestModel>): Flow<ResultWrapper<*>> =
        flow<ResultWrapper<*>> {
            // Eagerly makes the request start as soon as this method is called, even before anyone
            // collects. Every call makes a new request and a new StateFlow, so callers should keep
            // the returned flow rather than call again.
            emit(driverPreferencesRepository.preferenceDrivers(preferenceDriverRequestModels))
            currentCoroutineContext().cancel()
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ResultWrapper.Loading
        )

    /**
     * Uses the same eager single-shot pattern: collectors see Loading first, then the converted
     * token result.
     */
    fun convertToken(companyId: String?, token: String): Flow<ResultWrapper<String>> = flow {
        emit(authenticationDataSource.convertToken(companyId, token))
        currentCoroutineContext().cancel()
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ResultWrapper.Loading
    )

    fun initSettingFromSplashScreen(settingsModel: SettingsModel) = viewModelScope.launch {
        // Overwrites any settings already held; a later server fetch or language update replaces
        // this value in turn.
        _settings.value = settingsModel
    }

    /**
     * Has no stateIn, so the request runs again for each collector. Settings are updated before
     * the result is emitted, so a collector reacting to Success already sees the new settings.
     */
    fun updateLanguage(systemLanguage: String?): Flow<ResultWrapper<SettingsModel>> = flow {
        val result = settingDataSource.updateLanguage(systemLanguage).filterNotNull().last()
        if (result is ResultWrapper.Success) {
            _settings.emit(result.value)
        }
        emit(result)
    }

    /**
     * WhileSubscribed(5000) delays the request until the first collector arrives. It keeps sharing
     * for five seconds after the last collector leaves, so a brief gap such as a configuration
     * change does not start it again.
     */
    fun getBookingDetails(bookingId: String) = flow {
        emit(bookingRepository.getBookingDetail(bookingId))

    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResultWrapper.Loading
    )

    fun getBookingDetailsForNetworkEffect(bookingId: String, followToken: String) = flow {
        // Same fetch as getBookingDetails, with followToken passed on to the repository.
        emit(bookingRepository.getBookingDetail(bookingId, followToken = followToken))
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResultWrapper.Loading
    )

    fun getCustomerInfo(areaId: Int?) = flow {
        // A null areaId is passed through unchanged to the repository.
        emit(customerRepository.fetchCustomerInfoV2(areaId))
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResultWrapper.Loading
    )

    fun updateLanguageToServer(systemLanguage: String?) = viewModelScope.launch {
        // The result is dropped, so neither the settings nor the caller learn whether the update
        // worked; use updateLanguage when the refreshed settings are needed.
        settingDataSource.updateLanguageToServer(systemLanguage)
    }

    fun checkCompanyApproved() = flow {
        // Follows the lazy WhileSubscribed pattern: the check runs only once a collector
        // subscribes.
        emit(customerEventRepository.checkCompanyApproved())
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResultWrapper.Loading
    )

    fun cleanCompanyApproved() = viewModelScope.launch {
        // The launch is fire-and-forget, so callers are not told when the clean-up finishes.
        customerEventRepository.cleanCompanyApproved()
    }

    fun getCargoBookingDetails(ltlBookingId: String) = flow {
        emit(cargoRepo.getCargoBookingDetailsV2(ltlBookingId))
        // Cancelling here ends the producer once the single cargo result is emitted.
        currentCoroutineContext().cancel()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ResultWrapper.Loading
    )

    fun updateHasRatedApp(hasRated: Boolean) = viewModelScope.launch {
        // Stores the flag without returning a result to the caller.
        customerRepository.updateHasRatedApp(hasRated)
    }
}
