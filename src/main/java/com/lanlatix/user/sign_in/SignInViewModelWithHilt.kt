/*
 * The sign-in screen's Hilt view model: it forwards the tap on "contact support" of the locked
 * account dialog to the injected AnalyticsRepository and holds no state.
 */
package com.lanlatix.user.sign_in

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lanlatix.user.data.repository.analytics.AnalyticsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class SignInViewModelWithHilt @Inject constructor(
    @ApplicationContext private val context: Context,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {
    fun trackContactCSOnLockedPopupClicks() = analyticsRepository.trackContactCSOnLockedPopupClicks(context)
}
