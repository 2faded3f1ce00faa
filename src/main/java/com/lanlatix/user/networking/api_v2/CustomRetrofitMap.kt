/*
 * The query map handed to Retrofit's @QueryMap. Repositories build their parameters as a map whose
 * values may be lists (for keys such as "include[]" or "only[]"); Retrofit reads a query map only
 * through its entry set, so that set lists one entry per list element, which sends the key once
 * per value. Null values are left out, as Retrofit refuses them.
 */
package com.lanlatix.user.networking.api_v2

import java.util.AbstractMap

class CustomRetrofitMap(private val params: Map<String, Any?>) : HashMap<String, Any>() {

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = params.flatMap { (key, value) ->
            val values = if (value is Collection<*>) value else listOf(value)
            values.filterNotNull().map { AbstractMap.SimpleEntry<String, Any>(key, it) }
        }.toMutableSet()

    override val size: Int
        get() = entries.size

    override fun isEmpty(): Boolean = entries.isEmpty()
}
