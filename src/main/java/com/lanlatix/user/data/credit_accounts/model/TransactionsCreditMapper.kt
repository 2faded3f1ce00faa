/*
 * Reads a page of credit transactions into the app's paged list, with the totals the wallet shows
 * above it.
 */
package com.lanlatix.user.data.credit_accounts.model

import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.model.TransactionCreditAmountModel

class TransactionsCreditMapper {
    fun map(response: CreditAccountsResponse<TransactionCreditAmountModel>): ObjectWithPaginationModel<TransactionCreditAmountModel> =
        ObjectWithPaginationModel<TransactionCreditAmountModel>().apply {
            objectList = response.data
            paginationModel = response.pagination
            response.creditAmount?.let { creditAmount = it }
            settlementAmount = response.settlementsAmount
            cashBackCreditAmount = response.cashbackCreditAmount
        }
}
