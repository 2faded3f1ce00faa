/*
 * Stand-in for Amplify's analytics event (not served by the registry): a name and its properties,
 * text or whole numbers, put together through Builder.
 */
package com.amplifyframework.analytics

class AnalyticsEvent private constructor(val name: String, val properties: Map<String, Any>) {
    class Builder internal constructor() {
        private var name = ""
        private val properties = LinkedHashMap<String, Any>()

        fun name(name: String): Builder = apply { this.name = name }

        fun addProperty(key: String, value: String): Builder = apply { properties[key] = value }

        fun addProperty(key: String, value: Int): Builder = apply { properties[key] = value }

        fun build() = AnalyticsEvent(name, LinkedHashMap(properties))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
