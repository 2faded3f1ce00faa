/*
 * Shows a full-screen confirmation of the phone number entered at sign-up and lets the user either
 * edit the number or go on to passcode entry. The customer string and access token given to the
 * constructor are passed as extras to whichever screen a button opens. While its view exists, the
 * dialog listens on the default EventBus. A phone-edit event replaces the stored customer and
 * token and rebuilds the message, and a dismiss event closes the dialog. A successful passcode
 * result reports true through the dismiss callback and then closes it.
 */
package com.lanlatix.user.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.lanlatix.user.R
import com.lanlatix.user.activity.PassCodeActivity
import com.lanlatix.user.model.EditNumberEvent
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.editPhone.EditPhoneActivity
import com.lanlatix.user.ui.signup.UserSignUpDialog
import com.lanlatix.user.utils.extensions.bindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SignUpConfirmDialog : DialogFragment {
    /**
     * This callback is invoked only with true, and only after request 1001 returns RESULT_OK.
     */
    private var onDismiss: ((Boolean) -> Unit)? = null

    private val dialogTvMessage: TextView by bindView(R.id.dialog_tv_message)
    private val btnEdit: Button by bindView(R.id.btn_edit)
    private val btnOk: Button by bindView(R.id.btn_ok)
    var signUpDialog: UserSignUpDialog? = null
    private var mContext: Context? = null
    private var customerObject: String? = null
    private var accessToken: String? = null
    private var phoneNumber: String? = null

    /**
     * When the framework recreates the fragment it uses this constructor, which leaves the
     * context, customer, token, phone and callback all null.
     */
    constructor() : super()

    constructor(
        mContext: Context, customerObject: String, token: String,
        phoneNumber: String?,
        onDismiss: ((Boolean) -> Unit)? = null
    ) : super() {
        this.mContext = mContext
        this.customerObject = customerObject
        this.accessToken = token
        this.phoneNumber = phoneNumber
        this.onDismiss = onDismiss
    }

    /**
     * The dialog shown after a basic account was completed before a booking: it asks to confirm
     * the account's phone number, and OK lets the booking go on through selectedConfirmed.
     */
    constructor(mContext: Context, selectedConfirmed: ISelectedConfirmed) : super() {
        this.mContext = mContext
        this.selectedConfirmed = selectedConfirmed
        this.phoneNumber = DSharedPref.UserData.customer?.phone
    }

    interface ISelectedConfirmed {
        fun onSelectedConfirmed()
    }

    private var selectedConfirmed: ISelectedConfirmed? = null

    /**
     * Kept for the partial-load booking screen that opened the upgrade.
     */
    private var isFromPTL = false

    fun setCallBackFromPTL(isFromPTL: Boolean) {
        this.isFromPTL = isFromPTL
    }

    fun show() {
        (mContext as? FragmentActivity)?.let { show(it.supportFragmentManager, "SignUpConfirmDialog") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            customerObject = it.getString("STATE_CUSTOMER_OBJECT")
            accessToken = it.getString("STATE_ACCESS_TOKEN")
            phoneNumber = it.getString("STATE_PHONE_NUMBER")
        }
        setStyle(STYLE_NORMAL, R.style.LanlatixCustomDialogStyle)
        // Back presses cannot close the dialog. It closes only on a passcode result or on the
        // dismiss event.
        isCancelable = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("STATE_CUSTOMER_OBJECT", customerObject)
        outState.putString("STATE_ACCESS_TOKEN", accessToken)
        outState.putString("STATE_PHONE_NUMBER", phoneNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is set up here because the dialog already exists at this point.
        // requestFeature must also run before the content view is attached.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        context?.let {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(it, R.color.cl_float_transparent)))
        }
        // The window fills the screen, and the transparent background set above shows through.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return inflater.inflate(R.layout.dialog_sign_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is paired with the unregister in onDestroyView, so the handlers below
        // only run while the bound views exist.
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {

        // The message is built as start text, a space, the number, then end text with no space
        // before it. For example, "Confirm" + " " + "0912" + "?".
        val message = getString(R.string.txt_confirm_start) + " " +
                phoneNumber +
                getString(R.string.txt_confirm_end)

        dialogTvMessage.text  = message

        selectedConfirmed?.let { listener ->
            btnOk.setOnClickListener { listener.onSelectedConfirmed(); dismiss() }
            btnEdit.setOnClickListener { dismiss() }
            return
        }

        btnEdit.setOnClickListener  {
            val bundle = Bundle()
            // Both buttons send the same two extras under these keys.
            bundle.putString("CUSTOMER MODEL", customerObject)
            bundle.putString("BUNDLE_ACCESS_TOKEN", accessToken)
            context?.let {
                val intent = Intent(it, EditPhoneActivity::class.java)
                intent.putExtras(bundle)
                // The edit screen is not started for a result. The changed values come back
                // through EditNumberEvent instead.
                startActivity(intent)
            }
        }

        btnOk.setOnClickListener  {
            val bundle = Bundle()
            bundle.putString("CUSTOMER MODEL", customerObject)
            bundle.putString("BUNDLE_ACCESS_TOKEN", accessToken)
            context?.let {
                val intent = Intent(it, PassCodeActivity::class.java)
                intent.putExtras(bundle)
                // The request code 1001 is matched in onActivityResult.
                startActivityForResult(intent, 1001)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, leaves the dialog open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The callback runs before the dialog is dismissed.
            onDismiss?.invoke(true)
            dismiss()
        }
    }

    @Subscribe
    fun onEvent(event: BaseEvent) {
        if (event.name == "EVENT_DISMISS_POPUP") {
            // Allowing state loss lets the dialog close even if the event arrives after the host
            // has saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onUpdateNumberPhone(event: EditNumberEvent) {
        // The customer and token are replaced so that later button presses send the updated
        // values.
        this.customerObject = event.customerObject
        this.accessToken = event.access_token
        if (dialogTvMessage != null && context != null) {
            // The number comes from DSharedPref.latestLoginName, not from the event, and the
            // phoneNumber field is left unchanged.
            val phoneNumber = DSharedPref.latestLoginName
            val message = getString(R.string.txt_confirm_start) + " " +
                    phoneNumber +
                    getString(R.string.txt_confirm_end)

            dialogTvMessage.text  = message
        }
    }
}
