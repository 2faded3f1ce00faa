/*
 * The JavaScript bridge ("JSInterface") of the in-app web view: a page ends the web view by
 * calling JSInterface.closeWebView().
 */
package com.lanlatix.user.interfaces

import android.app.Activity
import android.webkit.JavascriptInterface

class MyJSInterface(private val activity: Activity) {

    // JavaScript calls come in on a background thread of the web view.
    @JavascriptInterface
    fun closeWebView() {
        activity.runOnUiThread { activity.finish() }
    }
}
