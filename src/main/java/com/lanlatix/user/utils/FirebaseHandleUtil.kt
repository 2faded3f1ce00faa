/*
 * Firebase Realtime Database listeners of list screens: whether each favourite or banned driver
 * is available now (drivers/{id}/is_available, kept up by the server), and the credit wallet of
 * the customer or company (customers/{id}/wallet, companies/{id}/wallet), whose every change makes
 * the credit screen reload its balance. A list's row listeners are stopped when it reloads or
 * closes, and the wallet's when the credit screen closes.
 */
package com.lanlatix.user.utils

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.lanlatix.user.model.Driver

object FirebaseHandleUtil {

    /** By tab and row, so each tab's list keeps one listener per row. */
    private val driverListeners = HashMap<Pair<Int, Int>, Pair<DatabaseReference, ValueEventListener>>()
    private var walletListener: Pair<DatabaseReference, ValueEventListener>? = null

    private fun listen(node: DatabaseReference, onChange: (DataSnapshot) -> Unit) =
        node to node.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = onChange(snapshot)

            override fun onCancelled(error: DatabaseError) {}
        })

    /** Without a node for the driver the list's own value stays. */
    fun updateDriverStatus(index: Int, tabIndex: Int, driver: Driver, adapter: RecyclerView.Adapter<*>?) {
        driverListeners.remove(tabIndex to index)?.let { (node, listener) -> node.removeEventListener(listener) }
        val node = FirebaseDatabase.getInstance().getReference("drivers").child(driver.id).child("is_available")
        driverListeners[tabIndex to index] = listen(node) { snapshot ->
            val available = snapshot.value as? Boolean ?: return@listen
            if (driver.isAvailable != available) {
                driver.isAvailable = available
                adapter?.notifyItemChanged(index)
            }
        }
    }

    fun stopDriverStatus(tabIndex: Int) {
        driverListeners.keys.filter { it.first == tabIndex }
            .forEach { key -> driverListeners.remove(key)?.let { (node, listener) -> node.removeEventListener(listener) } }
    }

    /** The wallet as it is when listening starts is what the screen has just loaded. */
    fun startListenWalletChanged(customerId: String, isBp: Boolean, onChanged: () -> Unit) {
        stopListenWalletChanged()
        val node = FirebaseDatabase.getInstance()
            .getReference(if (isBp) "companies" else "customers").child(customerId).child("wallet")
        var first = true
        walletListener = listen(node) {
            if (!first) onChanged()
            first = false
        }
    }

    fun stopListenWalletChanged() {
        walletListener?.let { (node, listener) -> node.removeEventListener(listener) }
        walletListener = null
    }
}
