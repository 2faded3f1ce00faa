/*
 * The wallet from the drawer: the credit balance screen opens in the home screen's container, with the signed-in
 * customer's balance and cash back as the server holds them.
 */
package com.lanlatix.user.fragment

import android.widget.TextView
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
class WalletTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun theDrawerOpensTheCreditBalance() {
        val home = started.signedInHome("ana@example.com", "secret123")
        home.tapDrawer(started, 2)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is CreditBalanceFragment)

        // Ana's 200,000 top-up and 3,000 cash back.
        assertEquals(Utils.getFeeAsStringWithParenthesis(home, 203000.0, "IDR", true),
            home.findViewById<TextView>(R.id.tv_total_amount).text.toString())
        assertEquals(Utils.getFeeAsStringWithParenthesis(home, 3000.0, "IDR", true),
            home.findViewById<TextView>(R.id.tv_credit_cashback_amount).text.toString())
    }
}
