/*
 * The wallet top-up dialog of Indonesian and Vietnamese customers: the balance dialog of
 * ShoppingFundWalletDialogPH, given the customer's own country, which decides the bank section
 * and positive action it shows (none for these countries).
 */
package com.lanlatix.user.dialog

import com.lanlatix.user.model.Customer

object ShoppingFunWalletDialogV2 {
    fun newInstance(
        minimumRequired: Double?,
        userInfo: Customer,
        currency: String,
        isShopping: Boolean,
    ): ShoppingFundWalletDialogPH =
        ShoppingFundWalletDialogPH.newInstance(minimumRequired, userInfo, currency, isShopping, userInfo.country_code)
}
