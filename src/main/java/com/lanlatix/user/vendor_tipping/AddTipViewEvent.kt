/*
 * Sealed event set carrying an amount-validation error message, a chosen quick-select amount, or a
 * signal to process tipping.
 */
package com.lanlatix.user.vendor_tipping

sealed class AddTipViewEvent {
    data class TipAmountInvalidated(val error: String) : AddTipViewEvent()
    data class QuickSelectAmount(val amount: Int) : AddTipViewEvent()
    object ProcessTipping : AddTipViewEvent()
}
