/*
 * Job 9, switch between personal and business accounts: a business customer opens the account picker in the
 * drawer and chooses the personal account; the server records the switch and the drawer shows it.
 */
package com.lanlatix.user.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.storage.DSharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwitchAccountTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aBusinessCustomerSwitchesToThePersonalAccount() {
        started.signIn("budi@example.com", "secret456")
        val home = started.launch() as MainActivity
        home.findViewById<View>(R.id.sme_label_layout).performClick()
        val accounts = home.findViewById<RecyclerView>(R.id.rcv_account)
        accounts.measure(0, 0)
        accounts.layout(0, 0, 1000, 1000)
        accounts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        started.settle()

        assertEquals(0, started.server.store.customer(2)!!.get("last_login_employ_id").asInt)
        assertEquals(AccountModel.PERSONAL_ACCOUNT, DSharedPref.UserData.customer!!.currentAccount!!.accountType)
        assertEquals(home.getString(R.string.txt_personal), home.findViewById<TextView>(R.id.sme_label_textview).text)
    }
}
