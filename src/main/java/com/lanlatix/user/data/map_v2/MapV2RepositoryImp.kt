/*
 * Builds request parameters for place search, place details, reverse geocoding and routing, sends
 * them through two service interfaces, and turns the responses into GeoLocation lists or routing
 * results. The Rx-based lookups return a Single with a mapper applied. The suspend variants run
 * the service call and the conversion inside safeApiCall and return a ResultWrapper. Every address
 * lookup sends a use-case label chosen from settings that are read once when the repository is
 * built. Autocomplete also logs an analytics event before its request is built.
 */
package com.lanlatix.user.data.map_v2

import android.location.Location
import android.os.Bundle

import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.OptimizeRouteResponse
import com.lanlatix.user.model.apiresult.Steps
import com.lanlatix.user.networking.api_v2.BaseRepository
import com.lanlatix.user.networking.api_v2.CustomRetrofitMap
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.extensions.isValidCountryCode
import com.google.android.gms.maps.model.LatLng
import com.orhanobut.hawk.Hawk

import io.reactivex.Single

import java.util.Locale

/**
 * locationV2Services handles all address and place lookups, while mapV2Services handles only the
 * direction and optimized-route requests.
 */
class MapV2RepositoryImp(
    private val locationV2Services: RecentLocationV2Services,
    private val mapV2Services: MapV2Services
) :
    BaseRepository(), MapV2Repository {

    /**
     * Both fields are set once in init, so settings stored in Hawk after construction do not
     * change the use case this instance sends.
     */
    private val enableTrialDLVRMap: Boolean
    private val trialUseCase: String

    init {
        enableTrialDLVRMap = getSettings()?.enableTrialDLVRMaps == true
        // A missing name becomes an empty string, and every isNotEmpty check below then treats the
        // trial as off even when enableTrialDLVRMap is true.
        trialUseCase = getSettings()?.dlvrMapsTrialUseCaseName ?: ""
    }

    /**
     * Reads the settings object stored in Hawk under this key, which is null when nothing has been
     * stored.
     */
    private fun getSettings(): SettingsModel? {
        return Hawk.get("HAWK_SETTING")
    }

    override fun getAddressesByAutocomplete(
        input: String, countryCode: String?,
        sessionToken: String, isNewSession: Boolean, apiKey: String,
        fromTo: String?, currentLocation: Location?, notFound: Boolean
    ): Single<List<GeoLocation>> {
        // The event is logged on every call, before the query is built and whether or not the
        // request later succeeds.
        trackingAutocomplete(input, sessionToken, isNewSession)
        val queryMap = getQueryMapForAutoCompleteApi(input, countryCode, sessionToken, currentLocation)
        val useCase: String
        // notFound takes precedence over the trial, so with notFound true and the trial enabled
        // the label is still "show_more". With notFound false and the trial off, it is
        // "new_booking".
        if (notFound) {
            useCase = "show_more"
        } else if (enableTrialDLVRMap == true && trialUseCase.isNotEmpty()) {
            useCase = trialUseCase
        } else {
            useCase = "new_booking"
        }

        return locationV2Services.getLocationByAutocomplete(CustomRetrofitMap(queryMap), fromTo, useCase)
            .map { autocompleteRawV2Mapper(it) }
    }

    /**
     * Unlike the other lookups, this one sends a null use case instead of "new_booking" when the
     * trial is off.
     */
    override fun getPlaceDetails(placeID: String, sessionToken: String, source: String, fromTo: String?): Single<List<GeoLocation>> {
        val queryMap: HashMap<String, Any> = getQueryMapForPlaceDetails(placeID, sessionToken, source)
        val useCase: String?
        if (enableTrialDLVRMap == true && trialUseCase.isNotEmpty()) {
            useCase = trialUseCase
        } else {
            useCase = null
        }
        return locationV2Services.getPlaceDetails(CustomRetrofitMap(queryMap), fromTo, useCase)
            .map { placeDetailsV2Mapper(it) }
    }

    override fun rxReverseGeocodingByLatLong(
        coordinate: String,
        countryCode: String?,
        fromTo: String?
    ): Single<List<GeoLocation>> {
        // Only the coordinate string and an optional country are sent, and the coordinate is
        // passed through unparsed.
        val queryMap: HashMap<String, Any> = getQueryMapForReverseGeocodingApi(coordinate, countryCode)
        val useCase: String?
        if (enableTrialDLVRMap == true && trialUseCase.isNotEmpty()) {
            useCase = trialUseCase
        } else {
            useCase = "new_booking"
        }
        return locationV2Services.rxGetAddressByLatLong(CustomRetrofitMap(queryMap), fromTo, useCase)
            .map { geocodingLatLongRawV2Mapper(it) }
    }

    override fun rxReverseGeocodingByAddress(
        address: String,
        countryCode: String?,
        geoLocation: GeoLocation?,
        fromTo: String?
    ): Single<List<GeoLocation>> {
        val queryMap: HashMap<String, Any> = getGeocodingByAddress(address, countryCode)
        val useCase: String?
        if (enableTrialDLVRMap == true && trialUseCase.isNotEmpty()) {
            useCase = trialUseCase
        } else {
            useCase = "new_booking"
        }
        // The caller's geoLocation is handed to the mapper together with the raw response, so the
        // mapper can combine the two when building the result.
        return locationV2Services.rxGetAddressByGeocode(CustomRetrofitMap(queryMap), fromTo, useCase).map {
            geocodingAddressRawV2Mapper(
                geoLocation,
                it
            )
        }
    }

    /**
     * Suspend counterpart of rxReverseGeocodingByLatLong: it builds the same query and label, but
     * the call and the toListGeoLocation conversion both run inside safeApiCall.
     */
    override suspend fun coReverseGeocodingByLatLong(
        coordinate: String,
        countryCode: String?,
        fromTo: String?
    ): ResultWrapper<List<GeoLocation>> {
        val queryMap: HashMap<String, Any> = getQueryMapForReverseGeocodingApi(coordinate, countryCode)
        val useCase: String?
        if (enableTrialDLVRMap == true && trialUseCase.isNotEmpty()) {
            useCase = trialUseCase
        } else {
            useCase = "new_booking"
        }
        return safeApiCall {
            locationV2Services.coGetAddressByLatLong(CustomRetrofitMap(queryMap), fromTo, useCase).let {
                it.toListGeoLocation()
            }
        }
    }

    override suspend fun coReverseGeocodingByAddress(
        address: String,
        countryCode: String?,
        geoLocation: GeoLocation?,
        fromTo: String?
    ): ResultWrapper<List<GeoLocation>> {
        val queryMap: HashMap<String, Any> = getGeocodingByAddress(address, countryCode)
        val useCase: String?
        if (enableTrialDLVRMap == true && trialUseCase.isNotEmpty()) {
            useCase = trialUseCase
        } else {
            useCase = "new_booking"
        }
        return safeApiCall {
            // As in the Rx variant, the caller's geoLocation is passed into the conversion of the
            // response.
            locationV2Services.coGetAddressByGeocode(CustomRetrofitMap(queryMap), fromTo, useCase).let {
                it.toListGeoLocation(geoLocation)
            }
        }
    }

    override suspend fun getDirection(
        listPoint: ArrayList<LatLng>
    ): ResultWrapper<Steps> {
        // The LatLng list becomes a JSON-style map of points, and the Steps response is returned
        // wrapped in a ResultWrapper.
        return safeApiCall { mapV2Services.getDirection(getParamsToGetDirection(listPoint)) }
    }

    override suspend fun getOptimizeRoute(
        listPoint: ArrayList<LatLng>,
        isReturnDiscountChecked: Boolean
    ): ResultWrapper<OptimizeRouteResponse> {
        return safeApiCall {
            mapV2Services.getOptimizeDirection(getParamsToGetOptimizeRoute(listPoint, isReturnDiscountChecked))
        }
    }

    private fun getQueryMapForAutoCompleteApi(
        input: String, countryCode: String?,
        sessionToken: String, currentLocation: Location? = null
    ): HashMap<String, Any> {
        val queryMap: HashMap<String, Any> = HashMap()
        queryMap["input"] = input
        queryMap["sessiontoken"] = sessionToken
        // A country is sent only when there is a session token and the code passes
        // isValidCountryCode. For example, "TH" with token "abc" becomes "th", but "TH" with an
        // empty token falls back to the fixed list below.
        if (sessionToken.isNotEmpty() && countryCode.isValidCountryCode()) {
            queryMap["country"] = countryCode?.lowercase(Locale.ROOT).toString()
        } else {
            queryMap["country"] = "id|th|ph"
        }
        // A latitude or longitude of exactly 0.0 counts as no location. For example, 13.75 and
        // 100.5 give "13.75, 100.5".
        if (currentLocation != null && currentLocation.latitude != 0.0 && currentLocation.longitude != 0.0) {
            queryMap["bias_position"] = currentLocation.latitude.toString() + ", " + currentLocation.longitude.toString()
        } else {
            // Fall back to the default map center from the stored settings
            val currentBiasPosition: String = getSettings()?.defaultCenterLatLng.orEmpty()
            // If no default center is stored, bias_position is left out of the query.
            if (currentBiasPosition.isNotEmpty()) {
                queryMap["bias_position"] = currentBiasPosition
            }
        }
        return queryMap
    }

    private fun trackingAutocomplete(input: String, sessionToken: String, isNewSession: Boolean) {
        val bundle = Bundle().apply {
            putString("search_term", input)
            putString("session_token", sessionToken)
            putBoolean("is_new_session", isNewSession)
        }
        // A logged-in user adds either a company id (business account) or a customer id. A guest
        // only adds is_logined false.
        val customer = DSharedPref.UserData.customer
        if (customer != null) {
            bundle.putBoolean("is_logined", true)
            if (DSharedPref.UserData.isBpAccount) {
                bundle.putBoolean("is_company", true)
                // For a business account, the company id comes from the customer's current
                // account.
                bundle.putString("company_id", customer.currentAccount!!.company!!.id)
            } else {
                bundle.putBoolean("is_company", false)
                bundle.putString("customer_id", customer.id.toString())
            }
        } else {
            bundle.putBoolean("is_logined", false)
        }
        MainApplication.firebaseAnalytics!!.logEvent("Google_API_AutoComplete", bundle)
    }

    /**
     * All three values are sent as given, with no validation or case change.
     */
    private fun getQueryMapForPlaceDetails(placeId: String, sessionToken: String, source: String): HashMap<String, Any> {
        val queryMap: HashMap<String, Any> = HashMap()
        queryMap["place_id"] = placeId
        queryMap["sessiontoken"] = sessionToken
        queryMap["source"] = source
        return queryMap
    }

    private fun getQueryMapForReverseGeocodingApi(coordinate: String, countryCode: String?): HashMap<String, Any> {
        val queryMap: HashMap<String, Any> = HashMap()
        queryMap["latlng"] = coordinate
        // Null and empty codes are both left out. Lowercasing with Locale.ROOT keeps the result
        // independent of the device locale.
        if (!countryCode.isNullOrEmpty()) {
            queryMap["country"] = countryCode.lowercase(Locale.ROOT)
        }

        return queryMap
    }

    private fun getGeocodingByAddress(address: String, countryCode: String?): HashMap<String, Any> {
        val queryMap: HashMap<String, Any> = HashMap()
        queryMap["address"] = address
        if (!countryCode.isNullOrEmpty()) {
            queryMap["country"] = countryCode.lowercase(Locale.ROOT)
        }

        return queryMap
    }

   private fun getParamsToGetDirection(listPoint: ArrayList<LatLng>): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // Points keep the order of listPoint, each as a map with latitude and longitude keys, so
        // the route follows the caller's stop order.
        val points = java.util.ArrayList<HashMap<String, Any>>()
        listPoint.forEach { latLng ->
            val latLngMap = HashMap<String, Any>()
            latLngMap["latitude"] = latLng.latitude
            latLngMap["longitude"] = latLng.longitude
            points.add(latLngMap)
        }
        params["points"] = points
        // Always asks for encoded points, whatever the caller passes.
        params["encoded_points"] = true
        return params
    }

    private fun getParamsToGetOptimizeRoute(listPoint: ArrayList<LatLng>, isReturnDiscountChecked: Boolean): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val points: java.util.ArrayList<HashMap<String, Any>> = java.util.ArrayList<HashMap<String, Any>>()
        listPoint.forEach { latLng ->
            val latLngMap: HashMap<String, Any> = HashMap<String, Any>()
            latLngMap["latitude"] = latLng.latitude
            latLngMap["longitude"] = latLng.longitude
            points.add(latLngMap)
        }
        // Always requests steps, and optimize_return follows the return-discount choice. For
        // example, unchecked sends optimize_return false with the same points list.
        params["steps"] = true
        params["optimize_return"] = isReturnDiscountChecked
        params["points"] = points
        return params
    }
}
