/*
 * Live updates of one booking's detail from Firebase Realtime Database: the server keeps a node
 * per open booking under customers/{customer}/bookings (its status and the customer's timeout)
 * and a node per pending online payment under customers/{customer}/payments (its status). The
 * booking detail screen listens while it is shown and refetches the booking when a node comes,
 * changes or goes. One listener of each kind is held; a new listen replaces the old one.
 */
package com.lanlatix.user.firebase

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

object FirebaseHelper {

    private var bookingListener: Pair<DatabaseReference, ChildEventListener>? = null
    private var paymentListener: Pair<DatabaseReference, ValueEventListener>? = null

    private fun customerNode(customerId: String?) =
        FirebaseDatabase.getInstance().getReference("customers").child(customerId.orEmpty())

    private fun DataSnapshot.status() = child("status").value?.toString()

    /** Only the node of bookingId is heard; the server's timeout is in seconds since the epoch. */
    fun listenStatus(
        bookingId: String,
        customerId: String?,
        onAdded: (status: String, timeOutAt: Long) -> Unit,
        onChanged: (status: String, timeOutAt: Long) -> Unit,
        onRemoved: (status: String?) -> Unit
    ) {
        removeEventListener()
        val timeOutAt = { node: DataSnapshot -> (node.child("time_out_at").value as? Number)?.toLong() ?: 0L }
        val listener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                if (snapshot.key == bookingId) onAdded(snapshot.status().orEmpty(), timeOutAt(snapshot))
            }

            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                if (snapshot.key == bookingId) onChanged(snapshot.status().orEmpty(), timeOutAt(snapshot))
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                if (snapshot.key == bookingId) onRemoved(snapshot.status())
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

            override fun onCancelled(error: DatabaseError) {}
        }
        val node = customerNode(customerId).child("bookings")
        bookingListener = node to node.addChildEventListener(listener)
    }

    fun removeEventListener() {
        bookingListener?.let { (node, listener) -> node.removeEventListener(listener) }
        bookingListener = null
    }

    /**
     * A status goes to paymentStatusChangedListener; a node that loses it (the server removes
     * a settled payment's node) to onDataChangedListener, which reloads the booking to learn how
     * the payment ended.
     */
    fun listenPaymentStatus(
        paymentId: String,
        customer_id: String?,
        onDataChangedListener: () -> Unit,
        paymentStatusChangedListener: (status: String) -> Unit
    ) {
        removePaymentStatusListener()
        val listener = object : ValueEventListener {
            private var hadStatus = false

            override fun onDataChange(snapshot: DataSnapshot) {
                val status = snapshot.status()
                if (status != null) paymentStatusChangedListener(status)
                else if (hadStatus) onDataChangedListener()
                hadStatus = status != null
            }

            override fun onCancelled(error: DatabaseError) {}
        }
        val node = customerNode(customer_id).child("payments").child(paymentId)
        paymentListener = node to node.addValueEventListener(listener)
    }

    fun removePaymentStatusListener() {
        paymentListener?.let { (node, listener) -> node.removeEventListener(listener) }
        paymentListener = null
    }
}
