/*
 * Holds the server's reply to a location check, which Gson fills by matching each annotated JSON
 * key to a property. Every property is either nullable or defaults to an empty list, so a reply
 * that leaves out keys still parses.
 */
package com.lanlatix.user.model.apiresult

import com.lanlatix.user.model.OutOfServiceArea
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also gives the class a no-argument constructor, and
 * keys missing from the reply keep their defaults. The two popup lists have no annotation, so they
 * bind to keys spelled exactly like the properties.
 */
data class LocationCheckingResponse(
    @SerializedName("long_haul_address_valid")
    var longHaulAddressValid: Boolean? = null,
    @SerializedName("is_inside")
    var isInside: Boolean? = null,
    @SerializedName("is_inside_country")
    var isInsideCountry: Boolean? = null,
    @SerializedName("area_id")
    var areaId: String? = null,
    @SerializedName("outside_list")
    var outsideList: ArrayList<Int> = arrayListOf(),
    @SerializedName("outside_list_index")
    var outsideListIndex: ArrayList<Int> = arrayListOf(),
    @SerializedName("extended_list")
    var extendedList: ArrayList<Int> = arrayListOf(),
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("out_of_service_area")
    var outOfServiceArea: OutOfServiceArea? = null,
    @SerializedName("change_longhaul_to_schedule")
    var changeLonghaulToSchedule: Boolean? = null,
    var oosPopupContent: ArrayList<PopupContentFlexible>? = null,
    var codPopupContent: ArrayList<PopupContentFlexible>? = null,
    @SerializedName("estimated_working_time")
    var estimatedWorkingTime: Long? = null,
    @SerializedName("cod_pod")
    var codPod: String? = null,
    //Long-haul service pickup availability response
    @SerializedName("long_haul_pickup")
    var longHaulPickup: LongHaulPickup? = null,
    @SerializedName("hide_sfpod_nonbp")
    val hideSfpodNonbp: Boolean? = null
)
