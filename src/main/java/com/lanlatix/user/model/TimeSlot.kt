/*
 * One pickup time that the assign-driver screen offers for a driver; isSelectedTimeSlot marks the
 * one the customer picked (TimeSlotAdapter sets it, AssignDriverAdapter restores it on rebind).
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class TimeSlot(
    var time: Date,
    var isSelectedTimeSlot: Boolean = false,
) : Parcelable
