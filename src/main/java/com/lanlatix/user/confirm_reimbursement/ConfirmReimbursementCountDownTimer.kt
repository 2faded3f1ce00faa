/*
 * The time a customer has left to review a delivered booking's reimbursements: the review window
 * (in minutes) runs from the moment the booking was completed.
 */
package com.lanlatix.user.confirm_reimbursement

object ConfirmReimbursementCountDownTimer {
    fun getRemainingTime(completedAtMillis: Long, durationMinutes: Int): Long =
        maxOf(0L, completedAtMillis + durationMinutes * 60_000L - System.currentTimeMillis())
}
