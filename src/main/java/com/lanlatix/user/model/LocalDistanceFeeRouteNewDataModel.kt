/*
 * Holds a route stop's fee, fixed price, distance and zone or outside type, plus child-stop
 * details.
 */
package com.lanlatix.user.model

data class LocalDistanceFeeRouteNewDataModel(
    var address: String? = null,
    var fee: Double = 0.toDouble(),
    var fixed_price: Double = 0.toDouble(),
    var distance: Double = 0.toDouble(),
    var type: String? = null,
    var long_haul_area_id: String? = null,
    var free_inside_zone_stops: Boolean = false,
    var index_child_count: Int = 0,
    var isChild: Boolean = false
) {

    companion object {
        /**
         * Expected values for type, though nothing here limits type to these two.
         */
        val TYPE_ZONE = "zone"
        val TYPE_OUTSIDE = "outside"
    }
}
