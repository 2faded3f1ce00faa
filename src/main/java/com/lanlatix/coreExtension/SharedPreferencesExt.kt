/*
 * SharedPreferences helpers: put writes one value and commits it with apply, choosing the typed
 * setter from the value's class; objects and lists are stored as Gson JSON strings and read back
 * with the class or TypeToken type the caller gives.
 */
package com.lanlatix.coreExtension

import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

private val gson = Gson()

/** A null value removes the key; a type SharedPreferences has no setter for is stored as JSON. */
fun SharedPreferences.put(key: String, value: Any?) {
    val editor = edit()
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> editor.putString(key, gson.toJson(value))
    }
    editor.apply()
}

fun SharedPreferences.remove(key: String) = edit().remove(key).apply()

fun SharedPreferences.putObject(key: String, value: Any?) =
    put(key, value?.let { gson.toJson(it) })

/** Null when nothing is stored or the stored text is no JSON of that class. */
fun <T> SharedPreferences.getObject(key: String, clazz: Class<T>): T? =
    getString(key, null)?.let { runCatching { gson.fromJson(it, clazz) }.getOrNull() }

fun <T> SharedPreferences.putList(key: String, list: List<T>?, type: Type) =
    put(key, list?.let { gson.toJson(it, type) })

/** An empty list when nothing (or no readable JSON) is stored. */
fun <T> SharedPreferences.getList(key: String, type: Type): List<T> =
    getString(key, null)?.let { runCatching { gson.fromJson<List<T>>(it, type) }.getOrNull() } ?: emptyList()
