/*
 * Sea freight (LCL): the ports of a country, whether a drop-off is served, the contract that serves
 * a booking's addresses, and a booking looked up by its shipping number.
 */
package com.lanlatix.user.data.lcl

import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody

interface LCLRepo {
    suspend fun checkLocation(lat: Double, lng: Double): ResultWrapper<CheckLocationLCLDropOffRes>

    suspend fun getPorts(countryCode: String): ResultWrapper<List<PortModel>>

    suspend fun getContract(payload: PayloadContract): ResultWrapper<ContractModel>

    /** The reply's "data" holds the booking's id and headerStatusId. */
    suspend fun getBookingLclDetail(spilNumber: String): ResultWrapper<ResponseBody>
}
