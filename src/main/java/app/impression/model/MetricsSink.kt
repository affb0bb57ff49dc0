/*
 * Contract for metric destinations that send now or buffer until flushed.
 */
package app.impression.model

interface MetricsSink {
    fun flush()
    fun send(event: MetricsEvent)
    fun buffer(event: MetricsEvent)
    fun clear()
}
