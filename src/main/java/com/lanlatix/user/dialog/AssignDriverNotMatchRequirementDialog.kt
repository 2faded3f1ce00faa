/*
 * Tells the customer that the preferred driver they picked does not meet the booking's
 * requirements (the server's 405 answer to the driver check), so the driver was not assigned.
 */
package com.lanlatix.user.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lanlatix.user.R

class AssignDriverNotMatchRequirementDialog(context: Context) {

    private val dialog = AlertDialog.Builder(context)
        .setTitle(R.string.txt_requirements_not_met)
        .setMessage(R.string.txt_assign_driver_requirements_not_met)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    fun show() = dialog.show()
}
