/*
 * Builds and shows the app's fixed dialogs. One helper returns a plain confirmation dialog without
 * showing it. The others assemble custom popups through a Builder, setting an icon, texts from
 * string resources and button labels, then show them on the given FragmentManager under a tag.
 * Callers pass lambdas that run when the positive or neutral button is pressed or when the dialog
 * is dismissed. Negative buttons get no listener here.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.lanlatix.user.R
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.enums.DialogTypeEnum

object  DialogUtils {
    /**
     * Returns a CONFIRMATION-type dialog with its title and message set; it is not shown, so the
     * caller must show it.
     */
    fun getConfirmationDialog (context: Context?, title: String, message: String): CommonDialog{
        val dialog = CommonDialog(context, DialogTypeEnum.CONFIRMATION)
        dialog.setTitle(title)
        dialog.setMessage(message)
        return dialog
    }

    /**
     * Back-press and outside-touch cancelling are both off, so only the buttons close it. Only the
     * positive "manage" button calls onPressedManage, and the dialog is shown under the tag
     * "addFavDriverDialog".
     */
    fun showPopUpAddFavDriver(context: Context, fragmentManager: FragmentManager, onPressedManage: () -> Unit) {
        val title = context.getString(R.string.txt_fav_driver_added)
        val message = context.getString(R.string.txt_fav_msg_driver_added)
        val negativeText = context.getString(R.string.btn_back)
        val positiveText = context.getString(R.string.txt_manage)

        LanlatixCustomDialogV2.Builder()
            .setIcon(R.drawable.ic_driver_pref)
            .setTitle(title)
            .setMessage(message)
            .setIsCancelTouchOutside(false)
            .setIsCancelable(false)
            .setNegativeText(negativeText)
            .setPositiveText(positiveText)
            .setPositiveListener(View.OnClickListener { v -> onPressedManage() })
            .build()
            .show(fragmentManager, "addFavDriverDialog")
    }

    /**
     * bpWelcomeDialog is declared before the build so the neutral listener can pass the built
     * dialog to onPressedOK. The lambda reads the variable only on click, and it has been assigned
     * by then. Unlike the other popups, this one closes on an outside touch, and onDismissed runs
     * whenever it is dismissed.
     */
    fun showBpWelcomeDialog(context: Context, fragmentManager: FragmentManager, onPressedOK: (LanlatixCustomDialogV2) -> Unit, onDismissed: () -> Unit) {
        var bpWelcomeDialog: LanlatixCustomDialogV2? = null
        val title = context.getString(R.string.business_program_welcome)
        val message = context.getString(R.string.business_program_welcome_content)
        val neutralText = context.getString(R.string.btn_ok)

        bpWelcomeDialog = LanlatixCustomDialogV2.Builder()
            .setIsCancelTouchOutside(true)
            .setIcon(R.drawable.ic_bp_services)
            .setTitle(title)
            .setMessage(message)
            .setNeutralText(neutralText)
            .setNeutralListener(View.OnClickListener { onPressedOK(bpWelcomeDialog!!) })
            .setOnDismissListener { onDismissed() }
            .build()

        bpWelcomeDialog!!.show(fragmentManager, "bpWelcomeDialog")
    }

    /**
     * Non-cancelable exit prompt. Only the positive button calls onConfirmedExit; the "stay"
     * button just closes it.
     */
    fun showDialogExitApp(context: Context, fragmentManager: FragmentManager, onConfirmedExit: () -> Unit) {
        val title = context.getString(R.string.txt_exit_now)
        val message = context.getString(R.string.txt_message_exit)
        val negativeText = context.getString(R.string.txt_stay)
        val positiveText = context.getString(R.string.txt_exit)

        LanlatixCustomDialogV2.Builder()
            .setIcon(R.drawable.ic_exit_door)
            .setTitle(title)
            .setMessage(message)
            .setIsCancelTouchOutside(false)
            .setIsCancelable(false)
            .setNegativeText(negativeText)
            .setPositiveText(positiveText)
            .setPositiveListener(View.OnClickListener { v -> onConfirmedExit() })
            .build()
            .show(fragmentManager, "exitAppDialog")
    }

    /**
     * Follows the exit prompt's pattern with texts from the rating strings, only the positive
     * button calls onConfirmedRateNow, and it is shown under the tag "exitAppDialog".
     */
    fun showDialogRatingApp(context: Context, fragmentManager: FragmentManager, onConfirmedRateNow: () -> Unit) {
        LanlatixCustomDialogV2.Builder()
            .setIcon(R.drawable.ic_logo)
            .setTitle(context.getString(R.string.my_lanlatix_msg_rate_popup_sub_title))
            .setMessage(context.getString(R.string.my_lanlatix_msg_rate_popup_title))
            .setIsCancelTouchOutside(false)
            .setIsCancelable(false)
            .setNegativeText(context.getString(R.string.my_lanlatix_msg_rate_popup_rate_btn_no))
            .setPositiveText(context.getString(R.string.my_lanlatix_msg_rate_popup_rate_now))
            .setPositiveListener(View.OnClickListener { v -> onConfirmedRateNow() })
            .build().show(fragmentManager, "exitAppDialog")
    }
}
