/*
 * Stand-in for MoEngage's event properties (the MoEngage SDK is not served by the registry): the
 * attributes of one event, in the order they were added, handed to MoEAnalyticsHelper.trackEvent.
 */
package com.moengage.core

class Properties {
    private val values = LinkedHashMap<String, Any?>()

    /** What was added so far, in order. */
    val attributes: Map<String, Any?> get() = LinkedHashMap(values)

    fun addAttribute(name: String, value: Any?): Properties = apply { values[name] = value }
}
