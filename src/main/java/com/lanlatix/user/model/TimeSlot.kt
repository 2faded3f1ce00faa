/*
 * One pickup time that the assign-driver screen offers for a driver.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class TimeSlot(
    var time: Date,
) : Parcelable
