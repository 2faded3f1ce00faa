/*
 * Retrofit interface of the credit accounts (main server api v3). The paged calls take the whole
 * relative URL, as the repository appends the caller's page query to a fixed path.
 */
package com.lanlatix.user.data.credit_accounts

import com.lanlatix.user.data.credit_accounts.model.CreditAccountsResponse
import com.lanlatix.user.model.CreditCountryModel
import com.lanlatix.user.model.TransactionCreditAmountModel
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CreditAccountsService {
    @GET
    fun getCreditAmounts(@Url url: String): Single<CreditAccountsResponse<CreditCountryModel>>

    @GET
    suspend fun getCreditAmountsV2(@Url url: String): CreditAccountsResponse<Any>

    @GET
    fun getTransactions(@Url url: String): Single<CreditAccountsResponse<TransactionCreditAmountModel>>

    @GET("credit_accounts/cash_back_earn")
    suspend fun getCashBackEarn(@QueryMap params: CustomRetrofitMap): CashBackEarnResponse
}
