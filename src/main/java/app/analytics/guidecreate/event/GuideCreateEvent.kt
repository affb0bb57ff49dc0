/*
 * Publish event that carries the guide draft string and whether the publish is an update.
 */
package app.analytics.guidecreate.event

import app.analytics.event.AnalyticsEvent

class GuideCreateEvent(guide: String, isUpdate: Boolean): AnalyticsEvent(
    "GuideCreate - Publish",
    params = mapOf(
        "draft" to guide,
        "isUpdate" to isUpdate
    )
)
