/*
 * The app's small alert: an optional icon and title over a message, and up to three buttons
 * (negative, neutral, positive), each shown only when the caller gave it a text. Callers assemble
 * it with Builder, then show it through a FragmentManager like any DialogFragment. A button press
 * closes the dialog (unless setDismissWhenClickOnButton(false)) and then runs that button's
 * listener with the pressed view; the dismiss listener runs whenever the dialog goes away.
 */
package com.lanlatix.user.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.databinding.LanlatixCustomDialogV2Binding

class LanlatixCustomDialogV2 : DialogFragment() {

    @DrawableRes
    private var icon = 0
    private var title: String? = null
    private var message: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null
    private var positiveText: String? = null
    private var negativeListener: View.OnClickListener? = null
    private var neutralListener: View.OnClickListener? = null
    private var positiveListener: View.OnClickListener? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var cancelTouchOutside = true
    private var dismissWhenClickOnButton = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LanlatixCustomDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LanlatixCustomDialogV2Binding.inflate(inflater, container, false)
        dialog?.setCanceledOnTouchOutside(cancelTouchOutside)
        binding.ivIcon.visibility = if (icon != 0) View.VISIBLE else View.GONE
        if (icon != 0) binding.ivIcon.setImageResource(icon)
        binding.tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTitle.text = title
        binding.tvMessage.text = message
        setUpButton(binding.btnNegative, negativeText, negativeListener)
        setUpButton(binding.btnNeutral, neutralText, neutralListener)
        setUpButton(binding.btnPositive, positiveText, positiveListener)
        // The blacklist notice and the plain error popups have no buttons at all.
        binding.llButtons.visibility =
            if (negativeText == null && neutralText == null && positiveText == null) View.GONE else View.VISIBLE
        return binding.root
    }

    private fun setUpButton(button: Button, text: String?, listener: View.OnClickListener?) {
        button.visibility = if (text == null) View.GONE else View.VISIBLE
        button.text = text
        button.setOnClickListener { v ->
            if (dismissWhenClickOnButton) dismiss()
            listener?.onClick(v)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    /**
     * Collects the popup's contents; each setter returns the builder so calls chain, and build
     * hands back a dialog that is not shown yet.
     */
    class Builder {
        private val dialog = LanlatixCustomDialogV2()

        fun setIcon(@DrawableRes icon: Int) = apply { dialog.icon = icon }
        fun setTitle(title: String?) = apply { dialog.title = title }
        fun setMessage(message: String?) = apply { dialog.message = message }
        fun setNegativeText(text: String?) = apply { dialog.negativeText = text }
        fun setNeutralText(text: String?) = apply { dialog.neutralText = text }
        fun setPositiveText(text: String?) = apply { dialog.positiveText = text }
        fun setNegativeListener(listener: View.OnClickListener?) = apply { dialog.negativeListener = listener }
        fun setNeutralListener(listener: View.OnClickListener?) = apply { dialog.neutralListener = listener }
        fun setPositiveListener(listener: View.OnClickListener?) = apply { dialog.positiveListener = listener }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) =
            apply { dialog.onDismissListener = listener }

        /** Back press; a touch outside is set apart by setIsCancelTouchOutside. */
        fun setIsCancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }
        fun setIsCancelTouchOutside(cancel: Boolean) = apply { dialog.cancelTouchOutside = cancel }
        fun setDismissWhenClickOnButton(dismiss: Boolean) = apply { dialog.dismissWhenClickOnButton = dismiss }

        fun build(): LanlatixCustomDialogV2 = dialog
    }
}
