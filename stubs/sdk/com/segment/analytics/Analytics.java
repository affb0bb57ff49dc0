// Stand-in for Segment's Analytics (Segment's Android analytics is not served, and its service
// can't be had): keeps the events of this process (screens, tracks, identifies) in memory and logs
// them as the log level asks, in place of sending them to Segment.
package com.segment.analytics;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records screen, track and identify calls as maps in memory and logs them, where Segment's
 * library would send them to its servers.
 */
public class Analytics {
    public enum LogLevel { NONE, INFO, DEBUG, BASIC, VERBOSE }

    private static Analytics singleton;

    private final String writeKey;
    private final LogLevel logLevel;
    /**
     * Stored but never read, so no application lifecycle events are recorded.
     */
    private final boolean trackLifecycle;
    private final List<Map<String, Object>> events = new ArrayList<>();

    private Analytics(String writeKey, LogLevel logLevel, boolean trackLifecycle) {
        this.writeKey = writeKey;
        this.logLevel = logLevel;
        this.trackLifecycle = trackLifecycle;
    }

    public static synchronized void setSingletonInstance(Analytics analytics) {
        if (singleton != null) throw new IllegalStateException("Singleton instance already exists.");
        singleton = analytics;
    }

    public static synchronized Analytics with(Context context) {
        // Falls back to the fixed key "default", where Segment's library reads the key from the
        // app's resources.
        if (singleton == null) singleton = new Builder(context, "default").build();
        return singleton;
    }

    public void screen(String category, String name, Properties properties, Options options) {
        record("screen", name, category, properties);
    }

    public void track(String event, Properties properties, Options options) {
        record("track", event, null, properties);
    }

    public void identify(String userId, Traits traits, Options options) {
        record("identify", userId, null, traits);
    }

    private synchronized void record(String type, String name, String category, Map<String, Object> values) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        event.put("name", name);
        if (category != null) event.put("category", category);
        event.put("properties", values == null ? Collections.emptyMap() : new LinkedHashMap<>(values));
        events.add(event);
        if (logLevel != LogLevel.NONE) Log.i("Segment", writeKey + " " + event);
    }

    /** The events recorded so far. */
    public synchronized List<Map<String, Object>> getEvents() {
        return new ArrayList<>(events);
    }

    public static class Builder {
        private final String writeKey;
        private LogLevel logLevel = LogLevel.NONE;
        private boolean trackLifecycle;

        public Builder(Context context, String writeKey) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            if (writeKey == null || writeKey.trim().isEmpty()) throw new IllegalArgumentException("writeKey must not be null or empty.");
            this.writeKey = writeKey;
        }

        public Builder logLevel(LogLevel logLevel) {
            if (logLevel == null) throw new IllegalArgumentException("LogLevel must not be null.");
            this.logLevel = logLevel;
            return this;
        }

        public Builder trackApplicationLifecycleEvents() {
            trackLifecycle = true;
            return this;
        }

        public Analytics build() {
            return new Analytics(writeKey, logLevel, trackLifecycle);
        }
    }
}
