/*
 * Stand-in for Firebase Remote Config (firebase-config is not served by the registry). There is no
 * config server to reach: the instance holds the defaults handed to it, every fetch completes at
 * once with nothing new, and the getters read the defaults, converted as the caller asks (a missing
 * key gives "", 0 or false).
 */
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) { defaults.forEach { (key, value) -> this.defaults[key] = value.toString() } }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> = Tasks.forResult(null)

    /** The cache age doesn't matter: no fetch brings anything the instance doesn't already hold. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = fetch()

    /** Nothing was fetched, so nothing new becomes active. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: ""

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = getString(key).trim().let { it.equals("true", true) || it == "1" }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
