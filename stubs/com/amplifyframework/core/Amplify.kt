/*
 * Stand-in for Amplify's entry point (com.amplifyframework:core is not served by the registry):
 * only the Analytics category, which the app records its events through.
 */
package com.amplifyframework.core

import com.amplifyframework.analytics.AnalyticsCategory

object Amplify {
    @JvmField
    val Analytics = AnalyticsCategory()
}
