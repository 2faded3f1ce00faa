/*
 * The customer's favourite and banned drivers: lists, search by referral code, adding and removing,
 * and the drivers that can be assigned to a booking.
 */
package com.lanlatix.user.data.driver_preferences

import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.networking.api_v2.ResultWrapper

interface DriverPreferencesRepository {
    suspend fun getPreferenceDrivers(tabIndex: Int): ResultWrapper<ArrayList<Driver>?>
    suspend fun getPreferenceDriversByReferralCode(tabIndex: Int, driverRC: String): ResultWrapper<ArrayList<Driver>?>
    suspend fun preferenceDrivers(preferenceDriverRequestModels: List<PreferenceDriverRequestModel>?): ResultWrapper<Any?>
    suspend fun preferenceDriversV2(model: PreferenceDriverRequestModel): ResultWrapper<Any?>
    suspend fun getAvailablePreferenceDriver(tabIndex: Int): ResultWrapper<ArrayList<Driver>?>
    suspend fun getFavPreferenceDriverAmount(booking: Booking?, countryCode: String?, areaId: Int?): ResultWrapper<Int>
    suspend fun getPreferenceDriversAssign(
        booking: Booking?,
        countryCode: String?,
        areaId: Int?,
        page: Int?
    ): ResultWrapper<AssignDriverPaginationResponse>
}
