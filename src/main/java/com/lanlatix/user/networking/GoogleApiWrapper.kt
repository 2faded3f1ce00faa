/*
 * The places near a point (the stores shown under the location search), asked of the places server
 * with the same key and session token as autocomplete. The answer reaches the ICallBack on the main
 * thread as a list of GeoLocation.
 */
package com.lanlatix.user.networking

import android.content.Context
import com.lanlatix.user.data.map.MapServices
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

object GoogleApiWrapper {

    fun getAutoCompleteNearByPlace(
        context: Context,
        latLng: String,
        sessionToken: String,
        isNewSession: Boolean,
        apiKey: String,
        rankByDistance: Boolean,
        callBack: ICallBack
    ) {
        val params = hashMapOf<String, Any?>(
            "location" to latLng,
            "sessiontoken" to sessionToken,
            "new_session" to isNewSession,
            "key" to apiKey,
            "rankby" to if (rankByDistance) "distance" else null
        )
        KoinJavaComponent.get<MapServices>(MapServices::class.java)
            .getNearby(CustomRetrofitMap(params))
            .map { response -> response.predictions.orEmpty().map { it.toGeoLocation() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ places ->
                callBack.onSuccess(places)
                callBack.onCompleted()
            }, { error ->
                callBack.onFailure(CommonErrorModel(4004, error.message))
                callBack.onCompleted()
            })
    }
}
