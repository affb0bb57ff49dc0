// Stand-in for React Native's Callback (React Native is not served): a function handed in by JS,
// called with its arguments.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
