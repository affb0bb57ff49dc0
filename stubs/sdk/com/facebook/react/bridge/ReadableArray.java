// Stand-in for React Native's ReadableArray (React Native is not served): an array that came from
// JS.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);
}
