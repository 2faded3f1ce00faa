/*
 * Parcelable address result holding address parts, formatted address, geometry, place id and
 * types; only types has no default, so it must always be supplied.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RawResponse(
    var address_components: ArrayList<AddressComponentModel>? = null,

    var formatted_address: String? = null,

    var geometry: GeometryModel? = null,

    var place_id: String? = null,

    val types: List<String>

) : Parcelable
