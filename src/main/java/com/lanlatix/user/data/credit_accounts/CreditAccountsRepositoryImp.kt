/*
 * Fetches the user's credit account data from CreditAccountsService, building each endpoint path
 * by appending the caller's nextPage string to a fixed prefix. Paged credit, cashback and
 * transaction listings come back as RxJava Singles, mapped by the country or transaction mapper
 * into ObjectWithPaginationModel. Cashback earn and the V2 cashback amount are suspend calls run
 * through safeApiCall into a ResultWrapper. The class holds no state beyond the injected service
 * and mappers.
 */
package com.lanlatix.user.data.credit_accounts

import com.lanlatix.user.data.credit_accounts.model.CountriesCreditMapper
import com.lanlatix.user.data.credit_accounts.model.CreditAccountsResponse
import com.lanlatix.user.data.credit_accounts.model.TransactionsCreditMapper
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CreditAmountModel
import com.lanlatix.user.model.CreditCountryModel
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.model.TransactionCreditAmountModel
import com.lanlatix.user.networking.RequestParamsTemplate
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.Dlog
import io.reactivex.Single
import org.koin.core.component.KoinComponent

class CreditAccountsRepositoryImp(
    private val creditAccountApi: CreditAccountsService,
    private val countriesCreditMapper: CountriesCreditMapper,
    private val transactionsCreditMapper: TransactionsCreditMapper
) : BaseRepository(), CreditAccountsRepository, KoinComponent {

    override fun getCreditAmounts(nextPage: String): Single<ObjectWithPaginationModel<CreditCountryModel>> {
        // nextPage is appended with no separator, so the caller must supply any leading character
        // the suffix needs.
        return creditAccountApi.getCreditAmounts("credit_accounts/credit_amounts$nextPage")
            .map {
                countriesCreditMapper.map(it)
            }
    }

    override suspend fun getCashBackEarn(countryCode: String?, booking: Booking?): ResultWrapper<CashBackEarnResponse> {
        val params = RequestParamsTemplate.paramsForGetCashBackEarn(countryCode, booking)
        Dlog.d("CASH_BACK","params = $params")
        // The template params are wrapped in CustomRetrofitMap before being handed to the service
        // call.
        return safeApiCall {creditAccountApi.getCashBackEarn(CustomRetrofitMap(params)) }
    }

    override fun getCreditCashbackAmounts(nextPage: String): Single<ObjectWithPaginationModel<CreditCountryModel>> {
        // This uses the same service call and country mapper as getCreditAmounts and differs only
        // in the path, so both endpoints must return the same response shape.
        return creditAccountApi.getCreditAmounts("credit_accounts/cashback_credit_amount$nextPage")
            .map {
                countriesCreditMapper.map(it)
            }
    }

    override suspend fun getCreditCashbackAmountsV2(nextPage: String?): ResultWrapper<CreditAmountModel> {
        // Only the response's object field is returned; if it is absent, !! throws a
        // NullPointerException inside the safeApiCall block.
        return safeApiCall { creditAccountApi.getCreditAmountsV2("credit_accounts/cashback_credit_amount${nextPage.orEmpty()}").objectCreditCashBack!! }
    }

    override fun getTransactions(nextPage: String): Single<ObjectWithPaginationModel<TransactionCreditAmountModel>> {
        return creditAccountApi.getTransactions("credit_accounts/transactions$nextPage")
            .map {
                // Transactions go through transactionsCreditMapper, not the country mapper.
                transactionsCreditMapper.map(it)
            }
    }
}
