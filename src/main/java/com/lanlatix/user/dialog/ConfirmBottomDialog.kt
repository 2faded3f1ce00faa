/*
 * A yes/no question in a bottom sheet (icon, title, message, two buttons), put together by its
 * Builder and shown by confirm(). Yes runs the given listener; either button closes the sheet.
 */
package com.lanlatix.user.dialog

import android.app.Activity
import android.content.DialogInterface
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Keeps the question's parts in private fields. Only the nested Builder can fill them, because the
 * constructor is private. confirm() calls show(), which builds a new BottomSheetDialog and its
 * views from whatever the fields hold at that moment. The yes button passes the sheet and
 * BUTTON_POSITIVE to the listener before it closes the sheet.
 */
class ConfirmBottomDialog private constructor(private val activity: Activity) {

    /**
     * Zero means no icon: show() adds the ImageView only when the id is non-zero.
     */
    @DrawableRes private var iconId = 0
    private var title: String? = null
    private var message: String? = null
    private var noLabel: String? = null
    private var yesLabel: String? = null
    private var onClickYes: DialogInterface.OnClickListener? = null

    /**
     * The fields are read only here, so a setter called after confirm() takes effect only on a
     * later confirm(), and each confirm() builds a new sheet.
     */
    private fun show() {
        val sheet = BottomSheetDialog(activity)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 32, 48, 48)
        }
        if (iconId != 0) content.addView(ImageView(activity).apply { setImageResource(iconId) })
        content.addView(TextView(activity).apply { text = title })
        content.addView(TextView(activity).apply { text = message })
        content.addView(Button(activity).apply {
            text = yesLabel
            setOnClickListener {
                // The listener runs before dismiss, so the sheet is still open while it runs; a
                // null listener leaves only the dismiss.
                onClickYes?.onClick(sheet, DialogInterface.BUTTON_POSITIVE)
                sheet.dismiss()
            }
        })
        content.addView(Button(activity).apply {
            text = noLabel
            setOnClickListener { sheet.dismiss() }
        })
        sheet.setContentView(content)
        sheet.show()
    }

    class Builder(activity: Activity) {
        private val dialog = ConfirmBottomDialog(activity)

        fun setIconID(@DrawableRes iconId: Int) = apply { dialog.iconId = iconId }
        /**
         * The title is resolved to text at once through the activity, while the other setters keep
         * the string they are given.
         */
        fun setTitle(@StringRes title: Int) = apply { dialog.title = dialog.activity.getString(title) }
        fun setMessage(message: String?) = apply { dialog.message = message }
        fun setNoButtonLabel(label: String?) = apply { dialog.noLabel = label }
        fun setYesButtonLabel(label: String?) = apply { dialog.yesLabel = label }
        fun setOnClickYes(listener: DialogInterface.OnClickListener) = apply { dialog.onClickYes = listener }
        fun confirm() = dialog.show()
    }
}
