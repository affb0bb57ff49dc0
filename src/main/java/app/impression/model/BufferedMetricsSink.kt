/*
 * Holds guide impression events in a list guarded by its own lock, and buffer and send both ignore
 * every other event type. Flushing forwards each held event through send while still holding the
 * lock, then empties the list.
 */
package app.impression.model

import app.impression.model.MetricsEvent.GuideImpressionEvent

/**
 * A [MetricsSink] that buffers events until [flush] is called, then sends them to [MetricsReporter].
 */
class BufferedMetricsSink(private val metrics: MetricsReporter) : MetricsSink {
    private val pending = mutableListOf<GuideImpressionEvent>()

    override fun flush() = synchronized(pending) {
        pending.forEach { send(it) }
        pending.clear()
    }

    override fun send(event: MetricsEvent) {
        if (event !is GuideImpressionEvent) return
        metrics.reportImpression(event.guideId, event.triggerPlace)
    }

    override fun buffer(event: MetricsEvent) {
        if (event !is GuideImpressionEvent) return
        synchronized(pending) { pending.add(event) }
    }

    override fun clear() = synchronized(pending) { pending.clear() }
}
