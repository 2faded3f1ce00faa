/*
 * The app's full-screen dialogs: shown without failing when the screen below is already saving
 * its state, and never twice at once.
 */
package com.lanlatix.user.widgets

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class CustomDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
