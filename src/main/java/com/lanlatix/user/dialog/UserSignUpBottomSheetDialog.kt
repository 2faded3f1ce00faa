/*
 * The login bottom sheet shown when a job needs a signed-in user: the caller's reason (content)
 * over the ways in, Facebook (through a hidden LoginButton that the host's Facebook sign-in
 * clicks), Google, creating an account, or logging in with a password. Each press closes the
 * sheet and goes to the BottomSheetOnClickListener the host set.
 */
package com.lanlatix.user.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.login.widget.LoginButton
import com.lanlatix.user.R
import com.lanlatix.user.base.BaseBottomSheetDialogFragment

class UserSignUpBottomSheetDialog(private val content: String = "") : BaseBottomSheetDialogFragment() {

    private var listener: BottomSheetOnClickListener? = null

    fun setBottomSheetOnClickListener(listener: BottomSheetOnClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_user_sign_up, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_content).text = content
        val facebookLoginGone = view.findViewById<LoginButton>(R.id.sign_in_btn_facebook_login_gone)
        onPress(view, R.id.btn_facebook) { it.onFacebookClick(facebookLoginGone) }
        onPress(view, R.id.btn_google) { it.onGMailClick() }
        onPress(view, R.id.btn_create_account) { it.onCreateAccount() }
        onPress(view, R.id.btn_login) { it.onLogin() }
    }

    private fun onPress(root: View, id: Int, action: (BottomSheetOnClickListener) -> Unit) {
        root.findViewById<View>(id).setOnClickListener {
            dismiss()
            listener?.let(action)
        }
    }
}
