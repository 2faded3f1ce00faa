/*
 * Stand-in for Freshchat's notification look (the Freshchat SDK is not served by the registry):
 * sound, icon, priority and the activity to open afterwards, kept by Freshchat.setNotificationConfig.
 * The stand-in posts no notification.
 */
package com.freshchat.consumer.sdk;

public class FreshchatNotificationConfig {
    boolean soundEnabled;
    int smallIcon;
    String activityOnFinish;
    int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int icon) {
        smallIcon = icon;
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        activityOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
