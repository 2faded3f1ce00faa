/*
 * Sends Amplify Analytics events for four booking actions: setting a location, choosing an extra
 * service, choosing a reimbursement, and applying a discount code. Each public method starts an
 * AnalyticsEvent.Builder with a fixed lowercase name and text properties. It hands that builder,
 * still unbuilt, to recordEvent, which appends the current user and company ids read from
 * DSharedPref and only then builds and sends the event.
 */
package com.lanlatix.user.utils.tracking

import android.content.Context
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.extensions.isIdValid
import com.google.android.gms.maps.model.LatLng
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Helper class for AWS Pinpoint analytics events
 *
 * This class provides a simple interface for tracking analytics events throughout the app.
 * It automatically includes user context (user ID and company ID) with every event.
 */
object PinpointHelper : KoinComponent {

    private val context: Context by inject()

    /**
     * Record an analytics event with automatic user context
     *
     * @param builder The configured event builder
     */
    private fun recordEvent(builder: AnalyticsEvent.Builder) {
        // These values are read on every call rather than stored, so a logout or company switch
        // shows up on the very next event. A missing customer leaves customerId null.
        val customer = DSharedPref.UserData.customer
        val customerId = customer?.id
        val companyId = DSharedPref.UserData.currentCompanyId

        // Add user_id if valid
        if (customerId.isIdValid()) {
            // Reached only when isIdValid accepts the id, which may be null here; otherwise the
            // event is sent without user_id.
            builder.addProperty("user_id", customerId.toString())
        }

        // Add company_id if available
        if (!companyId.isNullOrEmpty()) {
            // Null and empty company ids are both skipped, so an empty company_id is never sent.
            builder.addProperty("company_id", companyId.toString())
        }

        // Record the event
        Amplify.Analytics.recordEvent(builder.build())
    }

    /**
     * Track when user sets location
     *
     * @param location The location address or description
     * @param gps The GPS coordinates (LatLng)
     */
    fun trackSetLocation(
        location: String,
        gps: LatLng,
    ) {
        // The coordinate is one string: latitude, then a comma and a space, then longitude. For
        // example, LatLng(1.29, 103.85) gives "1.29, 103.85".
        recordEvent(
            AnalyticsEvent.builder()
                .name("set_location")
                .addProperty("booking_location", location)
                .addProperty("gps_coordinate", "${gps.latitude}, ${gps.longitude}")
        )
    }

    /**
     * Track when user selects an extra service
     *
     * @param extraServiceId The ID of the extra service
     * @param amount The amount/price (as Double)
     * @param quantity The quantity selected
     */
    fun trackSelectExtraService(
        extraServiceId: Int,
        amount: Double,
        quantity: Int,
    ) {
        // Numbers become text through toString. For example, 12.5 gives "12.5", 100.0 gives
        // "100.0" and 10000000.0 gives "1.0E7".
        recordEvent(
            AnalyticsEvent.builder()
                .name("extra_services_selected")
                .addProperty("extra_service_id", extraServiceId.toString())
                .addProperty("amount", amount.toString())
                .addProperty("quantity", quantity.toString())
        )
    }

    /**
     * Track when user selects a reimbursement
     *
     * @param reimbursementId The ID of the reimbursement
     * @param amount The amount (as Double)
     * @param quantity The quantity selected
     */
    fun trackSelectReimbursement(
        reimbursementId: Int,
        amount: Double,
        quantity: Int,
    ) {
        // Uses the same amount and quantity keys as trackSelectExtraService; only the event name
        // and the id key tell the two apart.
        recordEvent(
            AnalyticsEvent.builder()
                .name("reimbursement_selected")
                .addProperty("reimbursement_id", reimbursementId.toString())
                .addProperty("amount", amount.toString())
                .addProperty("quantity", quantity.toString())
        )
    }

    /**
     * Track when user applies a discount code
     *
     * @param code The discount code entered
     * @param isValid Whether the discount code is valid
     * @param value The discount value (as Double)
     */
    fun trackApplyDiscountCode(
        code: String?,
        isValid: Boolean,
        value: Double,
    ) {
        // A null code is sent as the text "null", because toString on a null reference returns
        // that word.
        recordEvent(
            AnalyticsEvent.builder()
                .name("apply_discount_code")
                .addProperty("discount_code", code.toString())
                .addProperty("discount_code_validation", if (isValid) "valid" else "invalid")
                .addProperty("discount_value", value.toString())
        )
    }
}
