/*
 * Stand-in for React Native's application contract (react-android is not served by the registry,
 * and its JavaScript runtime can't run here): the application that hosts React Native screens
 * hands out its ReactNativeHost.
 */
package com.facebook.react

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
}
