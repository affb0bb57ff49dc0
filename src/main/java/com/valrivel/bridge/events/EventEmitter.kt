/*
 * Turns a native event into a JavaScript device event: emit picks the event name from EventType
 * and passes params through the current React context's RCTDeviceEventEmitter module.
 */
package com.valrivel.bridge.events

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Sends native events to the React Native screens, while a React context is running.
 */
class EventEmitter(private val reactInstanceManager: ReactInstanceManager) {

    enum class EventType(val eventName: String) {
        SCREEN_STATE_CHANGE("screenStateChange"),
        DOWNLOAD_PROGRESS("downloadProgress"),
        DOWNLOAD_COMPLETE("downloadComplete"),
    }

    /**
     * With no current React context, the safe-call chain drops the event; nothing is queued or
     * thrown.
     */
    fun emit(type: EventType, params: WritableMap) {
        reactInstanceManager.currentReactContext
            ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(type.eventName, params)
    }
}
