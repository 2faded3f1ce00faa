/*
 * Asks which business account the chosen saved places are copied into: one row per account, named
 * by its company; the pick goes to the Callback by its position in the list given.
 */
package com.lanlatix.user.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.model.AccountModel

class CopyLocationDialog : DialogFragment() {
    interface Callback {
        fun onAccountSelected(position: Int)
    }

    private var accounts: List<AccountModel> = emptyList()
    private var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.txt_copy_location)
            .setItems(accounts.map { it.accountName.orEmpty() }.toTypedArray()) { _, which -> callback?.onAccountSelected(which) }
            .create()

    companion object {
        fun newInstance(accounts: List<AccountModel>, callback: Callback) = CopyLocationDialog().also {
            it.accounts = accounts
            it.callback = callback
        }
    }
}
