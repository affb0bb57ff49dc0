/*
 * Tells ordinary events from screen views; ScreenEvent sets ScreenView, while AnalyticsEvent
 * defaults to Event.
 */
package app.analytics.event

enum class EventType {
    Event,
    ScreenView
}
