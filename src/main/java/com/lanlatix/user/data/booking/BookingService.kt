/*
 * Retrofit interface of bookings on the main server (api v3). A single booking comes back as the
 * app's booking JSON under "object" and is read with CustomerRepositoryImpl.parseBookingDetail, as
 * the Volley calls of LanlatixApiWrapper read it; lists come back as a page ("data",
 * "pagination"). Paged calls take the whole relative URL, to which the repository appends the
 * next-page query the previous page gave.
 */
package com.lanlatix.user.data.booking

import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.model.BatchBookingsResponse
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.BookingCancelResponse
import com.lanlatix.user.model.CashBack
import com.lanlatix.user.model.FTLPreparationDataResponse
import com.lanlatix.user.model.RequestRecoveryResponse
import com.lanlatix.user.model.apiresult.AllowRecoveryResponse
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CancelToEditModel
import com.lanlatix.user.model.apiresult.CheckingCancelableResponse
import com.lanlatix.user.model.apiresult.RetryCsFindingResponse
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.GetFollowTokenResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.sub_account_tag.model.SubAccountTagModel
import com.google.gson.JsonObject
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Declares the main server's booking, batch, location and related endpoints as Retrofit calls;
 * each call, once invoked, sends a single HTTP request. Suspend methods return the decoded reply
 * directly and throw on a failed request. Single and Maybe methods only send the request when
 * subscribed and report failure through the stream's error. Methods typed ResponseBody leave
 * parsing to the caller; the other return types are decoded by the Retrofit converter. Several
 * endpoints, such as bookings/{id} and check_cancelable, are declared twice so that both coroutine
 * and Rx callers can use them.
 */
interface BookingService {
    /**
     * The params map is appended as query parameters, and the raw body can be read only once by
     * whoever parses it.
     */
    @GET("bookings/{id}")
    suspend fun getBooking(@Path("id") id: String, @QueryMap params: CustomRetrofitMap): ResponseBody

    /**
     * Same request as getBooking, sent when the Single is subscribed; an HTTP error reaches the
     * subscriber's onError instead of being thrown.
     */
    @GET("bookings/{id}")
    fun getBookingRx(@Path("id") id: String, @QueryMap params: CustomRetrofitMap): Single<ResponseBody>

    /**
     * Looks a booking up by the quote it came from rather than by booking id, and returns the same
     * kind of raw body.
     */
    @GET("bookings/quote/{quoteId}")
    suspend fun getBookingByQuoteId(@Path("quoteId") quoteId: String, @QueryMap params: CustomRetrofitMap): ResponseBody

    /**
     * The relative url is resolved against the service's base URL, and the params map is appended
     * to whatever query the url already carries.
     */
    @GET
    suspend fun getBookings(@Url url: String, @QueryMap params: CustomRetrofitMap): BasePaginationResponse<Booking>

    /**
     * The new booking comes back as a raw body, so the caller does the parsing.
     */
    @POST("bookings")
    fun createBooking(@Body body: JsonObject): Single<ResponseBody>

    @PUT("bookings/{id}")
    fun updateBooking(@Path("id") id: String, @Body body: JsonObject): Single<ResponseBody>

    /**
     * Cash on delivery and proof of delivery have their own PUT path, separate from the general
     * update.
     */
    @PUT("bookings/{id}/cod_pod")
    fun updateCodPod(@Path("id") id: String, @Body body: JsonObject): Single<ResponseBody>

    /**
     * The section_type value picks which section of the booking the server returns.
     */
    @GET("bookings/{id}/sections")
    suspend fun getSection(@Path("id") id: String, @Query("section_type") sectionType: String): ResponseBody

    @PUT("bookings/{id}/favorite")
    suspend fun favorite(@Path("id") id: String, @Body body: JsonObject): ResponseBody

    @POST("bookings/{id}/tips")
    suspend fun addTip(@Path("id") id: String, @Body body: JsonObject): ResponseBody

    @POST("bookings/{id}/rating")
    suspend fun rate(@Path("id") id: String, @Body body: JsonObject): ResponseBody

    @PUT("bookings/{id}/cancel_reason")
    suspend fun updateCancelReason(@Path("id") id: String, @Body body: JsonObject): ResponseBody

    /**
     * Unlike updateCancelReason, the cancel reply is decoded into BookingCancelResponse instead of
     * being left raw.
     */
    @PUT("bookings/{id}/cancel")
    suspend fun cancel(@Path("id") id: String, @Body body: JsonObject): BookingCancelResponse

    /**
     * Sends no body; the booking id in the path is the only input.
     */
    @PUT("bookings/{id}/cancel_to_edit")
    suspend fun cancelToEdit(@Path("id") id: String): BaseResponse<CancelToEditModel>

    @GET("bookings/{id}/check_cancelable")
    suspend fun checkCancelable(@Path("id") id: String): CheckingCancelableResponse

    /**
     * Rx twin of checkCancelable that returns the raw body instead of CheckingCancelableResponse.
     */
    @GET("bookings/{id}/check_cancelable")
    fun checkCancelableRx(@Path("id") id: String): Single<ResponseBody>

    /**
     * Posts to the cancel log rather than the booking, so it takes the cancel log's Int id.
     */
    @POST("customer_cancel_logs/{id}/pay")
    suspend fun payCancelFine(@Path("id") cancelLogId: Int): ResponseBody

    @GET("bookings/{id}/allow_recovery")
    suspend fun allowRecovery(@Path("id") id: String): AllowRecoveryResponse

    /**
     * Same request as allowRecovery, as a Single for Rx callers.
     */
    @GET("bookings/{id}/allow_recovery")
    fun allowRecoveryRx(@Path("id") id: String): Single<AllowRecoveryResponse>

    @POST("bookings/{id}/request_recovery")
    suspend fun requestRecovery(@Path("id") id: String): RequestRecoveryResponse

    /**
     * Same request as requestRecovery, as a Single for Rx callers.
     */
    @POST("bookings/{id}/request_recovery")
    fun requestRecoveryRx(@Path("id") id: String): Single<RequestRecoveryResponse>

    @POST("bookings/{id}/retry_cs_finding")
    suspend fun retryCsFinding(@Path("id") id: String): RetryCsFindingResponse

    @POST("bookings/{id}/retry")
    suspend fun retry(@Path("id") id: String): ResponseBody

    /**
     * Sits under tally rather than bookings, and the fee inputs travel in the JSON body.
     */
    @POST("tally/distance_fees")
    suspend fun getTallyDistanceFee(@Body body: JsonObject): BaseResponse<TallyResponse>

    @GET("bookings/{id}/preparation")
    suspend fun getPreparation(@Path("id") id: String, @QueryMap params: CustomRetrofitMap): FTLPreparationDataResponse

    /**
     * Same reply type as getPreparation, but with no booking id; all inputs come from the query
     * map.
     */
    @GET("bookings/preparation")
    suspend fun getStep3Preparation(@QueryMap params: CustomRetrofitMap): FTLPreparationDataResponse

    @GET("bookings/{id}/follow_token")
    suspend fun getFollowToken(@Path("id") id: String): GetFollowTokenResponse

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null companyId sends only
     * filter.
     */
    @GET("sub_account_tags")
    suspend fun getSubAccountTags(@Query("company_id") companyId: String?, @Query("filter") filter: Int): ArrayList<SubAccountTagModel>

    @PUT("bookings/{id}/sub_account_tag")
    suspend fun updateSubAccountTag(@Path("id") id: String, @Body body: JsonObject): ResponseBody

    @DELETE("bookings/{id}/sub_account_tag")
    suspend fun removeSubAccountTag(@Path("id") id: String): ResponseBody

    /**
     * The cash-back figure is decoded straight into CashBack, with the request inputs in the body.
     */
    @POST("bookings/cash_back")
    fun calculateCashBack(@Body body: JsonObject): Single<CashBack>

    @GET("batches/{id}")
    fun getBatch(@Path("id") id: String): Maybe<BatchBookingsResponse>

    /**
     * The status and page queries are left out when they are null.
     */
    @GET("batches/{id}/bookings")
    fun getBatchBookings(@Path("id") id: String?, @Query("status") status: String?, @Query("page") page: String?): Maybe<BasePaginationResponse<Booking>>

    @PUT("locations/{id}")
    fun updateLocation(@Path("id") locationId: String, @Body body: JsonObject): Single<ResponseBody>

    /**
     * Same PUT as updateLocation, declared again as a suspend function for coroutine callers.
     */
    @PUT("locations/{id}")
    suspend fun updateLocationContact(@Path("id") locationId: String, @Body body: JsonObject): ResponseBody
}
