/*
 * Files a MoEngage campaign push in the notification center. FCMMessagingService starts it with
 * the push's campaign id when MoEngage hands a push on; doWork reads that campaign's messages from
 * MoEngage's inbox, turns them into notification-center messages (getListMessagesFromDataMoe)
 * and sends them to the server (NotificationRepository.addMessageFromMoe), so that they are
 * listed with the server's own.
 */
package com.lanlatix.user.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanlatix.user.data.notification_center.NotificationRepository
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.notification_center.getListMessagesFromDataMoe
import com.moengage.inbox.core.MoEInboxHelper
import com.moengage.inbox.core.listener.OnMessagesAvailableListener
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.resume

class NotificationCenterWorker(
    context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    companion object {
        private const val CAMPAIGN_ID = "CAMPAIGN_ID"

        fun startAddMessageNCWorker(context: Context, campaignId: String) {
            val request = OneTimeWorkRequest.Builder(NotificationCenterWorker::class.java)
                .setInputData(Data.Builder().putString(CAMPAIGN_ID, campaignId).build())
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    private val notificationRepository: NotificationRepository by inject()

    override suspend fun doWork(): Result {
        val campaignId = inputData.getString(CAMPAIGN_ID).orEmpty()
        val inbox = suspendCancellableCoroutine { continuation ->
            MoEInboxHelper.getInstance().fetchAllMessagesAsync(
                applicationContext, OnMessagesAvailableListener { continuation.resume(it) })
        }
        val messages = getListMessagesFromDataMoe(inbox?.inboxMessages, campaignId)
        if (messages.isEmpty()) return Result.success()
        return when (notificationRepository.addMessageFromMoe(messages)) {
            is ResultWrapper.Success -> Result.success()
            else -> Result.retry()
        }
    }
}
