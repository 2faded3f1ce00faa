/*
 * Stand-in for Firebase Analytics (firebase-analytics is not served by the registry): the app logs its
 * events here; they are kept in order, as no analytics service is reached.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** The events logged so far, oldest first. */
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    companion object {
        private val shared = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
