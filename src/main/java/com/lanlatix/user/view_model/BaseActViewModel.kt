/*
 * The requests every BaseActivity can make: booking details (also by follow token, for a deep
 * link), the booking's fleet and driver, favourite, cancel-to-edit and the booking's use of
 * credit, the customer, the settings (also for the e-wallet), a follow token and a token for
 * another company. Each request starts when it is asked for and hands back a StateFlow that
 * holds Loading until the repository's result replaces it; BaseActivity's collectors read it.
 */
package com.lanlatix.user.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.data.authentication.AuthenticationDataSource
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.enums.SectionType
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.apiresult.FleetDriverResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BaseActViewModel(
    private val bookingRepository: BookingRepository,
    private val customerRepository: CustomerRepository,
    private val settingDataSource: SettingDataSource,
    private val authenticationDataSource: AuthenticationDataSource,
) : ViewModel() {

    private fun <T> request(call: suspend () -> ResultWrapper<T>): StateFlow<ResultWrapper<T>> {
        val state = MutableStateFlow<ResultWrapper<T>>(ResultWrapper.Loading)
        viewModelScope.launch { state.value = call() }
        return state
    }

    fun getBookingDetails(bookingId: String, bookAgain: Boolean = false, followToken: String? = null) =
        request { bookingRepository.getBookingDetail(bookingId, bookingAgain = bookAgain, followToken = followToken) }

    fun getBookingDetailsForNetworkEffect(bookingId: String, followToken: String) =
        request { bookingRepository.getBookingDetail(bookingId, followToken = followToken) }

    fun getFleetAndDriver(bookingId: String) = request {
        bookingRepository.getBookingInfoBySectionType<FleetDriverResponse>(bookingId, SectionType.FLEET_AND_DRIVER)
    }

    fun makeFavoriteBooking(bookingId: String) = request { bookingRepository.favoriteBooking(bookingId, true) }

    fun callApiCancelToEditBooking(bookingId: String) = request { bookingRepository.cancelBookingToEdit(bookingId) }

    /** Hands the booking as it is after the cancel-to-edit (its use of credit) to callback, or null on failure. */
    fun callApiGetUseCredit(bookingId: String, callback: (Booking?) -> Unit) {
        viewModelScope.launch {
            val result = bookingRepository.getBookingDetailOnlyUseCredit(bookingId)
            callback((result as? ResultWrapper.Success)?.value)
        }
    }

    fun getCustomerInfo(areaId: Int?) = request { customerRepository.fetchCustomerInfoV2(areaId) }

    fun getSettings() = request { settingDataSource.getSettingsV2() }

    fun getSettingForEWallet(companyId: String?) = request { settingDataSource.getSettingForEWallet(companyId) }

    fun getFollowToken(bookingId: String) = request { bookingRepository.getFollowToken(bookingId) }

    fun convertToken(companyId: String?, currentToken: String) =
        request { authenticationDataSource.convertToken(companyId, currentToken) }
}
