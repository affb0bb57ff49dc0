// Stand-in for React Native's JavaOnlyArray (React Native is not served): a ReadableArray and
// WritableArray kept in a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> values = new ArrayList<>();

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    @Override
    public void pushMap(ReadableMap map) {
        values.add(map);
    }

    /** An array as JS would send it. */
    public static JavaOnlyArray of(Object... items) {
        JavaOnlyArray array = new JavaOnlyArray();
        for (Object item : items) array.values.add(item);
        return array;
    }

    static Object plain(Object value) {
        if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
        if (value instanceof JavaOnlyArray) {
            List<Object> list = new ArrayList<>();
            for (Object item : ((JavaOnlyArray) value).values) list.add(plain(item));
            return list;
        }
        return value;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
