/*
 * The view models the screens get with viewModel, sharedViewModel or inject; Koin makes each with
 * the repositories its constructor names (one viewModelOf line per view model). The top-up dialogs are
 * made here too, with their arguments from parametersOf.
 */
package com.lanlatix.user.di

import androidx.core.os.bundleOf
import com.lanlatix.user.booking_detail.NewBookingDetailViewModel
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.fragment.bookingfragment.NewBookingViewModel
import com.lanlatix.user.network_effect.view_model.SignInViaOtpViewModel
import com.lanlatix.user.notification_center.NotificationCenterViewModel
import com.lanlatix.user.photo_preview.BookingPreviewViewModel
import com.lanlatix.user.sign_in.SignInViewModel
import com.lanlatix.user.top_up.input.InputDialog
import com.lanlatix.user.top_up.method.TopUpMethodsDialog
import com.lanlatix.user.top_up.result.failed.TopUpFailedDialogFragment
import com.lanlatix.user.top_up.result.failed.TopUpFailedViewModel
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.top_up.result.success.TopUpSuccessViewModel
import com.lanlatix.user.ui.driver_reference.DriverPreferencesViewModel
import com.lanlatix.user.ui.editPhone.EditPhoneViewModel
import com.lanlatix.user.ui.editProfile.EditProfileViewModel
import com.lanlatix.user.ui.signup.SignUpViewModel
import com.lanlatix.user.view_model.BaseActViewModel
import com.lanlatix.user.view_model.BaseFragViewModel
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.lanlatix.user.view_model.FavoriteBanDriverBottomSheetViewModel
import com.lanlatix.user.view_model.LocationDetailViewModel
import com.lanlatix.user.view_model.MainViewModel
import com.lanlatix.user.view_model.SplashScreenViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * viewModelOf resolves every constructor parameter with get(), so each view model's parameter
 * types need a definition in appModules. A type with none fails only when that view model is first
 * requested.
 */
val viewModelModule = module {
    viewModelOf(::BaseActViewModel)
    viewModelOf(::BaseFragViewModel)
    viewModelOf(::BookingPreviewViewModel)
    viewModelOf(::SignInViewModel)
    viewModelOf(::SignInViaOtpViewModel)
    viewModelOf(::SignUpViewModel)
    viewModelOf(::EditProfileViewModel)
    viewModelOf(::EditPhoneViewModel)
    viewModelOf(::MainViewModel)
    viewModelOf(::SplashScreenViewModel)
    viewModelOf(::NewBookingViewModel)
    viewModelOf(::NewBookingDetailViewModel)
    viewModelOf(::FavoriteBanDriverBottomSheetViewModel)
    viewModelOf(::ChooseLocationViewModel)
    viewModelOf(::LocationDetailViewModel)
    viewModelOf(::DriverPreferencesViewModel)
    viewModelOf(::NotificationCenterViewModel)
    // factoryOf instead of viewModelOf: each get makes a new instance, and no ViewModelStore keeps
    // these across configuration changes.
    factoryOf(::TopUpFailedViewModel)
    factoryOf(::TopUpSuccessViewModel)
    // countryCode is the first value passed through parametersOf. Since it is String?, a null code
    // is put into the bundle as null, and each request makes a new dialog.
    factory { (countryCode: String?) ->
        TopUpMethodsDialog().apply { arguments = bundleOf(TopUpMethodsDialog.ARG_COUNTRY to countryCode) }
    }
    // Same shape as the methods dialog, but the code is stored under the failed dialog's own
    // ARG_COUNTRY_CODE key.
    factory { (countryCode: String?) ->
        TopUpFailedDialogFragment().apply { arguments = bundleOf(TopUpFailedDialogFragment.ARG_COUNTRY_CODE to countryCode) }
    }
    // params.get<TopUpResponse>() finds the parameter by its type and throws if none was passed.
    // getOrNull<String>() lets the currency be left out, and then ARG_CURRENCY holds null.
    factory { params ->
        TopUpSuccessDialogFragment().apply {
            // bundleOf stores each value by its runtime type and throws for a type a Bundle cannot
            // hold, so the TopUpResponse must be one it accepts.
            arguments = bundleOf(
                TopUpSuccessDialogFragment.ARG_TOP_UP_RESPONSE to params.get<TopUpResponse>(),
                TopUpSuccessDialogFragment.ARG_CURRENCY to params.getOrNull<String>()
            )
        }
    }
    // The wallet's top-up amount dialog, made for the country and the amount to retry it is given.
    factory { (countryCode: String?, previousSelectedAmount: Int?) -> InputDialog.newInstance(countryCode, previousSelectedAmount) }
}
