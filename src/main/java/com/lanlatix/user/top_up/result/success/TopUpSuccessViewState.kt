/*
 * Whether the top-up success dialog shows the transaction id or the "copied" note in its place;
 * the layout reads isCopied.
 */
package com.lanlatix.user.top_up.result.success

sealed class TopUpSuccessViewState(val isCopied: Boolean) {
    object TransactionIdCopied : TopUpSuccessViewState(true)

    object TransactionIdNormal : TopUpSuccessViewState(false)
}
