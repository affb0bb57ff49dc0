// Stand-in for React Native's WritableArray (React Native is not served): an array built for JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushMap(ReadableMap map);
}
