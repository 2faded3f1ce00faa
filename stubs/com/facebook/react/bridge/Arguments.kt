/*
 * Stand-in for React Native's argument helpers (not served by the registry): turns a Bundle into a
 * WritableMap, nested Bundles into nested maps and arrays into lists.
 */
package com.facebook.react.bridge

import android.os.Bundle

object Arguments {
    private class HashWritableMap : HashMap<String, Any?>(), WritableMap

    @JvmStatic
    fun fromBundle(bundle: Bundle): WritableMap {
        val map = HashWritableMap()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            map[key] = when (val value = bundle.get(key)) {
                is Bundle -> fromBundle(value)
                is Array<*> -> value.toList()
                else -> value
            }
        }
        return map
    }
}
