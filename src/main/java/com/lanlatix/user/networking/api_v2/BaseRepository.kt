/*
 * BaseRepository, the class every repository extends, runs one suspending service call through
 * safeApiCall and hands back its value as Success, the server's error reply as Error (its error
 * model, still a Failure), or any other exception as Failure.
 *
 * safeFlow wraps a suspending API call in a flow of ResultWrapper states: Loading first, then Success with
 * the call's value, or a single Failure if anything throws. With retry enabled, a 401 or 404
 * HttpException first refreshes the stored access token through convertToken and then retries. Any
 * other error waits DELAY_TIME before retrying, and both paths stop after MAX_RETRIES. The
 * upstream work runs on Dispatchers.IO.
 */
package com.lanlatix.user.networking.api_v2

import com.lanlatix.user.data.authentication.AuthenticationDataSource
import com.lanlatix.user.storage.DSharedPref
import android.content.Context
import android.util.Log
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException

private const val DELAY_TIME = 1000L
private const val MAX_RETRIES = 3

internal suspend fun <T> safeFlow(retry: Boolean = false, apiCall: suspend () -> T): Flow<ResultWrapper<T>> =
    flow {
        emit(ResultWrapper.Loading)
        val result = apiCall.invoke()
        emit(ResultWrapper.Success(result))
    }.retryWhen { cause, attempt ->
        when {
            // attempt starts at 0, so at most three retries follow the first call. Each retry
            // re-runs the whole flow block, so Loading is emitted again before every new attempt.
            retry && cause.isNeedRetryWithNewToken() && attempt < MAX_RETRIES -> {
                convertToken()
                return@retryWhen true
            }

            retry && attempt < MAX_RETRIES -> {
                delay(DELAY_TIME)
                return@retryWhen true
            }

            else -> return@retryWhen false
        }
    }.catch { e ->
        emit(
            ResultWrapper.Failure (
                isNetworkError = e is IOException,
                error = e
            )
        )
    }.flowOn(Dispatchers.IO)

fun Throwable.isNeedRetryWithNewToken() = this is HttpException && (this.code() == 401 || this.code() == 404)

internal suspend fun convertToken() {
    // A missing company id is sent as "0" rather than blocking the token exchange.
    val currentCompanyId = DSharedPref.UserData.currentCompanyId ?: "0"
    val currentAccessToken = DSharedPref.UserData.accessToken

    // Direct use KoinJavaComponent.getKoin() passes the root scope
    val authenticationRepository = KoinJavaComponent.getKoin().get<AuthenticationDataSource>()

    val tokenResultWrapper = authenticationRepository.convertToken(
        companyId = currentCompanyId, accessToken = currentAccessToken
    )
    // The stored token is replaced only on Success. On any other result the old token stays, so
    // the retry sends it again.
    if (tokenResultWrapper is ResultWrapper.Success) {
        DSharedPref.UserData.accessToken = tokenResultWrapper.value
    }
}

abstract class BaseRepository {

    /**
     * With canRetry, a 401 or 404 refreshes the access token through convertToken and sends the
     * call again, at most MAX_RETRIES times, as safeFlow does. Notification-centre calls are polled
     * in the background, so their failures are also logged under their own tag.
     */
    suspend fun <T> safeApiCall(
        canRetry: Boolean = false,
        isNotificationRequest: Boolean = false,
        apiCall: suspend () -> T
    ): ResultWrapper<T> = withContext(Dispatchers.IO) {
        var attempt = 0
        var result: ResultWrapper<T>? = null
        while (result == null) {
            result = try {
                ResultWrapper.Success(apiCall())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (canRetry && e.isNeedRetryWithNewToken() && attempt++ < MAX_RETRIES) {
                    convertToken()
                    null
                } else {
                    if (isNotificationRequest) Log.w("NotificationCenter", "request failed", e)
                    if (e is HttpException) ResultWrapper.Error(ResponseUtils.getError(KoinJavaComponent.getKoin().get<Context>(), e), e)
                    else ResultWrapper.Failure(isNetworkError = e is IOException, error = e)
                }
            }
        }
        result
    }
}
