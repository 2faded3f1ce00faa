/*
 * Stand-in for Freshchat's web-view hook (the Freshchat SDK is not served by the registry): what
 * Freshchat.setWebviewListener takes. The stand-in shows no web view, so it never calls it.
 */
package com.freshchat.consumer.sdk;

import android.content.Context;

import java.lang.ref.WeakReference;

public interface FreshchatWebViewListener {
    void onLocaleChangedByWebView(WeakReference<Context> context);
}
