/*
 * Editing a booking's cash and proof on delivery from its detail (job 24): the COD/POD action opens the
 * booking's stops, the edit dialog asks for proof of delivery at the drop-off, and the server keeps the
 * change with the cash to collect there. A booking with a COD stop and no document return (1002) is
 * edited too: cash to collect at its drop-off is stored.
 */
package com.lanlatix.user.documentReturn

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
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

    private fun editDialog(bookingId: String): CODAndPODDialog {
        val detail = started.openBookingDetail(bookingId)
        detail.window.decorView.tap(detail.getString(R.string.txt_cod_pod))
        started.settle()
        val codPod = detail.supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment") as DocumentReturnCodFragment
        codPod.requireView().findViewById<View>(R.id.btnEditBooking).performClick()
        started.settle()
        return detail.supportFragmentManager.findFragmentByTag("CODAndPODDialog") as CODAndPODDialog
    }

    private fun dropOff(bookingId: String) =
        started.server.store.bookings.first { it.str("id") == bookingId }.getAsJsonArray("locations")[1].asJsonObject

    @Test
    fun askingForProofOfDeliveryIsStoredOnTheServer() {
        val edit = editDialog("1004")
        edit.requireView().all().filterIsInstance<CheckBox>().single { it.id == R.id.cbPod }.performClick()
        edit.requireView().findViewById<View>(R.id.dialogCODPODConfirmButton).performClick()
        started.settle()

        assertEquals(true, dropOff("1004").get("need_pod").asBoolean)
        assertEquals(500000.0, dropOff("1004").get("cod_invoice_fees").asDouble, 0.0)
    }

    @Test
    fun cashToCollectOnABookingWithNoDocumentReturnIsStored() {
        val edit = editDialog("1002")
        edit.requireView().all().filterIsInstance<CheckBox>().single { it.id == R.id.cbCod }.performClick()
        edit.requireView().all().filterIsInstance<EditText>().single { it.id == R.id.edtCodAmount }.setText("300000")
        edit.requireView().findViewById<View>(R.id.dialogCODPODConfirmButton).performClick()
        started.settle()

        assertEquals(true, dropOff("1002").get("need_cod").asBoolean)
        assertEquals(300000.0, dropOff("1002").get("cod_invoice_fees").asDouble, 0.0)
    }
}
