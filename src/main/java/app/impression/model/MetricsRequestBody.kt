/*
 * Network payload pairing the auth token with one event.
 */
package app.impression.model

data class MetricsRequestBody(val token: String, val event: MetricsEventData)
