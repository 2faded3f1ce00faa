/*
 * Stand-in for React Native Brownfield's entry point (not served by the registry): the one shared
 * holder of the app's ReactNativeHost, set by initialize when the application starts, which
 * ReactNativeFragment and the hosting screens reach as ReactNativeBrownfield.shared.
 */
package com.callstack.reactnativebrownfield

import com.facebook.react.ReactNativeHost

class ReactNativeBrownfield private constructor(val reactNativeHost: ReactNativeHost) {
    companion object {
        @JvmStatic
        lateinit var shared: ReactNativeBrownfield
            private set

        @JvmStatic
        fun initialize(reactNativeHost: ReactNativeHost) {
            shared = ReactNativeBrownfield(reactNativeHost)
        }
    }
}
