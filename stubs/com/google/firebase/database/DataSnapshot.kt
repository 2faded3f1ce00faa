/*
 * Stand-in for Firebase Realtime Database's snapshot (see FirebaseDatabase): a place's key and the
 * value it held, maps for places with children.
 */
package com.google.firebase.database

class DataSnapshot internal constructor(val key: String?, val value: Any?) {
    fun exists() = value != null

    fun child(path: String): DataSnapshot = FirebaseDatabase.segments(path)
        .fold(this) { snapshot, key -> DataSnapshot(key, (snapshot.value as? Map<*, *>)?.get(key)) }
}
