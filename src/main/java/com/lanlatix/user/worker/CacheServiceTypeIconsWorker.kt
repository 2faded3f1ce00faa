/*
 * Downloads the service type list in the background and hands its icons to ImageHelper for caching
 * on the device. The companion's startFetchServiceTypeIcon packs company and location strings into
 * input Data and enqueues one network-bound request under a unique name. WorkManager later runs
 * doWork, which reads those keys, calls the Koin-injected repository on the IO dispatcher and maps
 * each outcome to success or failure.
 */
package com.lanlatix.user.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.model.ServiceModel
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.ImageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Worker class to store the icons of service types on the device cache.
 */
class CacheServiceTypeIconsWorker(
    context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    companion object {
        const val ID = "CacheServiceTypeIconsWorker"

        /**
         * Keys written by startFetchServiceTypeIcon and read back by doWork must match on both
         * sides; a null argument is stored as null and read back as null.
         */
        private const val COMPANY_ID = "COMPANY_ID"
        private const val LATITUDE   = "LATITUDE"
        private const val LONGITUDE  = "LONGITUDE"

        fun startFetchServiceTypeIcon(
            context   : Context,
            companyId : String?,
            latitude  : String?,
            longitude : String?
        ) {
            val data = Data.Builder()
                .putString(COMPANY_ID, companyId)
                .putString(LATITUDE, latitude)
                .putString(LONGITUDE, longitude)
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(CacheServiceTypeIconsWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            // APPEND_OR_REPLACE puts a new request behind any unfinished work named ID, and
            // replaces that chain if earlier work failed or was cancelled.
            WorkManager.getInstance(context).enqueueUniqueWork(
                ID,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                request
            )
        }
    }

    private val serviceRepository: ServicesRepository by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        var response: ResultWrapper<ServiceModel>? = null

        try {
            response = serviceRepository.getServiceType(
                inputData.getString(COMPANY_ID),
                inputData.getString(LATITUDE),
                inputData.getString(LONGITUDE)
            )
        } catch (exception: Throwable) {
            // Any throw from the repository ends the run as failure, and no retry is requested.
            return@withContext Result.failure()
        }

        try {
            when (response) {
                is ResultWrapper.Success -> {
                    // A null or empty list skips caching; caching runs on this IO thread, so success
                    // is returned once it ends, and an error in it is caught below as a failure.
                    response.value.data?.also { if (it.isNotEmpty()) ImageHelper.cacheServiceTypeIcon(it).blockingAwait() }
                }

                is ResultWrapper.Failure -> {
                    // Turns a Failure into a throw so the catch below reports Result.failure().
                    throw Throwable(response?.error)
                }
            }
            Result.success()
        } catch (exception: Throwable) {
            Result.failure()
        }
    }
}
