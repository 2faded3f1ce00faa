/*
 * Whether the customer's company has been approved since the last look, and clearing that event.
 */
package com.lanlatix.user.data.customer_events

import com.lanlatix.user.data.customer_events.model.CustomerEventResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody

interface CustomerEventRepository {
    suspend fun checkCompanyApproved(): ResultWrapper<CustomerEventResponse>
    suspend fun cleanCompanyApproved(): ResultWrapper<ResponseBody>
}
