/*
 * Stand-in for React Native's back-press fallback (not served by the registry): what a screen does
 * with a back press that React Native hands back to it.
 */
package com.facebook.react.modules.core

interface DefaultHardwareBackBtnHandler {
    fun invokeDefaultOnBackPressed()
}
