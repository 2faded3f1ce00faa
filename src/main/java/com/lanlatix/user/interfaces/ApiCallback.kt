/*
 * The result callback of the saved-location calls: onSuccess with the result, or onError with
 * the error (the server's error model, or the failure itself), which by default is dropped.
 */
package com.lanlatix.user.interfaces

import com.lanlatix.user.model.CommonErrorModel

interface ApiCallback<T> {
    fun onSuccess(result: T?)

    fun onError(model: CommonErrorModel) {}

    fun onError(error: Throwable) {}
}
