/*
 * Stand-in for Freshchat's set-up (the Freshchat SDK is not served by the registry): the account's
 * app id and key and the attachment options, kept by Freshchat.init.
 */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    final String appId;
    final String appKey;
    boolean cameraCaptureEnabled;
    boolean gallerySelectionEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean enabled) {
        cameraCaptureEnabled = enabled;
        return this;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean enabled) {
        gallerySelectionEnabled = enabled;
        return this;
    }
}
