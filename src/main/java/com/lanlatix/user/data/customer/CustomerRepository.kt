/*
 * The customer account calls that screens and view models make: profile, phone and rating
 * updates, account switching, sign-in and customer info. CustomerRepositoryImpl sends them
 * through UserService.
 */
package com.lanlatix.user.data.customer

import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.CustomerResponse
import com.lanlatix.user.model.apiresult.DiscountResponse
import com.lanlatix.user.model.request.UpdateCustomerRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Gives customer account calls in several styles. Some return Rx Single, Maybe or Completable,
 * some are suspend calls wrapped in ResultWrapper, and one is a Flow. Customer info is offered in
 * four shapes, from a raw JSONObject to a typed BaseResponse<Customer>, so a change to that call
 * may need to touch every form.
 */
interface CustomerRepository {
    /**
     * bookingId is nullable, so a discount can be checked before a booking exists.
     */
    suspend fun getDiscount(
        discount: String,
        serviceTypeId: Int,
        locationBookingList: List<LocationBooking>,
        bookingId: String?
    ): ResultWrapper<DiscountResponse>

    suspend fun updateHasRatedApp(hasRated: Boolean): ResultWrapper<ResponseBody>
    suspend fun updatePhoneNumber(phone: String, countryCode: String, accessToken: String): ResultWrapper<CustomerResponse>
    suspend fun updateCustomerInfo(model: UpdateCustomerRequestModel): ResultWrapper<CustomerResponse>
    /**
     * Completable reports only completion or error; nothing about the switched account is
     * returned.
     */
    fun switchAccount(id: Int): Completable
    /**
     * Maybe may complete empty as well as emit, so subscribers must handle a missing value.
     */
    fun getCustomerInfo(areaId: Int?): Maybe<JSONObject>
    suspend fun fetchCustomerInfo(areaId: Int?): ResultWrapper<JSONObject>
    suspend fun fetchCustomerInfoV2(areaId: Int?): ResultWrapper<BaseResponse<Customer>>
    /**
     * The only Flow form. It is still a suspend function, so obtaining the flow already needs a
     * coroutine.
     */
    suspend fun fetchCustomerInfoV3(areaId: Int?): Flow<ResultWrapper<BaseResponse<Customer>>>
    fun signIn(emailOrPhone: String, password: String): Single<JSONObject>
    /**
     * companyId is nullable, and the Maybe lets this complete with no booking.
     */
    fun getCustomerEarliestBooking(companyId: String?): Maybe<Booking>
    /**
     * Takes an explicit access token rather than relying on the stored session.
     */
    suspend fun getCustomerInfoWithToken(accessToken: String): ResultWrapper<CustomerResponse>
    suspend fun getFreshChatInfo(): ResultWrapper<JSONObject>
}
