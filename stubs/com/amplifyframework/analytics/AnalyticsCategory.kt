/*
 * Stand-in for Amplify Analytics (not served by the registry). With no analytics service to send
 * to, it records each event it is given, in order, in memory.
 */
package com.amplifyframework.analytics

class AnalyticsCategory {
    private val events = mutableListOf<AnalyticsEvent>()

    /** The events recorded so far, oldest first. */
    val recordedEvents: List<AnalyticsEvent> get() = synchronized(events) { events.toList() }

    fun recordEvent(event: AnalyticsEvent) {
        synchronized(events) { events.add(event) }
    }
}
