/*
 * The custom reimbursements of a booking being made (what the user ticked or entered per
 * reimbursement). What the user entered is kept, by reimbursement id, while the booking is made;
 * the main screen drops it with deleteKeptData when a booking starts over or is edited from
 * elsewhere.
 */
package com.lanlatix.user.adapter

import com.lanlatix.user.model.CustomReimbursementModel

class CustomReimbursementAdapter {
    companion object {
        val keptData = HashMap<Int, CustomReimbursementModel>()

        fun deleteKeptData() = keptData.clear()
    }
}
