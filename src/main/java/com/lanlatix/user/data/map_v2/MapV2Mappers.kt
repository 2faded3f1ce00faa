/*
 * Turns the places server's replies into the GeoLocation lists the location screens show.
 */
package com.lanlatix.user.data.map_v2

import com.lanlatix.user.data.map_v2.model.GeoCodingV2Response
import com.lanlatix.user.data.map_v2.model.Prediction
import com.lanlatix.user.model.GeoLocation

internal fun autocompleteRawV2Mapper(predictions: List<Prediction>): List<GeoLocation> =
    predictions.map { it.toGeoLocation() }

internal fun placeDetailsV2Mapper(response: GeoCodingV2Response): List<GeoLocation> =
    response.toListGeoLocation()

internal fun geocodingLatLongRawV2Mapper(response: GeoCodingV2Response): List<GeoLocation> =
    response.toListGeoLocation()

/**
 * An address with no match gives back the place the caller searched from, when there is one.
 */
internal fun geocodingAddressRawV2Mapper(geoLocation: GeoLocation?, response: GeoCodingV2Response): List<GeoLocation> =
    response.toListGeoLocation(geoLocation)
