/*
 * Editing a booking's cash and proof on delivery from its detail (job 24): the COD/POD action opens the
 * booking's stops, the edit dialog asks for proof of delivery at the drop-off, and the server keeps the
 * change with the cash to collect there.
 */
package com.lanlatix.user.documentReturn

import android.view.View
import android.widget.CheckBox
import com.lanlatix.stubserver.str
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.booking_detail.all
import com.lanlatix.user.booking_detail.openBookingDetail
import com.lanlatix.user.booking_detail.tap
import com.lanlatix.user.dialog.CODAndPODDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CodPodEditTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun askingForProofOfDeliveryIsStoredOnTheServer() {
        val detail = started.openBookingDetail("1004")
        detail.window.decorView.tap(detail.getString(R.string.txt_cod_pod))
        started.settle()
        val codPod = detail.supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment") as DocumentReturnCodFragment
        codPod.requireView().findViewById<View>(R.id.btnEditBooking).performClick()
        started.settle()
        val edit = detail.supportFragmentManager.findFragmentByTag("CODAndPODDialog") as CODAndPODDialog
        edit.requireView().all().filterIsInstance<CheckBox>().single { it.id == R.id.cbPod }.performClick()
        edit.requireView().findViewById<View>(R.id.dialogCODPODConfirmButton).performClick()
        started.settle()

        val dropOff = started.server.store.bookings.first { it.str("id") == "1004" }.getAsJsonArray("locations")[1].asJsonObject
        assertEquals(true, dropOff.get("need_pod").asBoolean)
        assertEquals(500000.0, dropOff.get("cod_invoice_fees").asDouble, 0.0)
    }
}
