/*
 * Carries booking tally data, estimate values and transit times under raw snake_case property
 * names. Parcelize generates the Parcel code, and absent fields default to null, zero or false.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TallyInfo(
    val current_estimate_status: String? = null,
    val current_estimate_values: List<String>? = null,
    val eta_locations_id: Int = 0,
    val last_drop_off_arrived_at: String? = null,
    val original_estimate_values: List<String>? = null,
    val original_transit_time: Int = 0,
    val original_worst_transit_time: Int = 0,
    val tally_enabled: Boolean = false,
    val vehicle_type_threshold_early_delay_status: Int = 0
) : Parcelable
