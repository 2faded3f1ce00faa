/*
 * Changes the signed-in customer's password: updatePassword is a cold flow that UpdatePassFlowBlock
 * fills with Loading and then the server's answer (the updated customer, or the failure, such as a
 * wrong current password).
 */
package com.lanlatix.user.ui.editPassword

import androidx.lifecycle.ViewModel
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChangePasswordViewModel(val customerRepository: CustomerRepository) : ViewModel() {
    fun updatePassword(oldPassword: String, newPassword: String): Flow<ResultWrapper<CustomerResponse>> =
        flow { UpdatePassFlowBlock(oldPassword, newPassword, this@ChangePasswordViewModel)(this) }
}
