// Stand-in for React Native's DeviceEventManagerModule (React Native is not served): only its JS
// module interface, through which native code emits device events to JS.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }

    private DeviceEventManagerModule() {
    }
}
