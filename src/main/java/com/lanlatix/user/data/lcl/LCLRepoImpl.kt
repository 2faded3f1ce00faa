/*
 * LCLRepo over LCLService.
 */
package com.lanlatix.user.data.lcl

import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import okhttp3.ResponseBody

/**
 * Wraps each LCLService call in safeApiCall and turns empty data into either an empty list or a
 * failure, depending on the call.
 */
class LCLRepoImpl(private val lclService: LCLService) : BaseRepository(), LCLRepo {
    override suspend fun checkLocation(lat: Double, lng: Double): ResultWrapper<CheckLocationLCLDropOffRes> =
        safeApiCall { lclService.checkLocation(lat, lng) }

    override suspend fun getPorts(countryCode: String): ResultWrapper<List<PortModel>> =
        safeApiCall { lclService.getPorts(countryCode).data.orEmpty() }

    override suspend fun getContract(payload: PayloadContract): ResultWrapper<ContractModel> =
        safeApiCall { lclService.getContract(payload).data ?: throw NoSuchElementException("no contract serves these addresses") }

    override suspend fun getBookingLclDetail(spilNumber: String): ResultWrapper<ResponseBody> =
        safeApiCall { lclService.getBookingLclDetail(spilNumber) }
}
