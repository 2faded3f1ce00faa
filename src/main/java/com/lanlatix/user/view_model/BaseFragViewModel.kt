/*
 * The requests every BaseFragment can make: booking details, the booking history (plain, searched,
 * or both directions of an inbound/outbound list at once), favourite, the settings and a follow
 * token. Each request hands back a StateFlow that holds Loading until the result replaces it; a
 * failure arrives as Error with the error model the screens show, since BaseFragment handles
 * Success, Error and Loading.
 */
package com.lanlatix.user.view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.SearchBookingData
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class BaseFragViewModel(
    application: Application,
    private val bookingRepository: BookingRepository,
    private val settingDataSource: SettingDataSource,
) : AndroidViewModel(application) {

    private fun <T> request(call: suspend () -> ResultWrapper<T>): StateFlow<ResultWrapper<T>> {
        val state = MutableStateFlow<ResultWrapper<T>>(ResultWrapper.Loading)
        viewModelScope.launch {
            val result = call()
            state.value = if (result is ResultWrapper.Failure) {
                ResultWrapper.Error(ResponseUtils.getError(getApplication(), result.error))
            } else result
        }
        return state
    }

    fun getBookingDetails(bookingId: String, bookAgain: Boolean, followToken: String?) =
        request { bookingRepository.getBookingDetail(bookingId, bookingAgain = bookAgain, followToken = followToken) }

    fun makeFavoriteBooking(bookingId: String, save: Boolean) =
        request { bookingRepository.favoriteBooking(bookingId, save) }

    fun getSettings() = request { settingDataSource.getSettingsV2() }

    fun getFollowToken(bookingId: String) = request { bookingRepository.getFollowToken(bookingId) }

    fun getBookingHistory(nextPage: String, scope: String, isInbound: Boolean) =
        request { bookingRepository.getBookingHistory(nextPage, scope, isInbound) }

    fun searchBookingHistory(nextPage: String?, scope: String, searchBookingData: SearchBookingData?) = request {
        bookingRepository.searchBookingHistory(nextPage.orEmpty(), scope, searchBookingData ?: SearchBookingData())
    }

    /** The first pages of the inbound and the outbound list, asked for together; a failed side is null. */
    fun getInboundAndOutboundBooking(
        scope: String,
        onCompleted: (Pair<BasePaginationResponse<Booking>?, BasePaginationResponse<Booking>?>) -> Unit
    ) = bothDirections(onCompleted) { isInbound -> bookingRepository.getBookingHistory("", scope, isInbound) }

    fun searchInboundAndOutboundBooking(
        searchBookingData: SearchBookingData?,
        scope: String,
        onCompleted: (Pair<BasePaginationResponse<Booking>?, BasePaginationResponse<Booking>?>) -> Unit
    ) = bothDirections(onCompleted) { isInbound ->
        bookingRepository.searchBookingHistory(
            "", scope, searchBookingData ?: SearchBookingData(), if (isInbound) "inbound" else "outbound"
        )
    }

    private fun bothDirections(
        onCompleted: (Pair<BasePaginationResponse<Booking>?, BasePaginationResponse<Booking>?>) -> Unit,
        call: suspend (isInbound: Boolean) -> ResultWrapper<BasePaginationResponse<Booking>>
    ) {
        viewModelScope.launch {
            val inbound = async { call(true) }
            val outbound = async { call(false) }
            onCompleted(
                (inbound.await() as? ResultWrapper.Success)?.value to (outbound.await() as? ResultWrapper.Success)?.value
            )
        }
    }
}
