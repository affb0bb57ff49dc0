/*
 * Sends analytics events and user identities to Segment through the library's shared singleton
 * client. Constructing the destination builds that client and installs it, and later track and
 * identify calls reach it through Analytics.with(context). Each event's parameters are flattened
 * into Properties and routed by event type to either a screen call or a track call. identify
 * copies the non-null profile fields into Traits before sending them with the user id.
 */
package app.analytics.platform.segment

import android.content.Context
import app.analytics.event.AnalyticsEvent
import app.analytics.event.EventType
import app.analytics.platform.AnalyticsDestination
import app.analytics.platform.Platform
import app.analytics.screen.screens.ScreenEvent
import app.analytics.userprops.AnalyticsUserProperties
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits

class SegmentDestination(val context: Context, writeKey: String) : AnalyticsDestination(Platform.Segment) {
    init {
        // The client records application lifecycle events on its own and logs at the verbose
        // level.
        val analytics = Analytics.Builder(context, writeKey)
            .trackApplicationLifecycleEvents()
            .logLevel(Analytics.LogLevel.VERBOSE)
            .build()
        // install as the shared instance; only one may ever be set
        Analytics.setSingletonInstance(analytics)
    }

    override fun track(event: AnalyticsEvent) {
        val properties = Properties()
        // Every event parameter is copied as is; a later put of the same key, such as category
        // below, replaces the parameter's value.
        event.params.forEach { entry ->
            properties.put(entry.key, entry.value)
        }
        when (event.type) {
            EventType.ScreenView -> {
                // category is added only for ScreenEvent instances that carry one; other
                // screen-view events are sent without it.
                if (event is ScreenEvent && event.category != null) {
                    properties.put("category", event.category)
                }
                // Screen views are sent with a null category argument; track events use track.
                Analytics.with(context).screen(null, event.name, properties, null)
            }
            EventType.Event -> {
                Analytics.with(context).track(event.name, properties, null)
            }
        }
    }

    /**
     * Only name, email and username reach Segment, each only when it is non-null; userId is passed
     * as the identify call's user id.
     */
    override fun identify(userProperties: AnalyticsUserProperties) {
        val segmentUserProps = Traits()
        userProperties.name?.let { segmentUserProps.put("name", it) }
        userProperties.email?.let { segmentUserProps.put("email", it) }
        userProperties.username?.let { segmentUserProps.put("username", it) }
        Analytics.with(context).identify(userProperties.userId, segmentUserProps, null)
    }
}
