/*
 * Stand-in for React Native's context (not served by the registry; no JavaScript runs here). The
 * one JavaScript module the app talks to is the device event emitter: every event emitted through
 * it is recorded, in order, with its data.
 */
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule

open class ReactContext(base: Context) : ContextWrapper(base) {
    class EmittedEvent(val name: String, val data: Any?)

    private val events = mutableListOf<EmittedEvent>()

    /** The events emitted so far, oldest first. */
    val emittedEvents: List<EmittedEvent> get() = synchronized(events) { events.toList() }

    private val emitter = object : DeviceEventManagerModule.RCTDeviceEventEmitter {
        override fun emit(eventName: String, data: Any?) {
            synchronized(events) { events.add(EmittedEvent(eventName, data)) }
        }
    }

    fun <T> getJSModule(jsInterface: Class<T>): T {
        require(jsInterface.isInstance(emitter)) { "No JavaScript module ${jsInterface.name} runs here" }
        return jsInterface.cast(emitter)!!
    }
}
