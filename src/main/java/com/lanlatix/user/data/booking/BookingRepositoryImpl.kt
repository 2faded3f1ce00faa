/*
 * BookingRepository over BookingService. Booking JSON is read with
 * CustomerRepositoryImpl.parseBookingDetail, so the fee details and the document return come out
 * as the Volley calls give them. History pages are asked for with the parameter builders of
 * RequestParamUtils and RequestParamsVolleyTemplate, and a new or edited booking is sent with the
 * stop and extra-service arrays of RequestParamsVolleyTemplate.paramsFromData.
 */
package com.lanlatix.user.data.booking

import android.content.Context
import android.location.Location
import com.lanlatix.user.data.customer.CustomerRepositoryImpl
import com.lanlatix.user.data.tally.models.TallyModel
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.enums.SectionType
import com.lanlatix.user.model.BatchBookingsResponse
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.BookingCancelResponse
import com.lanlatix.user.model.CashBack
import com.lanlatix.user.model.FTLPreparationDataResponse
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.model.PaymentDetailResponse
import com.lanlatix.user.model.RequestRecoveryResponse
import com.lanlatix.user.model.SearchBookingData
import com.lanlatix.user.model.apiresult.AllowRecoveryResponse
import com.lanlatix.user.model.apiresult.ApplyDevinaResponse
import com.lanlatix.user.model.apiresult.AssignDriverResponse
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CancelToEditModel
import com.lanlatix.user.model.apiresult.CheckingCancelableResponse
import com.lanlatix.user.model.apiresult.DevinaStageResponse
import com.lanlatix.user.model.apiresult.FleetDriverResponse
import com.lanlatix.user.model.apiresult.RetryCsFindingResponse
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.GetFollowTokenResponse
import com.lanlatix.user.networking.RequestParamUtils
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.sub_account_tag.model.SubAccountTagModel
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.vendor_tipping.model.VendorTippingResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class BookingRepositoryImpl(private val bookingService: BookingService) : BaseRepository(), BookingRepository {

    override suspend fun getBookingDetail(
        bookingId: String,
        getDevinaStage: Boolean,
        bookingAgain: Boolean,
        followToken: String?
    ): ResultWrapper<Booking> {
        val params = if (bookingAgain) RequestParamUtils.getParamsForBookingAgain()
        else RequestParamUtils.getParamsForGetFullInfoBooking(followToken)
        if (getDevinaStage) params["include_devina_stage"] = true
        return safeApiCall { readBooking(bookingService.getBooking(bookingId, CustomRetrofitMap(params))) }
    }

    override suspend fun getBookingDetailOnlyLocations(bookingId: String, followToken: String?): ResultWrapper<Booking> =
        safeApiCall {
            readBooking(bookingService.getBooking(bookingId, CustomRetrofitMap(RequestParamUtils.getParamsForBookingDetailLocations(followToken))))
        }

    override suspend fun getBookingDetailOnlyStatus(bookingId: String): ResultWrapper<Booking> =
        safeApiCall { readBooking(bookingService.getBooking(bookingId, only("id", "status"))) }

    override suspend fun getBookingDetailOnlyUseCredit(bookingId: String): ResultWrapper<Booking> =
        safeApiCall { readBooking(bookingService.getBooking(bookingId, only("id", "use_credit"))) }

    override suspend fun getBookingDetailByQuoteId(quoteId: String): ResultWrapper<Booking> =
        safeApiCall {
            readBooking(bookingService.getBookingByQuoteId(quoteId, CustomRetrofitMap(RequestParamUtils.getParamsForGetFullInfoBooking())))
        }

    override suspend fun getBookingHistory(nextPage: String, scope: String, isInbound: Boolean): ResultWrapper<BasePaginationResponse<Booking>> =
        safeApiCall {
            bookingService.getBookings("bookings$nextPage", queryOf(RequestParamUtils.paramsForGetHistoryBooking(scope, PAGE_SIZE, isInbound)))
        }

    override suspend fun searchBookingHistory(
        nextPage: String,
        scope: String,
        searchBookingData: SearchBookingData,
        bookingType: String?
    ): ResultWrapper<BasePaginationResponse<Booking>> {
        val params = RequestParamsVolleyTemplate.paramsForSearchingBooking(
            scope, PAGE_SIZE, searchBookingData.filterOption, searchBookingData.filterKey,
            searchBookingData.fromTime?.toString(), searchBookingData.toTime?.toString(),
            bookingType ?: searchBookingData.bookingType
        )
        return safeApiCall { bookingService.getBookings("bookings/search$nextPage", queryOf(params)) }
    }

    override suspend fun getBookingHistoryMergedCargo(nextPage: String, scope: String): ResultWrapper<BasePaginationResponse<Booking>> =
        safeApiCall {
            bookingService.getBookings(
                "customers/booking_cards$nextPage",
                CustomRetrofitMap(RequestParamUtils.paramsForGetHistoryBookingMergedCargo(scope, PAGE_SIZE))
            )
        }

    override suspend fun allowRecoveryV2(bookingId: String): ResultWrapper<AllowRecoveryResponse> =
        safeApiCall { bookingService.allowRecovery(bookingId) }

    /**
     * Each section has its own reply type, so the caller's T must be the one its section gives.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> getBookingInfoBySectionType(bookingId: String, sectionType: SectionType): ResultWrapper<T> {
        val type: Class<*> = when (sectionType) {
            SectionType.ASSIGNED_DRIVER -> AssignDriverResponse::class.java
            SectionType.FLEET_AND_DRIVER -> FleetDriverResponse::class.java
            SectionType.DEVINA_STAGE_INFO -> DevinaStageResponse::class.java
            SectionType.BATCH_BOOKING_DEVINA -> ApplyDevinaResponse::class.java
            SectionType.CUSTOMER_VENDOR_TIPPING -> VendorTippingResponse::class.java
            else -> PaymentDetailResponse::class.java
        }
        return safeApiCall {
            Gson().fromJson(bookingService.getSection(bookingId, sectionType.value).string(), type) as T
        }
    }

    override suspend fun favoriteBooking(bookingId: String, favorite: Boolean): ResultWrapper<ResponseBody> =
        safeApiCall { bookingService.favorite(bookingId, JsonObject().apply { addProperty("marked_as_favorite", favorite) }) }

    override suspend fun addTippingToBooking(bookingId: String, vendorTippingId: String, amount: Int): ResultWrapper<Any> {
        val body = JsonObject().apply {
            addProperty("vendor_tipping_id", vendorTippingId)
            addProperty("amount", amount)
        }
        return safeApiCall { bookingService.addTip(bookingId, body) }
    }

    override suspend fun ratingDriver(bookingId: String, rating: String, review: String, reasons: List<String>): ResultWrapper<ResponseBody> {
        val body = JsonObject().apply {
            addProperty("rating", rating)
            addProperty("review", review)
            add("action_reason_ids", Gson().toJsonTree(reasons))
        }
        return safeApiCall { bookingService.rate(bookingId, body) }
    }

    override suspend fun updateCancelReason(bookingId: String, reasonId: Int): ResultWrapper<Any> =
        safeApiCall { bookingService.updateCancelReason(bookingId, JsonObject().apply { addProperty("action_reason_id", reasonId) }) }

    override suspend fun cancelBooking(bookingId: String, isSaveBooking: Boolean): ResultWrapper<BookingCancelResponse> =
        safeApiCall { bookingService.cancel(bookingId, JsonObject().apply { addProperty("save_booking", isSaveBooking) }) }

    override suspend fun payCancelFine(cancelLogId: Int): ResultWrapper<*> = safeApiCall { bookingService.payCancelFine(cancelLogId) }

    override suspend fun requestRecoveryV2(bookingId: String): ResultWrapper<RequestRecoveryResponse> =
        safeApiCall { bookingService.requestRecovery(bookingId) }

    override suspend fun retryCsFindingDriver(bookingId: String): ResultWrapper<RetryCsFindingResponse> =
        safeApiCall { bookingService.retryCsFinding(bookingId) }

    override suspend fun retryLocatingDriver(bookingId: String): ResultWrapper<Boolean> =
        safeApiCall { readBooking(bookingService.retry(bookingId)); true }

    override suspend fun getTallyDistanceFee(tallyModel: TallyModel): ResultWrapper<BaseResponse<TallyResponse>> =
        safeApiCall { bookingService.getTallyDistanceFee(Gson().toJsonTree(tallyModel).asJsonObject) }

    override suspend fun getFLTBookingPreparation(bookingId: String, only: List<String>?): ResultWrapper<FTLPreparationDataResponse> =
        safeApiCall { bookingService.getPreparation(bookingId, CustomRetrofitMap(mapOf("only[]" to only))) }

    override suspend fun getFLTStep3Preparation(
        vehicleTypeId: Int,
        timeType: String,
        hasSurcharge: Boolean,
        only: List<String>?
    ): ResultWrapper<FTLPreparationDataResponse> =
        safeApiCall {
            bookingService.getStep3Preparation(CustomRetrofitMap(RequestParamUtils.getParamsForPrepareStep3(vehicleTypeId, timeType, hasSurcharge, only)))
        }

    override suspend fun getFollowToken(bookingId: String): ResultWrapper<GetFollowTokenResponse> =
        safeApiCall { bookingService.getFollowToken(bookingId) }

    override suspend fun validateUserCancelBookingV2(bookingId: String): ResultWrapper<CheckingCancelableResponse> =
        safeApiCall { bookingService.checkCancelable(bookingId) }

    override suspend fun cancelBookingToEdit(bookingId: String): ResultWrapper<BaseResponse<CancelToEditModel>> =
        safeApiCall { bookingService.cancelToEdit(bookingId) }

    override suspend fun getSubAccountTag(companyId: String?, filter: Int): ResultWrapper<ArrayList<SubAccountTagModel>> =
        safeApiCall { bookingService.getSubAccountTags(companyId, filter) }

    override suspend fun updateSubAccountTag(bookingId: String, jsonObject: JsonObject): ResultWrapper<ResponseBody> =
        safeApiCall { bookingService.updateSubAccountTag(bookingId, jsonObject) }

    override suspend fun removeSubAccountTag(bookingId: String): ResultWrapper<ResponseBody> =
        safeApiCall { bookingService.removeSubAccountTag(bookingId) }

    override fun calculateCashBack(booking: Booking, cashBack: CashBack): Single<CashBack> {
        val body = bookingBody(booking).apply { add("cash_back", Gson().toJsonTree(cashBack)) }
        return bookingService.calculateCashBack(body)
    }

    /**
     * A booking with an id that is being edited is updated in place; any other is created. The
     * customer's position, whether they just signed in and the estimated transit time go with it.
     */
    override fun createOrUpdateBooking(
        context: Context,
        booking: Booking,
        currentLocation: Location,
        justSignIn: Boolean,
        transitTime: Double
    ): Single<JSONObject> {
        val body = bookingBody(booking, context).apply {
            addProperty("device_latitude", currentLocation.latitude)
            addProperty("device_longitude", currentLocation.longitude)
            addProperty("just_sign_in", justSignIn)
            addProperty("transit_time", transitTime)
        }
        val id = booking.id
        val call = if (!id.isNullOrEmpty() && booking.isBookingEdited) bookingService.updateBooking(id, body)
        else bookingService.createBooking(body)
        return call.map { JSONObject(it.string()) }
    }

    override fun updateCpodBooking(context: Context, booking: Booking): Single<ResponseBody> {
        val body = JsonObject().apply {
            add("locations_attributes", toGson(RequestParamsVolleyTemplate.paramsFromData(booking.locations, null, null, booking.time_type)))
            booking.documentReturn?.let { add("booking_tracking_attributes", JsonParser.parseString(it.toJSON().toString())) }
        }
        return bookingService.updateCodPod(booking.id.orEmpty(), body)
    }

    override fun validateUserCancelBooking(bookingId: String): Single<Booking> =
        bookingService.checkCancelableRx(bookingId).map { readBooking(it) }

    override fun requestRecovery(bookingId: String): Single<RequestRecoveryResponse> = bookingService.requestRecoveryRx(bookingId)

    override fun allowRecovery(bookingId: String): Single<Boolean> = bookingService.allowRecoveryRx(bookingId).map { it.recoverable == true }

    override fun getDetailBatchBooking(bookingId: String): Maybe<BatchBookingsResponse> = bookingService.getBatch(bookingId)

    override fun getListBookingOfBatch(batchId: String?, status: String?, nextPage: String?): Maybe<ObjectWithPaginationModel<*>> =
        bookingService.getBatchBookings(batchId, status, nextPage).map { page ->
            ObjectWithPaginationModel<Booking>().apply {
                objectList = page.data.orEmpty()
                page.pagination?.let { paginationModel = it }
            }
        }

    override fun updateNoteLocation(locationId: String, description: String?): Single<ResponseBody> =
        bookingService.updateLocation(locationId, JsonObject().apply { addProperty("description", description) })

    override suspend fun updateContactLocation(locationId: String, contactId: String?): ResultWrapper<ResponseBody> =
        safeApiCall { bookingService.updateLocationContact(locationId, JsonObject().apply { addProperty("contact_id", contactId) }) }

    private fun readBooking(body: ResponseBody): Booking =
        CustomerRepositoryImpl.parseBookingDetail(body.string()) ?: throw IllegalStateException("no booking in reply")

    private fun only(vararg fields: String) = CustomRetrofitMap(mapOf("only[]" to fields.toList()))

    /** The Volley builders give JSONObject; arrays become repeated keys. */
    private fun queryOf(params: JSONObject): CustomRetrofitMap =
        CustomRetrofitMap(params.keys().asSequence().associateWith { key ->
            when (val value = params.get(key)) {
                is JSONArray -> (0 until value.length()).map { value.get(it) }
                else -> value
            }
        })

    private fun toGson(array: JSONArray) = JsonParser.parseString(array.toString())

    private fun bookingBody(booking: Booking, context: Context? = null): JsonObject = JsonObject().apply {
        addProperty("vehicle_type_id", booking.vehicle_type?.id)
        addProperty("service_type_id", booking.service_type?.id)
        addProperty("time_type", booking.time_type)
        if (booking.time_type != "now") {
            val pickup = TimestampUtils.getDate(booking.pickup_time ?: System.currentTimeMillis())
            addProperty("pickup_time", TimestampUtils.getISO8601StringForDate(pickup, context))
        }
        add("locations_attributes", toGson(RequestParamsVolleyTemplate.paramsFromData(booking.locations, null, null, booking.time_type)))
        booking.booking_extra_requirements?.let {
            add("booking_extra_requirements_attributes", toGson(RequestParamsVolleyTemplate.paramsFromData(null, it, null, booking.time_type)))
        }
        addProperty("note", booking.note)
        addProperty("job_order_number", booking.job_order_number)
        addProperty("marked_as_favorite", booking.marked_as_favorite)
        addProperty("quote_id", booking.quote_id)
        addProperty("full_day_selected_amount", booking.full_day_selected_amount)
        booking.assignedDriver?.let { addProperty("driver_id", it.id) }
        DSharedPref.UserData.currentCompanyId?.let { addProperty("company_id", it) }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
