/*
 * The notice the location search shows when the customer asks for live chat outside support's
 * working hours: it gives the service hours of the country (today's, or tomorrow's once today's
 * have closed, as TimestampUtils.getWorkingHoursStatus reports 2) and an OK button that closes it.
 */
package com.lanlatix.user.dialog

import android.app.AlertDialog
import android.content.Context
import com.lanlatix.user.utils.TimestampUtils

class HotlineOutOfServiceHoursDialog(context: Context, countryCode: String?) : AlertDialog(context) {
    init {
        val isNextDay = TimestampUtils.getWorkingHoursStatus() == 2
        setMessage(TimestampUtils.getOpeningHoursFullMessage(context, countryCode, isNextDay))
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
