/*
 * Stand-in for MoEngage analytics (the MoEngage SDK is not served by the registry; its service
 * can't be reached). It records what the app tells it: each tracked event with its attributes, in
 * order, and the user's profile (unique id, names, email, phone and custom attributes) by name,
 * which MoECoreHelper.logoutUser clears.
 */
package com.moengage.core.analytics

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.model.AppStatus

object MoEAnalyticsHelper {
    class TrackedEvent(val name: String, val attributes: Map<String, Any?>)

    private val events = mutableListOf<TrackedEvent>()
    private val profile = LinkedHashMap<String, Any>()

    /** The events tracked so far, oldest first. */
    val trackedEvents: List<TrackedEvent> get() = synchronized(this) { events.toList() }

    /** The user's profile as set since the last logout. */
    val userAttributes: Map<String, Any> get() = synchronized(this) { LinkedHashMap(profile) }

    var appStatus: AppStatus? = null
        private set

    fun trackEvent(context: Context, eventName: String, properties: Properties) {
        synchronized(this) { events.add(TrackedEvent(eventName, properties.attributes)) }
    }

    fun setUniqueId(context: Context, uniqueId: String) = setUserAttribute(context, "unique id", uniqueId)

    fun setFirstName(context: Context, firstName: String) = setUserAttribute(context, "first name", firstName)

    fun setLastName(context: Context, lastName: String) = setUserAttribute(context, "last name", lastName)

    fun setUserName(context: Context, userName: String) = setUserAttribute(context, "user name", userName)

    fun setEmailId(context: Context, email: String) = setUserAttribute(context, "email", email)

    fun setMobileNumber(context: Context, mobileNumber: String) = setUserAttribute(context, "mobile number", mobileNumber)

    fun setUserAttribute(context: Context, name: String, value: Any) {
        synchronized(this) { profile[name] = value }
    }

    fun setAppStatus(context: Context, status: AppStatus) {
        appStatus = status
    }

    internal fun clearUser() {
        synchronized(this) { profile.clear() }
    }
}
