/*
 * The customer's saved locations, searched by text. MyLocationRemoteDataSource reads them from the
 * main server.
 */
package com.lanlatix.user.data.my_location

import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.model.ObjectWithPaginationModel
import io.reactivex.Single

interface MyLocationDataSource {
    /**
     * Searches names, addresses and contacts for input; isRecent limits it to recently used ones.
     * A companyId searches that company's shared locations.
     */
    fun searchAll(input: String, page: Int, isRecent: Boolean, companyId: Int?): Single<ObjectWithPaginationModel<MyLocation>>
}
