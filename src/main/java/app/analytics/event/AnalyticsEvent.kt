/*
 * Base type for analytics events: a name, parameters, an event type and target platforms, with
 * Segment as the only default platform.
 */
package app.analytics.event

import app.analytics.platform.Platform

abstract class AnalyticsEvent(
    val name: String,
    val params: Map<String, Any?> = emptyMap(),
    val type: EventType=EventType.Event,
    val supportedPlatforms: Set<Platform> = hashSetOf(Platform.Segment)
)
{
    override fun toString(): String {
        return "[$name: $$params]"
    }
}
