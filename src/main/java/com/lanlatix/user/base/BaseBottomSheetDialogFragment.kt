/*
 * The bottom sheets of the booking detail: they open fully expanded, and are shown without
 * failing when the screen below is already saving its state.
 */
package com.lanlatix.user.base

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }

    override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded || manager.isStateSaved) return
        super.show(manager, tag)
    }
}
