/*
 * Reads a page of credit balances by country into the app's paged list, with the totals the wallet
 * shows above it.
 */
package com.lanlatix.user.data.credit_accounts.model

import com.lanlatix.user.model.CreditCountryModel
import com.lanlatix.user.model.ObjectWithPaginationModel

class CountriesCreditMapper {
    fun map(response: CreditAccountsResponse<CreditCountryModel>): ObjectWithPaginationModel<CreditCountryModel> =
        ObjectWithPaginationModel<CreditCountryModel>().apply {
            objectList = response.data
            paginationModel = response.pagination
            response.creditAmount?.let { creditAmount = it }
            settlementAmount = response.settlementsAmount
            cashBackCreditAmount = response.cashbackCreditAmount
        }
}
