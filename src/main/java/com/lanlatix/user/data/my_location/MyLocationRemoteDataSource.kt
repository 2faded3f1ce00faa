/*
 * MyLocationDataSource over MyLocationService: the server's page becomes the app's
 * ObjectWithPaginationModel.
 */
package com.lanlatix.user.data.my_location

import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.Single

/**
 * Sends the search to MyLocationService.search as one query map. It then copies the reply's list
 * and pagination into a new ObjectWithPaginationModel.
 */
class MyLocationRemoteDataSource(private val service: MyLocationService) : MyLocationDataSource {

    override fun searchAll(input: String, page: Int, isRecent: Boolean, companyId: Int?): Single<ObjectWithPaginationModel<MyLocation>> {
        val params = hashMapOf<String, Any?>(
            "search" to input,
            "page" to page,
            "recent" to isRecent,
            "company_id" to companyId
        )
        return service.search(CustomRetrofitMap(params)).map { response ->
            ObjectWithPaginationModel<MyLocation>().apply {
                // A reply with no data list becomes an empty list, so callers see zero items
                // instead of null.
                objectList = response.data.orEmpty()
                // When the reply has no pagination, the model keeps whatever pagination it was
                // created with.
                response.pagination?.let { paginationModel = it }
            }
        }
    }
}
