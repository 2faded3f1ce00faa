/*
 * RegistrationJobIntentService's work on Android versions before 8, where a background service may
 * still be started directly.
 */
package com.lanlatix.user.fcm

import android.app.IntentService
import android.content.Intent

@Suppress("DEPRECATION")
class RegistrationIntentService : IntentService("RegistrationIntentService") {
    @Deprecated("IntentService is deprecated; used only below Android 8")
    override fun onHandleIntent(intent: Intent?) = RegistrationJobIntentService.keepFcmToken()
}
