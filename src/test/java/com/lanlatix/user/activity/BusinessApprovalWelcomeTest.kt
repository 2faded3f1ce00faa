/*
 * Job 14, the business-account approval welcome: a customer whose company the server has newly approved is
 * welcomed to the business program on the home screen; its OK clears the approval on the server.
 */
package com.lanlatix.user.activity

import android.view.View
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusinessApprovalWelcomeTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aNewlyApprovedBusinessIsWelcomedAndItsOkClearsTheApproval() {
        started.signIn("budi@example.com", "secret456")
        val home = started.launch() as MainActivity
        val welcome = home.supportFragmentManager.findFragmentByTag("bpWelcomeDialog") as LanlatixCustomDialogV2
        welcome.requireView().findViewById<View>(R.id.btn_neutral).performClick()
        started.settle()

        assertEquals(0, started.server.store.customer(2)!!.getAsJsonArray("approved_company_ids").size())
        assertEquals(View.GONE, home.findViewById<View>(R.id.imgBpApprovedIndicator).visibility)
    }
}
