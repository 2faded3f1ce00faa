/*
 * Job 36: chat with the driver, opened as a chat push opens it (the home screen with the booking's channel): the chat
 * screen joins the booking's conversation, and a typed message is sent into it and shows in the list.
 */
package com.lanlatix.user.chat

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.signedInHome
import com.lanlatix.user.fragment.bookingfragment.pricedRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatWithDriverTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    @Test
    fun aMessageTypedInTheBookingsChatIsSent() {
        // The customer has booked from the home page before; Dedi has taken booking 1002.
        started.pricedRoute(started.signedInHome("ana@example.com", "secret123"))
        started.server.store.bookings.first { it.get("id").asString == "1002" }.apply {
            addProperty("driver_id", 201)
            addProperty("status", "driver_accept_booking")
        }
        val chat = started.open(
            Intent(started.app, MainActivity::class.java).putExtra("BUNDLE_CHAT_CHANNEL", "1002").putExtra("BUNDLE_CHAT_DRIVER_ID", "201")
        ) as MessageActivity
        chat.findViewById<EditText>(R.id.messageInput).setText("I am at the gate")
        chat.findViewById<View>(R.id.sendButton).performClick()
        started.settle()
        val list = chat.findViewById<RecyclerView>(R.id.message_list_view)
        val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        assertEquals("I am at the gate", row.findViewById<TextView>(R.id.item_messsage_right_message_textview).text.toString())
        assertTrue(chat.adapter!!.items!!.last().isSend)
    }
}
