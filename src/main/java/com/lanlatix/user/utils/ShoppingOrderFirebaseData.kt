/*
 * A shopping booking's list as the customer and the shopper share it in the Realtime Database,
 * under shopping_orders/<booking id>: the customer's items (customer/items/<item id>), the
 * shopper's report (driver: its items, bag fees and discounts), the locked flag the shopper sets
 * at the till and the allowed_funds the customer may spend. The customer's part is read once and
 * written field by field; the shopper's part, the lock and the fund are followed by the listeners
 * the screen starts and stops with its visibility, each handing its value to the callback given.
 */
package com.lanlatix.user.utils

import com.lanlatix.user.model.CustomerFirebaseModel
import com.lanlatix.user.model.DriverFirebaseModel
import com.lanlatix.user.model.OrderItemFirebaseModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson

class ShoppingOrderFirebaseData(
    bookingId: String,
    onDriverChange: (DriverFirebaseModel?) -> Unit,
    onLockChange: (Boolean?) -> Unit,
    onAllowedFundChange: (Double?) -> Unit
) {
    private val order = FirebaseDatabase.getInstance().getReference("shopping_orders").child(bookingId)
    private val customerItems = order.child("customer").child("items")
    private val gson = Gson()

    private val driverListener = listener { onDriverChange(it.read(DriverFirebaseModel::class.java)) }
    private val lockListener = listener { onLockChange(it.value as? Boolean) }
    private val allowedFundListener = listener { onAllowedFundChange((it.value as? Number)?.toDouble()) }

    fun listenDriverChange() = order.child("driver").addValueEventListener(driverListener)
    fun removeDriverChange() = order.child("driver").removeEventListener(driverListener)
    fun listenLockChange() = order.child("locked").addValueEventListener(lockListener)
    fun removeLockChange() = order.child("locked").removeEventListener(lockListener)
    fun listenAllowedFundChange() = order.child("allowed_funds").addValueEventListener(allowedFundListener)
    fun removeAllowedFundChange() = order.child("allowed_funds").removeEventListener(allowedFundListener)

    /** The customer's part as it stands now; later changes are the screen's own writes. */
    fun getCustomerData(callback: (CustomerFirebaseModel?) -> Unit) {
        val customer = order.child("customer")
        customer.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                customer.removeEventListener(this)
                callback(snapshot.read(CustomerFirebaseModel::class.java))
            }

            override fun onCancelled(error: DatabaseError) {
                customer.removeEventListener(this)
                callback(null)
            }
        })
    }

    /** Stored as a map of its fields, so that writeNewData can later change one of them. */
    fun writeNewItemData(item: OrderItemFirebaseModel) {
        customerItems.child(item.id.orEmpty()).setValue(gson.fromJson(gson.toJson(item), Map::class.java))
    }

    fun deleteItemData(item: OrderItemFirebaseModel) {
        customerItems.child(item.id.orEmpty()).removeValue()
    }

    fun writeNewData(itemId: String, field: String, value: Any?) {
        customerItems.child(itemId).child(field).setValue(value)
    }

    private fun <T> DataSnapshot.read(type: Class<T>): T? =
        value?.let { gson.fromJson(gson.toJsonTree(it), type) }

    private fun listener(onChange: (DataSnapshot) -> Unit) = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) = onChange(snapshot)

        override fun onCancelled(error: DatabaseError) {}
    }
}
