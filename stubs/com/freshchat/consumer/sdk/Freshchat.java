/*
 * Stand-in for the Freshchat support-chat SDK (not served by the registry; its service can't be
 * reached). One instance per process keeps what the app hands it: the config, the notification
 * look, the push token, the user and its properties. identifyUser ties an external id to the user;
 * without a restore id it makes one and announces it with the broadcast
 * "com.freshchat.consumer.sdk.UserRestoreIdGenerated", as the app listens for. Support replies
 * arrive as push messages whose data has source "freshchat"; each one handled counts as unread.
 * Showing the conversations opens no screen: the options are kept and nothing is read.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Freshchat {
    private static Freshchat instance;

    private final Context context;
    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private FreshchatWebViewListener webViewListener;
    private String pushToken;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private ConversationOptions shownOptions;
    private int unreadCount;

    private Freshchat(Context context) {
        this.context = context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat(context.getApplicationContext());
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void setWebviewListener(FreshchatWebViewListener listener) {
        webViewListener = listener;
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    public synchronized FreshchatUser getUser() {
        return user;
    }

    public synchronized void setUser(FreshchatUser user) throws MethodNotAllowedException {
        this.user = user;
    }

    public synchronized void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        userProperties.putAll(properties);
    }

    public void identifyUser(String externalId, String restoreId) {
        boolean generated;
        synchronized (this) {
            user.externalId = externalId;
            generated = restoreId == null || restoreId.isEmpty();
            user.restoreId = generated ? UUID.randomUUID().toString() : restoreId;
        }
        if (generated) {
            // Posted, so a receiver registered right after this call still hears it.
            new Handler(Looper.getMainLooper()).post(() -> LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("com.freshchat.consumer.sdk.UserRestoreIdGenerated")));
        }
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        int count;
        synchronized (this) {
            count = unreadCount;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(count));
    }

    public static void showConversations(Context context, ConversationOptions options) {
        Freshchat freshchat = getInstance(context);
        synchronized (freshchat) {
            freshchat.shownOptions = options;
        }
    }

    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        synchronized (freshchat) {
            freshchat.user = new FreshchatUser();
            freshchat.userProperties.clear();
            freshchat.unreadCount = 0;
        }
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        if (!isFreshchatNotification(message)) return;
        Freshchat freshchat = getInstance(context);
        synchronized (freshchat) {
            freshchat.unreadCount++;
        }
    }
}
