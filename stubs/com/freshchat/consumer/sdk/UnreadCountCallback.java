/*
 * Stand-in for Freshchat's unread-count answer (the Freshchat SDK is not served by the registry),
 * given on the main thread.
 */
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(int unreadCount);
}
