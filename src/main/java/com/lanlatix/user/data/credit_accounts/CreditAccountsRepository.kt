/*
 * Credit balances by country, cash-back amounts and credit transactions of the signed-in customer.
 * CreditAccountsRepositoryImp reads them from CreditAccountsService.
 */
package com.lanlatix.user.data.credit_accounts

import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CreditAmountModel
import com.lanlatix.user.model.CreditCountryModel
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.model.TransactionCreditAmountModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import io.reactivex.Single

/**
 * Returns credit data as paged Rx streams or as suspend ResultWrapper calls. The Rx methods take a
 * non-null next-page string, while getCreditCashbackAmountsV2 accepts null.
 */
interface CreditAccountsRepository {
    fun getCreditAmounts(nextPage: String): Single<ObjectWithPaginationModel<CreditCountryModel>>
    /**
     * Both country code and booking may be null; what is sent then depends on the implementation.
     */
    suspend fun getCashBackEarn(countryCode: String?, booking: Booking?): ResultWrapper<CashBackEarnResponse>
    fun getCreditCashbackAmounts(nextPage: String): Single<ObjectWithPaginationModel<CreditCountryModel>>
    /**
     * Suspend form of the cash-back amounts, with a nullable page and a single CreditAmountModel
     * result rather than a paged list.
     */
    suspend fun getCreditCashbackAmountsV2(nextPage: String?): ResultWrapper<CreditAmountModel>
    fun getTransactions(nextPage: String): Single<ObjectWithPaginationModel<TransactionCreditAmountModel>>
}
