/*
 * The service area that holds a point, with the hub that serves it and the LCL start hub, as the
 * splash screen reads them to set the area globals.
 */
package com.lanlatix.user.data.location

import com.google.gson.annotations.SerializedName

data class CurrentServiceAreaResponse(
    @SerializedName("service_area")
    val serviceArea: ServiceAreaWithHub? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("lcl_start_hub_id")
    val lclStartHubId: String? = null
) {
    data class ServiceAreaWithHub(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("hub") val hub: Hub? = null
    )

    data class Hub(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("address") val address: HubAddress? = null
    )

    data class HubAddress(
        @SerializedName("lat") val lat: Double? = null,
        @SerializedName("lng") val lng: Double? = null,
        @SerializedName("full_address") val fullAddress: String? = null
    )
}
