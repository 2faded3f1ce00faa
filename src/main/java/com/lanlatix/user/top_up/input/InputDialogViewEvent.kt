/*
 * Lists the one-off actions the input dialog can emit: opening a link, picking a preset amount,
 * processing payment or closing.
 */
package com.lanlatix.user.top_up.input

sealed class InputDialogViewEvent {

    data class OpenTopUpLink(val url: String) : InputDialogViewEvent()

    data class QuickSelectAmount(val amount: Int) : InputDialogViewEvent()

    object ProcessPayment : InputDialogViewEvent()

    object ClosePopup : InputDialogViewEvent()
}
