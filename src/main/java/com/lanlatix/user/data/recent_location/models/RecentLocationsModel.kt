/*
 * Holds one location record: coordinates, names, address detail and components, pic_name and
 * pic_number, country_code, contact_id, owner user fields and visit_time, all mutable with
 * defaults.
 */
package com.lanlatix.user.data.recent_location.models

import com.lanlatix.user.model.AddressComponentModel

/**
 * As a data class, equality, hashCode and copy cover every field, including the address_components
 * list.
 */
data class RecentLocationsModel(

    var id: Int = 0,

    var latitude: Double = 0.0,

    var longitude: Double = 0.0,

    var name: String? = null,

    var user_id: Double? = 0.0,

    var user_type: String? = null,

    var visit_time: Long = 0,

    var country_code: String? = null,

    var pic_name: String? = null,

    var pic_number: String? = null,

    var location_name: String? = null,

    var address_detail: String? = null,

    var contact_id: Int = 0,

    var address_components: List<AddressComponentModel>? = null
)
