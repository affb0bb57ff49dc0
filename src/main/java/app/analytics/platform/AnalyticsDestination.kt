/*
 * Base for analytics backends: subclasses send events and user traits, and their platform tag lets
 * callers filter events.
 */
package app.analytics.platform

import app.analytics.event.AnalyticsEvent
import app.analytics.userprops.AnalyticsUserProperties

abstract class AnalyticsDestination (val platform: Platform) {
    abstract fun track(analyticsEvent: AnalyticsEvent)
    abstract fun identify(userProperties: AnalyticsUserProperties)
}
