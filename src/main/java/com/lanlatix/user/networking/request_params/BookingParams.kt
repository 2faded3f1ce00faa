/*
 * Query parameters of the booking calls made through Retrofit, in the same shapes as the Volley
 * builders of RequestParamsVolleyTemplate.
 */
package com.lanlatix.user.networking.request_params

object BookingParams {
    /**
     * The service types at a place, with their vehicle types. A company id is sent only when set,
     * and a drop-off count of -1 is not sent.
     */
    fun getServiceTypeParam(companyId: String?, latitude: String?, longitude: String?, numberOfDropOff: Int): HashMap<String, Any?> {
        val params = hashMapOf<String, Any?>(
            "include" to "vehicle_types",
            "lat" to latitude,
            "lng" to longitude
        )
        if (!companyId.isNullOrEmpty()) params["company_id"] = companyId
        if (numberOfDropOff != -1) params["dropoff_count"] = numberOfDropOff.toString()
        return params
    }
}
