/*
 * Stand-in for Firebase Remote Config's settings (firebase-config is not served by the registry):
 * the minimum fetch interval the app asks for, built through Builder and handed to
 * FirebaseRemoteConfig.setConfigSettingsAsync.
 */
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 0L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchIntervalInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
