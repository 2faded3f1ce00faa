/*
 * Exposes a phone-number update as a cold flow. It emits Loading, then the repository's single
 * result, and repeats the request on every collection.
 */
package com.lanlatix.user.ui.editPhone

import androidx.lifecycle.ViewModel
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EditPhoneViewModel(private val customerRepository: CustomerRepository) : ViewModel() {
    fun updatePhone(
        phoneNumber: String,
        countryCode: String,
        accessToken: String?
    ): Flow<ResultWrapper<CustomerResponse>> = flow {
        // Loading is emitted first so a collector can show progress before the request returns.
        emit(ResultWrapper.Loading)
        emit(customerRepository.updatePhoneNumber(phoneNumber, countryCode, accessToken.orEmpty()))
    }
}
