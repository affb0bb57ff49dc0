package app.analytics.platform.segment

import android.content.Context
import app.analytics.event.AnalyticsEvent
import app.analytics.event.EventType
import app.analytics.platform.AnalyticsDestination
import app.analytics.platform.Platform
import app.analytics.screen.screens.ScreenEvent
import app.analytics.userprops.UserProperties
import b.q.a.b_2
import b.q.a.c0
import b.q.a.g0

/**
 * A second instance throws IllegalStateException, because init installs a process-wide shared
 * instance.
 */
class SegmentDestination(val context: Context, writeKey: String) : AnalyticsDestination(Platform.Segment) {
    init {
        val builder = b_2.g(context, writeKey)
        builder.i = true
        val logLevel = b_2.h.VERBOSE
        if (logLevel == null) {
            throw IllegalArgumentException("LogLevel must not be null.")
        }
        builder.e_4 = logLevel
        val analytics = builder.a()
        // install as the shared instance; only one may ever be set
        synchronized(b_2::class.java) {
            if (b_2.c_3 != null) {
                throw IllegalStateException("Singleton instance already exists.")
            }
            b_2.c_3 = analytics
        }
    }

    override fun track(event: AnalyticsEvent) {
        val properties = c0()
        // Event properties go in first; the category is added only afterwards.
        event.properties.forEach { entry ->
            properties.i.put(entry.key, entry.value)
        }
        when (event.type) {
            EventType.ScreenView -> {
                // Category is added only for a ScreenEvent whose category is non-null.
                if (event is ScreenEvent && event.category != null) {
                    properties.i.put("category", event.category)
                }
                // Screen views are sent through f with a null first argument; track events use g
                // instead.
                b_2.h(context).f(null, event.name, properties, null)
            }
            EventType.TrackEvent -> {
                b_2.h(context).g(event.name, properties, null)
            }
        }
    }

    override fun identify(userProperties: UserProperties) {
        val segmentUserProps = g0()
        // Only non-null fields are added; userId is always passed through unchanged.
        userProperties.displayName?.let { segmentUserProps.i.put("name", it) }
        userProperties.email?.let { segmentUserProps.i.put("email", it) }
        userProperties.username?.let { segmentUserProps.i.put("username", it) }
        b_2.h(context).d(userProperties.userId, segmentUserProps, null)
    }
}
