/*
 * Wraps each customer-event service call in the inherited safeApiCall so every result comes back
 * as a ResultWrapper. The two calls are independent and share no state.
 */
package com.lanlatix.user.data.customer_events

import com.lanlatix.user.data.customer_events.model.CustomerEventResponse
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody

class CustomerEventRepositoryImpl(private val customerEventService: CustomerEventService) :
    BaseRepository(),
    CustomerEventRepository {

    /**
     * Returns the parsed CustomerEventResponse, wrapped by safeApiCall.
     */
    override suspend fun checkCompanyApproved(): ResultWrapper<CustomerEventResponse> {
        return safeApiCall {
            customerEventService.checkCompanyApproved()
        }
    }

    /**
     * Yields the raw ResponseBody, since no model is parsed for this call.
     */
    override suspend fun cleanCompanyApproved(): ResultWrapper<ResponseBody> {
        return safeApiCall {
            customerEventService.cleanCompanyApproved()
        }
    }

}
