/*
 * One span of time in which a driver is blocked (or, once the ETA is added, busy), as the
 * assign-driver blocking-times call returns it: start and end as the server's date-time strings.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverWorkingTime(
    var start_at: String? = null,
    var end_at: String? = null,
) : Parcelable
