/*
 * The button presses of the top-up failure dialog, sent from TopUpFailedViewModel to the dialog.
 */
package com.lanlatix.user.top_up.result.failed

sealed class TopUpFailedViewEvent {
    object RetryTopUp : TopUpFailedViewEvent()

    object ViewWallet : TopUpFailedViewEvent()
}
