/*
 * What a host of the top-up result dialogs (success and failure) does when the customer asks to
 * see the wallet the top-up went to.
 */
package com.lanlatix.user.top_up.result

interface TopUpResultDialogListener {
    fun viewWallet(countryCode: String?)
}
