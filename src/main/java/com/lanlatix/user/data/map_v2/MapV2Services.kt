/*
 * Retrofit interface of the routes on the places server (api v2): the path through given points,
 * and the best order to visit them.
 */
package com.lanlatix.user.data.map_v2

import com.lanlatix.user.model.apiresult.OptimizeRouteResponse
import com.lanlatix.user.model.apiresult.Steps
import retrofit2.http.Body
import retrofit2.http.POST

interface MapV2Services {
    @POST("directions")
    suspend fun getDirection(@Body params: HashMap<String, Any>): Steps

    @POST("directions/optimize")
    suspend fun getOptimizeDirection(@Body params: HashMap<String, Any>): OptimizeRouteResponse
}
