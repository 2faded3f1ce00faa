/*
 * Stand-in for Twilio Conversations' callback (conversations-android is not served by the
 * registry): the answer to one request, always delivered on the main thread. Only onSuccess must
 * be given, so a Kotlin lambda can stand for it.
 */
package com.twilio.conversations;

public interface CallbackListener<T> {
    void onSuccess(T result);

    default void onError(ErrorInfo errorInfo) {
    }
}
