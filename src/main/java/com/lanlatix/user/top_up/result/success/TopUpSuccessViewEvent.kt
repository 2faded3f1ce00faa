/*
 * The button presses of the top-up success dialog, sent from TopUpSuccessViewModel to the dialog.
 */
package com.lanlatix.user.top_up.result.success

sealed class TopUpSuccessViewEvent {
    object CopyTransactionId : TopUpSuccessViewEvent()

    object ViewWallet : TopUpSuccessViewEvent()
}
