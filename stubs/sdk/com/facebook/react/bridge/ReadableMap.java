// Stand-in for React Native's ReadableMap (React Native is not served): a map that came from JS.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    /** Null for a missing key or a null value. */
    String getString(String name);

    /** A missing key is an error, as there is no boolean to give. */
    boolean getBoolean(String name);

    ReadableArray getArray(String name);

    /** A copy as plain Java values (nested maps and arrays copied too). */
    HashMap<String, Object> toHashMap();
}
