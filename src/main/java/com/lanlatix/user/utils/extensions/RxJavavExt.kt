/*
 * Builds a handler for retryWhen: each upstream error is paired with an attempt number, and that
 * number decides whether to wait and resubscribe or to fail with the error.
 */
package com.lanlatix.user.utils.extensions

import android.util.Log
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.io.Serializable
import java.util.concurrent.TimeUnit

private const val UNCHECKED_ERROR_TYPE_CODE = -100
fun Flowable<Throwable>.getErrorRetryHandler(
    numberRetries:Int = 3, delay : Long=1, unit : TimeUnit= TimeUnit.SECONDS,vararg errorTypes : Class<out Throwable?> )
: Flowable<out Serializable> {
    return this.zipWith(
        Flowable.range(1,numberRetries+1),
        BiFunction<Throwable, Int, Pair<Throwable,Int>> { t1, t2 ->
            when {
                // With the default 3 retries, the fourth error is paired with 4 and fails, so at
                // most three delayed retries happen.
                t2 == numberRetries+1 -> Pair(t1,UNCHECKED_ERROR_TYPE_CODE)
                // When errorTypes are given, an error matching none of them fails at once.
                errorTypes.isNotEmpty() -> {
                    Pair(
                        t1,
                        if(errorTypes.any { it.isInstance(t1) }) t2 else UNCHECKED_ERROR_TYPE_CODE
                    )
                }
                else -> {
                    Pair(t1, t2)
                }
            }
        }
    ).flatMap {
        Log.d("error_retry", it.second.toString())
        // The timer's single emission after the delay is what triggers the resubscription.
        when(it.second){
            UNCHECKED_ERROR_TYPE_CODE -> Flowable.error<Serializable>(it.first)
            else ->Flowable.timer(delay,unit)
        }
    }
}
