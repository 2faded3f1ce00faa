/*
 * Retrofit interface of the customer's saved locations and recently used places (main server api v3).
 */
package com.lanlatix.user.data.my_location

import com.google.gson.JsonObject
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.data.recent_location.models.RecentLocationsModel
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Groups the saved-location calls with the recent-location calls, and every method returns an
 * RxJava Single that emits once. The create and update calls send a model as the body and get back
 * the server's version of it. Delete and copy return the raw ResponseBody for the caller to read.
 */
interface MyLocationService {
    @GET("my_locations")
    fun search(@QueryMap params: CustomRetrofitMap): Single<BasePaginationResponse<MyLocation>>

    /**
     * The id goes into the path, so a single record is read without query parameters.
     */
    @GET("my_locations/{id}")
    fun getMyLocation(@Path("id") id: Int): Single<MyLocation>

    @POST("my_locations")
    fun createMyLocation(@Body location: MyLocation): Single<MyLocation>

    /**
     * The id in the path picks the record to change, and the body carries its new fields.
     */
    @PUT("my_locations/{id}")
    fun updateMyLocation(@Path("id") id: Int, @Body location: MyLocation): Single<MyLocation>

    /**
     * Only the ResponseBody comes back, so callers must drop the record from their own lists.
     */
    @DELETE("my_locations/{id}")
    fun deleteMyLocation(@Path("id") id: Int): Single<ResponseBody>

    /** Body: company_id and the ids to copy into that company's list; the reply is a message. */
    @POST("my_locations/copy")
    fun copyMyLocations(@Body body: JsonObject): Single<ResponseBody>

    /**
     * The reply uses the same paginated wrapper as search, but no page or filter is sent.
     */
    @GET("recent_locations")
    fun recentLocations(): Single<BasePaginationResponse<RecentLocationsModel>>

    @POST("recent_locations")
    fun saveRecentLocation(@Body location: RecentLocationsModel): Single<RecentLocationsModel>

    /**
     * As with saved locations, the path id picks the record and the body holds its new fields.
     */
    @PUT("recent_locations/{id}")
    fun updateRecentLocation(@Path("id") id: Int, @Body location: RecentLocationsModel): Single<RecentLocationsModel>
}
