/*
 * Sends native events to the React Native screens: each event is a PayloadToReactNative-shaped
 * object ({"payload": ..., "type": ...}) emitted through the device event emitter of the
 * application's running React context, where the JS side switches on the type. Until a React
 * Native screen has started there is no context, and an event is dropped as no JS would hear it.
 */
package com.lanlatix.user.activity

import com.facebook.internal.BundleJSONConverter
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.lanlatix.user.app.MainApplication
import org.json.JSONObject

object HandleReactNativeModule {

    /** The one event name the JS side listens on for native events. */
    private const val EVENT_FROM_NATIVE = "EVENT_FROM_NATIVE"

    /** payload goes through Gson, so a data class arrives with its field names. */
    fun sendEventToReactNative(type: String, payload: Any?) {
        emit(JSONObject(Gson().toJson(PayloadToReactNative(payload, type))))
    }

    fun sendEventToReactNativeByJsonObject(type: String, payload: JSONObject?) {
        emit(JSONObject().put("payload", payload).put("type", type))
    }

    private fun emit(event: JSONObject) {
        val reactContext = (MainApplication.getInstance() as? ReactApplication)
            ?.reactNativeHost?.reactInstanceManager?.currentReactContext ?: return
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(EVENT_FROM_NATIVE, Arguments.fromBundle(BundleJSONConverter.convertToBundle(event)))
    }
}
