/*
 * Stand-in for React Native's host (not served by the registry): holds the application's one
 * ReactInstanceManager.
 */
package com.facebook.react

import android.app.Application

open class ReactNativeHost(application: Application) {
    val reactInstanceManager = ReactInstanceManager(application)
}
