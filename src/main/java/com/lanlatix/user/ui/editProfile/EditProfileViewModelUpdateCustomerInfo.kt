/*
 * Sends a profile update, avatar file included, through the view model's customer repository and
 * reports progress to the given flow collector: Loading is emitted first, then whatever
 * ResultWrapper the repository returns.
 */
package com.lanlatix.user.ui.editProfile

import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.model.request.UpdateCustomerRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun EditProfileViewModel.updateCustomerInfo(
    fName: String,
    lName: String,
    bName: String,
    email: String,
    phoneNumber: String,
    avatarFile: File,
    collector: FlowCollector<ResultWrapper<CustomerResponse>>
) {
    collector.emit(ResultWrapper.Loading)
    val params = UpdateCustomerRequestModel(
        fName,
        lName,
        bName,
        email,
        phoneNumber,
        avatarFile
    )
    // The repository result is passed on unchanged; if this call throws, the collector has only
    // seen Loading.
    val uiState = customerRepository.updateCustomerInfo(params)
    collector.emit(uiState)
}
