// Stand-in for React Native's Arguments (React Native is not served): makes the maps and arrays
// that modules send to JS.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
