/*
 * Stand-in for Firebase Realtime Database's listener of a place's value (see FirebaseDatabase).
 */
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
