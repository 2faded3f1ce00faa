/*
 * Runs one password change as a flow body, emitting Loading and then the repository's update
 * result for the old and new passwords.
 */
package com.lanlatix.user.ui.editPassword

import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.model.request.UpdateCustomerRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper

import kotlinx.coroutines.flow.FlowCollector

internal class UpdatePassFlowBlock(
    private val oldPassword: String,
    private val newPassword: String,
    private val viewModel: ChangePasswordViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<ResultWrapper<CustomerResponse>>) {
        collector.emit(ResultWrapper.Loading)
        val connectionRequest = UpdateCustomerRequestModel(oldPassword, newPassword)
        // The result is emitted only after Loading, so collectors see the loading state before the
        // outcome.
        collector.emit(viewModel.customerRepository.updateCustomerInfo(connectionRequest))
    }
}
