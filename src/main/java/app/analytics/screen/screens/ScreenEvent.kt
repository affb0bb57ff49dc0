/*
 * Base for screen views: it fixes the event type to ScreenView, adds a nullable category, and
 * prints that category first in toString.
 */
package app.analytics.screen.screens

import app.analytics.event.AnalyticsEvent
import app.analytics.event.EventType

open class ScreenEvent(
    screenName: String,
    val category: String?,
    args: Map<String, Any?>
): AnalyticsEvent(
    name = screenName,
    params = args,
    type = EventType.ScreenView
){

    override fun toString(): String {
        return "[$category: $name: $$params]"
    }
}
