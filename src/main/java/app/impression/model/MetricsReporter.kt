/*
 * Sends metrics events to the network API and reports guide impressions for the signed-in user.
 * reportImpression records the guide id in the shared buffer, builds a timing event, and passes it
 * to postEvent, which stamps identity fields and enqueues an asynchronous call whose outcome is
 * only logged.
 */
package app.impression.model

import app.network.graphql.MetricsApi
import app.prefs.AppPrefs
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MetricsReporter(
    private val sessionStorage: AppPrefs,
    val impressedGuidesBuffer: ImpressedGuidesBuffer,
    private val valrivelMetricsApi: MetricsApi
) {

    fun currentUserId(): String? = sessionStorage.getUser()?.id

    /**
     * Drops the event silently when no auth token is stored; otherwise it overwrites the event's
     * own uid, timestamp, session, person and origin fields before enqueueing.
     */
    fun postEvent(event: MetricsEventData) {
        val token = sessionStorage.getAuthToken() ?: return
        event.apply {
            uid = UUID.randomUUID().toString()
            timestamp = System.currentTimeMillis()
            sessionId = ""
            personId = sessionStorage.getUser()?.id
            origin = ClientOrigin.android
        }
        valrivelMetricsApi.sendMetrics(MetricsRequestBody(token, event)).enqueue(
            MetricsSendCallback(event)
        )
    }


    private class MetricsSendCallback(private val event: MetricsEventData) : Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
            timber.log.Timber.d("Metrics event failed to send $event")
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            timber.log.Timber.d("Metrics event sent $event")
        }
    }

    /**
     * This impression method is designed for when you just want to fire it right away, right here.
     */
    fun reportImpression(guideId: String, triggeredFrom: TriggerPlace) {
        // Impressions from NoPlace and from signed-out users are neither buffered nor sent.
        if (triggeredFrom == TriggerPlace.NoPlace) return
        val userId = currentUserId() ?: return
        // Locks the same list that ImpressedGuidesBuffer's drain locks, so adds and drains never
        // interleave.
        synchronized(impressedGuidesBuffer.guideIds) {
            impressedGuidesBuffer.guideIds.add(guideId)
        }
        val metricsEvent = MetricsEventData(
            eventType = triggeredFrom.impression,
            entryType = EntryType.timing,
            personId = userId,
            objectType = ObjectType.guide,
            objectId = guideId
        )

        if (triggeredFrom is TriggerPlace.HomeFeed) {
            triggeredFrom.recommendationModelVersion?.let { metricsEvent.recommendationModelVersion = it }
            triggeredFrom.recommendationOrigin?.let { metricsEvent.recommendationOrigin = it }
        }
        postEvent(metricsEvent)
    }
}
