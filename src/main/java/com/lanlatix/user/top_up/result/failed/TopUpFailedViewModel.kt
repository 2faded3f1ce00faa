/*
 * Holds what the top-up failure dialog shows (the content and reason texts that its layout binds)
 * and the country code it hands back. Its two buttons go out as events, which the dialog turns
 * into calls on its host.
 */
package com.lanlatix.user.top_up.result.failed

import androidx.lifecycle.ViewModel
import com.lanlatix.user.lifecycle.SingleLiveData

class TopUpFailedViewModel : ViewModel() {
    val event = SingleLiveData<TopUpFailedViewEvent>()

    var countryCode: String? = null

    var checkPaymentMethodContentResponse: String? = null

    var checkPaymentMethodReasonResponse: String? = null

    fun viewWallet() {
        event.postValue(TopUpFailedViewEvent.ViewWallet)
    }

    fun retryTopUp() {
        event.postValue(TopUpFailedViewEvent.RetryTopUp)
    }
}
