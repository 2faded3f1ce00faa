/*
 * Wraps single repository calls in coroutines owned by this ViewModel, for callers that do not use
 * coroutines themselves. The query methods return a StateFlow that starts as ResultWrapper.Loading
 * and then holds the one result the repository returns. The other methods launch their work and
 * report back through a callback or a returned Job. Each call builds a new flow, so nothing is
 * cached between calls, and all work is cancelled when viewModelScope ends.
 */
package com.lanlatix.user.reactnative

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.customer_events.CustomerEventRepository
import com.lanlatix.user.data.customer_events.model.CustomerEventResponse
import com.lanlatix.user.data.driver_preferences.DriverPreferencesRepository
import com.lanlatix.user.data.lcl.CheckLocationLCLDropOffRes
import com.lanlatix.user.data.lcl.LCLRepo
import com.lanlatix.user.data.location.LocationRepository
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class RNModuleViewModel(
    private val lclRepo: LCLRepo,
    private val locationRepository: LocationRepository,
    private val customerEventRepository: CustomerEventRepository,
    private val driverPreferencesRepository: DriverPreferencesRepository,
    private val settingRepository: SettingDataSource,
    private val servicesRepository: ServicesRepository,
    private val bookingRepository: BookingRepository,
) : ViewModel(), KoinComponent {

    fun callApiCheckLocationPickupLCL(
        lat: String?,
        lng: String?,
        countryCode: String?
    ) : StateFlow<ResultWrapper<LocationCheckingResponse>> {
        // The flow emits once. WhileSubscribed(5000L) starts it with the first collector and stops
        // it 5 seconds after the last one leaves, so a later collector reruns the request. A null
        // countryCode is sent as the text "null", because toString() is called on the nullable
        // value.
        return flow<ResultWrapper<LocationCheckingResponse>> {
            emit(
                locationRepository.checkLocationPickupLCL(
                    lat?.toDoubleOrNull() ?: 0.0,
                    lng?.toDoubleOrNull() ?: 0.0,
                    countryCode.toString(),
                ),
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ResultWrapper.Loading)
    }

    fun callApiCheckLocationDropOffLCL(
        lat: String?,
        lng: String?
    ) : StateFlow<ResultWrapper<CheckLocationLCLDropOffRes>> {
        return flow<ResultWrapper<CheckLocationLCLDropOffRes>> {
            // Missing or unparseable coordinates fall back to 0.0
            emit(
                lclRepo.checkLocation(
                    lat?.toDoubleOrNull() ?: 0.0,
                    lng?.toDoubleOrNull() ?: 0.0,
                ),
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ResultWrapper.Loading)
    }

    /**
     * The result follows the same Loading-then-result pattern as the location checks.
     */
    fun checkCompanyApproved() : StateFlow<ResultWrapper<CustomerEventResponse>> {
        return flow<ResultWrapper<CustomerEventResponse>> {
            emit(customerEventRepository.checkCompanyApproved())
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ResultWrapper.Loading)
    }

    fun cleanCompanyApproved(): Job {
        // The Job is returned so the caller can join or cancel the clean-up.
        return viewModelScope.launch {
            customerEventRepository.cleanCompanyApproved()
        }
    }

    fun preferenceDriver(preferenceDriverRequestModels: ArrayList<PreferenceDriverRequestModel>) : StateFlow<ResultWrapper<*>> {
        return flow<ResultWrapper<*>> {
            emit(driverPreferencesRepository.preferenceDrivers(preferenceDriverRequestModels))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultWrapper.Loading)
    }

    fun callApiGetFrontPageDynamic(onGetFrontPageDynamicFinished: () -> Unit) {
        viewModelScope.launch {
            // The callback runs once for every value this flow emits, not only once at the end. It
            // never runs if the flow emits nothing.
            settingRepository.getFrontPageDynamic().collect {
                onGetFrontPageDynamicFinished()
            }
        }
    }

    fun clearCacheInMemory() {
        viewModelScope.launch {
            servicesRepository.clearCache()
        }
    }

    fun getStatusBooking(bookingId: String?, onCompleted: (String)-> Unit){
        viewModelScope.launch {
            // A null bookingId is sent as "null". A Failure reports an empty string, Loading never
            // calls onCompleted, and a null status becomes "null".
            when (val result = bookingRepository.getBookingDetailOnlyStatus(bookingId.toString())) {
                is ResultWrapper.Success -> onCompleted(result.value.status.toString())
                is ResultWrapper.Loading -> {}
                is ResultWrapper.Failure -> onCompleted("")
            }
        }
    }
}
