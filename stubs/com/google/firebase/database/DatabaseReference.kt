/*
 * Stand-in for Firebase Realtime Database's reference (see FirebaseDatabase): a place in the
 * process's in-memory tree, to read by listening and to write.
 */
package com.google.firebase.database

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    val key: String? get() = path.lastOrNull()

    fun child(pathString: String) = DatabaseReference(database, path + FirebaseDatabase.segments(pathString))

    /** null removes the place, as removeValue does. */
    fun setValue(value: Any?) = database.write(path, value)

    fun removeValue() = database.write(path, null)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener =
        listener.also { database.listen(path, it) }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener =
        listener.also { database.listen(path, it) }

    fun removeEventListener(listener: ValueEventListener) = database.stop(listener)

    fun removeEventListener(listener: ChildEventListener) = database.stop(listener)
}
