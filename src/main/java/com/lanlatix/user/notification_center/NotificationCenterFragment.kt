/*
 * The notification center as a full-screen dialog over the main screen (the drawer's
 * notifications item and a notification's tap open it): a ComposeView showing
 * NotificationCenterScreen with the Koin-made view model; the screen's back arrow closes it.
 */
package com.lanlatix.user.notification_center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationCenterFragment : DialogFragment() {

    private val viewModel: NotificationCenterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LanlatixDialogFragmentStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { NotificationCenterScreen(viewModel) { dismiss() } }
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
