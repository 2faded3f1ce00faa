/*
 * Stand-in for Firebase Realtime Database's client (firebase-database is not served by the
 * registry, and its servers can't be reached): one in-memory tree for the process. A write through
 * a DatabaseReference tells the listeners of that place and of the places above it, on the main
 * thread as Firebase does: value listeners get the place's new snapshot, child listeners each
 * direct child that came, changed or went. A new listener first hears what is there now.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

class FirebaseDatabase private constructor() {
    private val root = HashMap<String, Any?>()
    private val valueListeners = mutableListOf<Pair<String, ValueEventListener>>()
    private val childListeners = mutableListOf<Pair<String, ChildEventListener>>()
    private val main = Handler(Looper.getMainLooper())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, segments(path))

    internal fun read(path: List<String>): Any? =
        path.fold(root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    @Suppress("UNCHECKED_CAST")
    internal fun write(path: List<String>, value: Any?) {
        val before = (valueListeners.map { it.first } + childListeners.map { it.first }).associateWith { read(segments(it)) }
        var node = root
        for (key in path.dropLast(1)) node = node.getOrPut(key) { HashMap<String, Any?>() } as HashMap<String, Any?>
        if (value == null) node.remove(path.last()) else node[path.last()] = value
        main.post {
            valueListeners.toList().forEach { (at, listener) ->
                val now = read(segments(at))
                if (now != before[at]) listener.onDataChange(DataSnapshot(at.substringAfterLast('/'), now))
            }
            childListeners.toList().forEach { (at, listener) ->
                val old = before[at] as? Map<*, *> ?: emptyMap<Any, Any>()
                val now = read(segments(at)) as? Map<*, *> ?: emptyMap<Any, Any>()
                (old.keys + now.keys).forEach { key ->
                    val child = DataSnapshot(key.toString(), now[key] ?: old[key])
                    when {
                        key !in old -> listener.onChildAdded(child, null)
                        key !in now -> listener.onChildRemoved(child)
                        old[key] != now[key] -> listener.onChildChanged(child, null)
                    }
                }
            }
        }
    }

    internal fun listen(path: List<String>, listener: ValueEventListener) {
        val at = path.joinToString("/")
        valueListeners += at to listener
        main.post { listener.onDataChange(DataSnapshot(path.lastOrNull(), read(path))) }
    }

    internal fun listen(path: List<String>, listener: ChildEventListener) {
        childListeners += path.joinToString("/") to listener
        main.post {
            (read(path) as? Map<*, *>)?.forEach { (key, value) -> listener.onChildAdded(DataSnapshot(key.toString(), value), null) }
        }
    }

    internal fun stop(listener: Any) {
        valueListeners.removeAll { it.second === listener }
        childListeners.removeAll { it.second === listener }
    }

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared

        internal fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }
    }
}
