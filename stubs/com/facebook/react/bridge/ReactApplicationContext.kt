/*
 * Stand-in for React Native's application-wide context (not served by the registry): the
 * ReactContext of the application's one instance.
 */
package com.facebook.react.bridge

import android.content.Context

class ReactApplicationContext(context: Context) : ReactContext(context)
