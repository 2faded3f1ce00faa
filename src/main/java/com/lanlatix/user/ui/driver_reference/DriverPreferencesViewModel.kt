/*
 * The driver preference screens' requests: the favourite and banned lists (whole, or searched by a
 * driver's referral code), the drivers the user may add, and adding or removing preferences. Each
 * answer goes out on a flow the screens collect; the search flows and the available-driver flow
 * keep their last answer for a page that starts collecting late. A preference change answers with
 * a Quadruple of the tab, the remove flag, the driver ids and the item type, so each page applies
 * only its own.
 */
package com.lanlatix.user.ui.driver_reference

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlatix.user.data.driver_preferences.DriverPreferencesRepository
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.model.Quadruple
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class DriverPreferencesViewModel(
    private val repository: DriverPreferencesRepository,
) : ViewModel() {

    private val favorites = MutableSharedFlow<ResultWrapper<ArrayList<Driver>>>(replay = 1)
    private val banned = MutableSharedFlow<ResultWrapper<ArrayList<Driver>>>(replay = 1)
    private val available = MutableSharedFlow<ResultWrapper<ArrayList<Driver>?>>(replay = 1)
    private val preferenceResult =
        MutableSharedFlow<ResultWrapper<Quadruple<Int, Boolean, ArrayList<String>, String>>>(extraBufferCapacity = 4)

    val searchFavoriteDriverPreferences: SharedFlow<ResultWrapper<ArrayList<Driver>>> = favorites
    val searchBannedDriverPreferences: SharedFlow<ResultWrapper<ArrayList<Driver>>> = banned
    val listAvailableDriverPreferences: SharedFlow<ResultWrapper<ArrayList<Driver>?>> = available
    val preferenceDriver: SharedFlow<ResultWrapper<Quadruple<Int, Boolean, ArrayList<String>, String>>> =
        preferenceResult

    /** The referral code of the last search; empty when the whole list was asked for. */
    private var driverRC = ""

    fun getDriverRC(): String = driverRC

    fun searchPreferenceDriversByReferralCode(tabIndex: Int, driverRC: String) {
        this.driverRC = driverRC
        val target = if (tabIndex == DriverPreferencesFragment.TabIndex.BANNED.index) banned else favorites
        viewModelScope.launch {
            target.emit(ResultWrapper.Loading)
            val result = if (driverRC.isEmpty()) {
                repository.getPreferenceDrivers(tabIndex)
            } else {
                repository.getPreferenceDriversByReferralCode(tabIndex, driverRC)
            }
            // The pages read a list, so an answer without one is an empty list.
            target.emit(
                if (result is ResultWrapper.Success) {
                    ResultWrapper.Success(result.value ?: ArrayList())
                } else {
                    @Suppress("UNCHECKED_CAST")
                    result as ResultWrapper<Nothing>
                }
            )
        }
    }

    fun getAvailablePreferenceDriver(tabIndex: Int) {
        viewModelScope.launch {
            available.emit(ResultWrapper.Loading)
            available.emit(repository.getAvailablePreferenceDriver(tabIndex))
        }
    }

    fun preferenceDriver(
        tabIndex: Int,
        removeDriver: Boolean,
        preferenceDriverRequestModels: ArrayList<PreferenceDriverRequestModel>,
        driverIDs: ArrayList<String>,
        itemType: String,
    ) {
        viewModelScope.launch {
            preferenceResult.emit(ResultWrapper.Loading)
            val result = repository.preferenceDrivers(preferenceDriverRequestModels)
            preferenceResult.emit(
                if (result is ResultWrapper.Success) {
                    ResultWrapper.Success(Quadruple(tabIndex, removeDriver, driverIDs, itemType))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    result as ResultWrapper<Nothing>
                }
            )
        }
    }
}
