/*
 * Sealed metrics events; the only kind is a guide impression.
 */
package app.impression.model

sealed class MetricsEvent {
    data class GuideImpressionEvent(
        val guideId: String,
        val triggerPlace: TriggerPlace,
    ) : MetricsEvent()
}
