/*
 * Marks the booking's driver as a favourite or banned one (or takes the mark back) for the
 * FavoriteBanDriver sheet: preferenceDriver sends one request and reports Loading, then Success or
 * Error with the server's message.
 */
package com.lanlatix.user.view_model

import androidx.lifecycle.ViewModel
import com.lanlatix.user.data.driver_preferences.DriverPreferencesRepository
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.network.Resource
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FavoriteBanDriverBottomSheetViewModel(
    private val driverPreferencesRepository: DriverPreferencesRepository
) : ViewModel() {

    fun preferenceDriver(model: PreferenceDriverRequestModel): Flow<Resource<Any?>> = flow {
        emit(Resource.Loading)
        emit(
            when (val result = driverPreferencesRepository.preferenceDriversV2(model)) {
                is ResultWrapper.Success -> Resource.Success(result.value)
                is ResultWrapper.Error -> Resource.Error(result.message)
                is ResultWrapper.Exception -> Resource.Error(result.throwable.message)
                else -> Resource.Error(null)
            }
        )
    }
}
