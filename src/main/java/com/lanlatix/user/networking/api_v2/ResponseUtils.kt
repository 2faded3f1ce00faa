/*
 * Turns a failed Retrofit or Rx call into the CommonErrorModel the screens show, the way
 * LanlatixApiWrapper does for Volley: no network is status 4004, a 5xx reply is the maintenance
 * message, any other error reply shows the server's "error" text, and a reply that can't be read
 * is the generic apology. handleError hands the model to a callback; handleAndShowErrorDialog shows
 * it in a plain dialog, with a retry when the network was the cause.
 */
package com.lanlatix.user.networking.api_v2

import android.app.AlertDialog
import android.content.Context
import com.lanlatix.user.R
import com.lanlatix.user.model.CommonErrorModel
import retrofit2.HttpException
import java.io.IOException

object ResponseUtils {

    interface LanlatixApiV2Callback<T> {
        fun onSuccess(data: T?)
        fun onError(error: CommonErrorModel)
    }

    fun getError(context: Context, throwable: Throwable?): CommonErrorModel = when (throwable) {
        is HttpException -> errorFromReply(context, ExceptionWrapper.ApiError.from(throwable))
        is ExceptionWrapper.ApiError -> errorFromReply(context, throwable)
        is IOException -> CommonErrorModel(4004, context.getString(R.string.error_history))
        else -> CommonErrorModel(200, context.getString(R.string.lanlatix_error_unfortunately))
    }

    fun handleError(context: Context, throwable: Throwable?, callback: (CommonErrorModel) -> Unit) {
        callback(getError(context, throwable))
    }

    fun <T> handleError(context: Context, throwable: Throwable?, callback: LanlatixApiV2Callback<T>) {
        callback.onError(getError(context, throwable))
    }

    fun handleAndShowErrorDialog(context: Context, throwable: Throwable?, retry: () -> Unit = {}) {
        val error = getError(context, throwable)
        val dialog = AlertDialog.Builder(context).setMessage(error.error)
        if (error.statusCode in 500..599) dialog.setTitle(R.string.message_title_server_mantenance)
        if (error.statusCode == 4004) {
            dialog.setPositiveButton(R.string.btn_retry) { _, _ -> retry() }.setNegativeButton(android.R.string.cancel, null)
        } else {
            dialog.setPositiveButton(android.R.string.ok, null)
        }
        dialog.show()
    }

    private fun errorFromReply(context: Context, reply: ExceptionWrapper.ApiError): CommonErrorModel {
        if (reply.code >= 500) {
            return CommonErrorModel(reply.code, context.getString(R.string.message_content_server_mantenance))
        }
        val body = reply.error
        return CommonErrorModel(
            statusCode = reply.code,
            error = body?.error ?: context.getString(R.string.lanlatix_error_unfortunately),
            code = body?.error_code ?: 0,
            extra = body?.extra
        )
    }
}
