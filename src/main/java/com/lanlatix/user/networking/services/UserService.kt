/*
 * Retrofit interface of the customer account on the main server (api v3): profile, phone, rating
 * flag, account switching, sign-in, customer info, earliest booking, discount vouchers and the
 * support-chat restore id. CustomerRepositoryImpl is its one caller.
 */
package com.lanlatix.user.networking.services

import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.model.apiresult.DiscountResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Suspend methods return the converted body or throw, while Single and Completable methods send
 * the request only when subscribed; each relative path is joined to the base URL of the Retrofit
 * instance that builds this interface.
 */
interface UserService {
    /** url is "discounts/{voucher}?{query}", built whole by the repository. */
    @GET
    suspend fun getDiscounts(@Url url: String): DiscountResponse

    /**
     * Returns the raw ResponseBody, so the caller decides whether to read the body.
     */
    @PUT("customers/has_rated_app")
    suspend fun updateHasRatedApp(@Body body: JsonObject): ResponseBody

    /**
     * The caller passes the Authorization value for this request as an argument.
     */
    @PUT("customers/phone")
    suspend fun updatePhoneNumber(@Header("Authorization") accessToken: String, @Body body: MultipartBody): CustomerResponse

    /**
     * The caller builds the multipart parts that this request sends.
     */
    @PUT("customers")
    suspend fun updateCustomerInfo(@Body body: MultipartBody): CustomerResponse

    /**
     * Completable reports only success or an error; no body is read.
     */
    @PUT("customers/switch_account/{id}")
    fun switchAccount(@Path("id") id: Int): Completable

    /**
     * Three ways to make the same GET customers request: this one as a Single of the raw body.
     */
    @GET("customers")
    fun getCustomerInfo(@QueryMap params: CustomRetrofitMap): Single<ResponseBody>

    @GET("customers")
    suspend fun fetchCustomerInfo(@QueryMap params: CustomRetrofitMap): ResponseBody

    /**
     * Unlike fetchCustomerInfo, the converter parses the body into BaseResponse<Customer>.
     */
    @GET("customers")
    suspend fun fetchCustomerInfoV2(@QueryMap params: CustomRetrofitMap): BaseResponse<Customer>

    @GET("customers")
    suspend fun getCustomerInfoWithToken(@Header("Authorization") accessToken: String): CustomerResponse

    /**
     * With FormUrlEncoded, each map entry becomes a form field in the request body.
     */
    @FormUrlEncoded
    @POST("customers/sign_in")
    fun signIn(@FieldMap params: CustomRetrofitMap): Single<ResponseBody>

    @GET("customers/earliest_booking")
    fun getCustomerEarliestBooking(@QueryMap params: CustomRetrofitMap): Single<ResponseBody>

    @GET("freshchat/customer")
    suspend fun getFreshChatInfo(): ResponseBody
}
