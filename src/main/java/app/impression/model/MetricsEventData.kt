/*
 * Mutable record of one metrics event; the reporter fills uid, timestamp, session, person and
 * origin just before sending, so those fields can start null.
 */
package app.impression.model

data class MetricsEventData(
    var eventType: String,
    val eventValue: String? = null,
    val entryType: EntryType? = null,
    var origin: ClientOrigin? = null,
    val originUrl: String? = null,
    var personId: String? = null,
    var objectType: ObjectType? = null,
    var objectId: String? = null,
    var sessionId: String? = null,
    val data: Any? = null,
    var recommendationModelVersion: String? = null,
    var recommendationOrigin: String? = null,
    var uid: String? = null,
    var timestamp: Long? = null,
)
