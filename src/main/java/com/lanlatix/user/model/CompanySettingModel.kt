/*
 * The reimbursements that a company lets its bookings add (tolls, parking, waiting time).
 */
package com.lanlatix.user.model

data class CompanySettingModel(
    var allow_tolls_fees: Boolean = false,
    var allow_parking_fees: Boolean = false,
    var allow_waiting_time_fees: Boolean = false,
)
