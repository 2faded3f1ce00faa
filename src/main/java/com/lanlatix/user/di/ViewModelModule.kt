/*
 * The view models the screens get with viewModel, sharedViewModel or inject; Koin makes each with
 * the repositories its constructor names (one viewModelOf line per view model).
 */
package com.lanlatix.user.di

import com.lanlatix.user.photo_preview.BookingPreviewViewModel
import com.lanlatix.user.view_model.BaseActViewModel
import com.lanlatix.user.view_model.BaseFragViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val viewModelModule = module {
    viewModelOf(::BaseActViewModel)
    viewModelOf(::BaseFragViewModel)
    viewModelOf(::BookingPreviewViewModel)
}
