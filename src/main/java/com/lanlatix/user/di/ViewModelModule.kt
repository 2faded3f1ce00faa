/*
 * The view models the screens get with viewModel, sharedViewModel or inject; Koin makes each with
 * the repositories its constructor names (one viewModelOf line per view model).
 */
package com.lanlatix.user.di

import com.lanlatix.user.network_effect.view_model.SignInViaOtpViewModel
import com.lanlatix.user.photo_preview.BookingPreviewViewModel
import com.lanlatix.user.sign_in.SignInViewModel
import com.lanlatix.user.top_up.input.InputDialog
import com.lanlatix.user.ui.editPhone.EditPhoneViewModel
import com.lanlatix.user.ui.editProfile.EditProfileViewModel
import com.lanlatix.user.ui.signup.SignUpViewModel
import com.lanlatix.user.view_model.BaseActViewModel
import com.lanlatix.user.view_model.BaseFragViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val viewModelModule = module {
    viewModelOf(::BaseActViewModel)
    viewModelOf(::BaseFragViewModel)
    viewModelOf(::BookingPreviewViewModel)
    viewModelOf(::SignInViewModel)
    viewModelOf(::SignInViaOtpViewModel)
    viewModelOf(::SignUpViewModel)
    viewModelOf(::EditProfileViewModel)
    viewModelOf(::EditPhoneViewModel)
    // The wallet's top-up amount dialog, made for the country and the amount to retry it is given.
    factory { (countryCode: String?, previousSelectedAmount: Int?) -> InputDialog.newInstance(countryCode, previousSelectedAmount) }
}
