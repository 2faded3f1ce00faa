/*
 * The wallet from the drawer: the credit balance screen opens in the home screen's container.
 */
package com.lanlatix.user.fragment

import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.signedInHome
import com.lanlatix.user.activity.tapDrawer
import org.junit.After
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
    }
}
