/*
 * Declares the booking data operations in two async styles. The suspend functions return a
 * ResultWrapper. The others return RxJava Single or Maybe streams, which emit on subscribe.
 * Several operations exist in both styles under V2 names: allowRecovery, requestRecovery and
 * validateUserCancelBooking. The V2 versions return a different result type, so callers cannot
 * swap one for the other.
 */
package com.lanlatix.user.data.booking

import android.content.Context
import android.location.Location

import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.enums.SectionType
import com.lanlatix.user.model.BatchBookingsResponse
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.BookingCancelResponse
import com.lanlatix.user.model.CashBack
import com.lanlatix.user.model.FTLPreparationDataResponse
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.model.RequestRecoveryResponse
import com.lanlatix.user.model.SearchBookingData
import com.lanlatix.user.model.apiresult.AllowRecoveryResponse
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CancelToEditModel
import com.lanlatix.user.model.apiresult.CheckingCancelableResponse
import com.lanlatix.user.model.apiresult.RetryCsFindingResponse
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.GetFollowTokenResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.sub_account_tag.model.SubAccountTagModel
import com.google.gson.JsonObject

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.ArrayList

import okhttp3.ResponseBody

import org.json.JSONObject

interface BookingRepository {
    /**
     * Every parameter except bookingId has a default, so a call with only the id sends false,
     * false and a null followToken.
     */
    suspend fun getBookingDetail(
        bookingId: String,
        getDevinaStage: Boolean = false,
        bookingAgain: Boolean = false,
        followToken: String? = null
    ): ResultWrapper<Booking>

    /**
     * followToken defaults to null, so callers without a token can pass just bookingId.
     */
    suspend fun getBookingDetailOnlyLocations(
        bookingId: String,
        followToken: String? = null
    ): ResultWrapper<Booking>

    suspend fun getBookingDetailOnlyStatus(bookingId: String): ResultWrapper<Booking>

    /**
     * nextPage is a non-null String here, while getListBookingOfBatch takes a nullable one.
     */
    suspend fun getBookingHistory(
        nextPage: String,
        scope: String,
        isInbound: Boolean = false
    ): ResultWrapper<BasePaginationResponse<Booking>>

    suspend fun searchBookingHistory(
        nextPage: String,
        scope: String,
        searchBookingData: SearchBookingData,
        bookingType: String? = null
    ): ResultWrapper<BasePaginationResponse<Booking>>

    suspend fun getBookingHistoryMergedCargo(
        nextPage: String,
        scope: String
    ): ResultWrapper<BasePaginationResponse<Booking>>

    suspend fun allowRecoveryV2(bookingId: String): ResultWrapper<AllowRecoveryResponse>

    /**
     * The caller picks T. Nothing in the signature ties T to sectionType, so the caller must
     * choose the type that matches the section it requests.
     */
    suspend fun <T> getBookingInfoBySectionType(
        bookingId: String,
        sectionType: SectionType
    ): ResultWrapper<T>

    suspend fun favoriteBooking(
        bookingId: String,
        favorite: Boolean
    ): ResultWrapper<ResponseBody>

    suspend fun getBookingDetailByQuoteId(quoteId: String): ResultWrapper<Booking>

    /**
     * amount is an Int, so any fractional amount must be converted before the call.
     */
    suspend fun addTippingToBooking(
        bookingId: String,
        vendorTippingId: String,
        amount: Int
    ): ResultWrapper<Any>

    suspend fun getBookingDetailOnlyUseCredit(bookingId: String): ResultWrapper<Booking>

    suspend fun ratingDriver(
        bookingId: String,
        rating: String,
        review: String,
        reasons: List<String>
    ): ResultWrapper<ResponseBody>

    suspend fun updateCancelReason(bookingId: String, reasonId: Int): ResultWrapper<Any>

    suspend fun cancelBooking(bookingId: String, isSaveBooking: Boolean): ResultWrapper<BookingCancelResponse>

    /**
     * The star projection means callers can check success but cannot use a typed payload.
     */
    suspend fun payCancelFine(cancelLogId: Int): ResultWrapper<*>

    suspend fun requestRecoveryV2(bookingId: String): ResultWrapper<RequestRecoveryResponse>

    suspend fun retryCsFindingDriver(bookingId: String): ResultWrapper<RetryCsFindingResponse>

    suspend fun retryLocatingDriver(bookingId: String): ResultWrapper<Boolean>

    /**
     * The payload is wrapped twice: ResultWrapper holds a BaseResponse, which holds the
     * TallyResponse.
     */
    suspend fun getTallyDistanceFee(tallyModel: TallyModel): ResultWrapper<BaseResponse<TallyResponse>>

    suspend fun getFLTBookingPreparation(
        bookingId: String,
        only: List<String>? = null
    ): ResultWrapper<FTLPreparationDataResponse>

    /**
     * Unlike getFLTBookingPreparation, this takes no booking id. It works from vehicle type, time
     * type and surcharge, and only defaults to null.
     */
    suspend fun getFLTStep3Preparation(
        vehicleTypeId: Int,
        timeType: String,
        hasSurcharge: Boolean,
        only: List<String>? = null
    ): ResultWrapper<FTLPreparationDataResponse>

    suspend fun getFollowToken(bookingId: String): ResultWrapper<GetFollowTokenResponse>

    suspend fun validateUserCancelBookingV2(bookingId: String): ResultWrapper<CheckingCancelableResponse>

    suspend fun cancelBookingToEdit(bookingId: String): ResultWrapper<BaseResponse<CancelToEditModel>>

    suspend fun getSubAccountTag(
        companyId: String?,
        filter: Int
    ): ResultWrapper<ArrayList<SubAccountTagModel>>

    suspend fun updateSubAccountTag(bookingId: String, jsonObject: JsonObject): ResultWrapper<ResponseBody>

    suspend fun removeSubAccountTag(bookingId: String): ResultWrapper<ResponseBody>

    /**
     * This returns a Single rather than a ResultWrapper, so errors reach the subscriber's error
     * path instead of a wrapped result.
     */
    fun calculateCashBack(booking: Booking, cashBack: CashBack): Single<CashBack>

    /**
     * The result is an untyped JSONObject, so callers must read its fields by key.
     */
    fun createOrUpdateBooking(
        context: Context,
        booking: Booking,
        currentLocation: Location,
        justSignIn: Boolean,
        transitTime: Double
    ): Single<JSONObject>

    fun updateCpodBooking(context: Context, booking: Booking): Single<ResponseBody>

    /**
     * This is the Rx counterpart of validateUserCancelBookingV2. It emits a Booking, not a
     * CheckingCancelableResponse.
     */
    fun validateUserCancelBooking(bookingId: String): Single<Booking>

    fun requestRecovery(bookingId: String): Single<RequestRecoveryResponse>

    /**
     * allowRecoveryV2 returns an AllowRecoveryResponse, while this emits only a Boolean.
     */
    fun allowRecovery(bookingId: String): Single<Boolean>

    /**
     * As a Maybe, this can complete without emitting, so subscribers must handle the empty case as
     * well as success and error.
     */
    fun getDetailBatchBooking(bookingId: String): Maybe<BatchBookingsResponse>

    /**
     * All three arguments may be null. The star-projected pagination model leaves its item type
     * unknown to callers.
     */
    fun getListBookingOfBatch(
        batchId: String?,
        status: String?,
        nextPage: String?
    ): Maybe<ObjectWithPaginationModel<*>>

    fun updateNoteLocation(locationId: String, description: String?): Single<ResponseBody>

    /**
     * This is a suspend function, unlike updateNoteLocation above it, which returns a Single for
     * the same location.
     */
    suspend fun updateContactLocation(locationId: String, contactId: String?): ResultWrapper<ResponseBody>

}
