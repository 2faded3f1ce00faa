/*
 * Fetches the device's Firebase Cloud Messaging token and keeps it in DSharedPref.deviceTokenFCM,
 * from where CustomInterceptor and VolleyApiClient send it with every request (the Fcm-Token
 * header), which is how the server learns where to push. Started by the interceptor when no token
 * is kept yet, and by FCMMessagingService when Firebase issues a new one; from Android 8 on, as a
 * job (enqueueWork), below that as the plain RegistrationIntentService.
 */
package com.lanlatix.user.fcm

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.lanlatix.user.storage.DSharedPref

class RegistrationJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) = keepFcmToken()

    companion object {
        private const val JOB_ID = 1001

        fun enqueueWork(context: Context, intent: Intent) =
            enqueueWork(context, RegistrationJobIntentService::class.java, JOB_ID, intent)

        /** Blocks until Firebase answers, so it runs on the service's worker thread only. */
        internal fun keepFcmToken() {
            val token = runCatching { Tasks.await(FirebaseMessaging.getInstance().token) }.getOrNull()
            if (!token.isNullOrEmpty()) DSharedPref.deviceTokenFCM = token
        }
    }
}
