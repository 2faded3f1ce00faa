/*
 * Links a shipment to the bookings that carry it: the FTL booking of an LCL shipment.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class ShipmentRelationResponse(
    @SerializedName("ftl_id")
    val ftlId: String? = null,
    @SerializedName("lcl_id")
    val lclId: String? = null,
)
