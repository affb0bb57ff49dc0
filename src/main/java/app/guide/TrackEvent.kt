package app.guide

import app.analytics.event.AnalyticsEvent

/** The guide editor's screen events, sent through GuideCreateViewModel.tracker. */
sealed class TrackEvent(name: String) : AnalyticsEvent(name) {
    object AdvancedMode : TrackEvent("GuideCreate - Advanced Mode")
}
