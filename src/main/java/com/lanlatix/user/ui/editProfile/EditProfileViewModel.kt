/*
 * Updates the signed-in customer's profile. Each call is a cold flow whose body is one of the
 * extension functions beside this class: updateCustomerInfo sends name, business, e-mail, phone and
 * avatar; upgradeAccountFromBasicToNormal completes a basic account (no avatar) before a booking.
 */
package com.lanlatix.user.ui.editProfile

import androidx.lifecycle.ViewModel
import com.lanlatix.user.data.customer.CustomerRepository
import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EditProfileViewModel(val customerRepository: CustomerRepository) : ViewModel() {
    fun updateCustomerInfo(
        fName: String, lName: String, bName: String, email: String, phoneNumber: String, avatarFile: File
    ): Flow<ResultWrapper<CustomerResponse>> =
        flow { updateCustomerInfo(fName, lName, bName, email, phoneNumber, avatarFile, this) }

    fun upgradeAccountFromBasicToNormal(
        fName: String, lName: String, bName: String, email: String, phoneNumber: String
    ): Flow<ResultWrapper<CustomerResponse>> =
        flow { upgradeAccountFromBasicToNormal(fName, lName, bName, email, phoneNumber, this) }
}
