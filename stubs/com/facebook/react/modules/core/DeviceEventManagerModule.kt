/*
 * Stand-in for React Native's device event module (not served by the registry): only its
 * JavaScript side, the emitter the app sends events through (see ReactContext.getJSModule).
 */
package com.facebook.react.modules.core

class DeviceEventManagerModule private constructor() {
    interface RCTDeviceEventEmitter {
        fun emit(eventName: String, data: Any?)
    }
}
