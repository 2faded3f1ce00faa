/*
 * Topping up the wallet by card: from the wallet's add-funds button through the method sheet to the
 * amount dialog, whose payment the server books, and the success dialog that follows, over the new balance. The account is a business
 * account with no transaction yet, whose wallet still shows its own country, and the top-up is the company's.
 */
package com.lanlatix.user.top_up

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.signedInHome
import com.lanlatix.user.activity.tapDrawer
import com.lanlatix.user.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopUpTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    private fun FragmentManager.shown(tag: String): Fragment? =
        findFragmentByTag(tag) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.shown(tag) }

    private fun tap(dialog: Fragment?, id: Int) {
        (dialog as DialogFragment).requireView().findViewById<View>(id).performClick()
        started.settle()
    }

    @Test
    fun aCardTopUpIsPaidAndConfirmed() {
        val home = started.signedInHome("budi@example.com", "secret456")
        home.tapDrawer(started, 2)
        home.findViewById<View>(R.id.cv_add_fund).performClick()
        started.settle()
        tap(home.supportFragmentManager.shown("PaymentMethodDialog"), R.id.showTopUpBtn)

        val amount = home.supportFragmentManager.shown("TopUpDialog") as DialogFragment
        amount.requireView().findViewById<EditText>(R.id.etAmount).setText("100000")
        tap(amount, R.id.btnConfirm)
        assertTrue(home.supportFragmentManager.shown("TopUpSuccessDialogFragment") != null)
        assertEquals("7", started.server.store.transactions.last().get("company_id").asString)
        // The wallet behind the dialog shows the company's new balance.
        assertEquals(Utils.getFeeAsStringWithParenthesis(home, 100000.0, "IDR", true),
            home.findViewById<TextView>(R.id.tv_total_amount).text.toString())
    }
}
