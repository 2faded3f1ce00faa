/*
 * Sends name, business name, email and phone to the customer repository's update call without an
 * avatar, emitting Loading to the collector before the repository's ResultWrapper.
 */
package com.lanlatix.user.ui.editProfile

import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.model.request.UpdateCustomerRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun EditProfileViewModel.upgradeAccountFromBasicToNormal(
    fName: String,
    lName: String,
    bName: String,
    email: String,
    phoneNumber: String,
    collector: FlowCollector<ResultWrapper<CustomerResponse>>
) {
    collector.emit(ResultWrapper.Loading)
    // No file argument is given here, unlike the avatar update, so the request holds only the five
    // text fields.
    val params = UpdateCustomerRequestModel(
        fName,
        lName,
        bName,
        email,
        phoneNumber
    )
    val uiState = customerRepository.updateCustomerInfo(params)
    collector.emit(uiState)
}
