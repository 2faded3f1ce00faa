/*
 * Retrofit interface of the company-approved event of the signed-in customer (main server api v3).
 */
package com.lanlatix.user.data.customer_events

import com.lanlatix.user.data.customer_events.model.CustomerEventResponse
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET

interface CustomerEventService {
    @GET("customer_events/company_approved")
    suspend fun checkCompanyApproved(): CustomerEventResponse

    @DELETE("customer_events/company_approved")
    suspend fun cleanCompanyApproved(): ResponseBody
}
