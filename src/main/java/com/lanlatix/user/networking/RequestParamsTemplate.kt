/*
 * Parameters built in Kotlin, beside the Java builders of RequestParamsVolleyTemplate: the cash-back
 * query of the booking screen, and the settings handed to the settings and saved-locations screens
 * that React Native draws.
 */
package com.lanlatix.user.networking

import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.Booking
import org.json.JSONObject

object RequestParamsTemplate {

    fun paramsForGetCashBackEarn(countryCode: String?, booking: Booking?): HashMap<String, Any?> = hashMapOf(
        "country_code" to countryCode,
        "booking_id" to booking?.id,
        "vehicle_type_id" to booking?.vehicle_type?.id,
        "time_type" to booking?.time_type,
        // A booking not yet placed earns on what it would cost: its days, stops and extra services.
        "full_day_selected_amount" to booking?.full_day_selected_amount,
        "locations[]" to booking?.locations?.map { "${it.latitude},${it.longitude}" },
        "extra_requirement_ids[]" to booking?.booking_extra_requirements?.map { it.id },
        "selected_amounts[]" to booking?.booking_extra_requirements?.map { it.selected_amount }
    )

    fun paramForSettings(language: String?, isSendSmsToRecepients: Boolean, isShowPhoneToDriver: Boolean): JSONObject =
        JSONObject()
            .put("language", language)
            .put("send_sms_to_recipients", isSendSmsToRecepients)
            .put("show_phone_number_to_driver", isShowPhoneToDriver)

    fun paramForSettingsMyLocation(): JSONObject =
        JSONObject().put("current_country_code", MainApplication.country_code.lowercase())
}
