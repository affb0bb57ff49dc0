/*
 * Sends the analytics for one guide view, reading and updating shared state on the view model. It
 * records a guide view for guides not yet in seenGuideIds. When maxPosition is positive, it posts
 * a rate-trigger event with drained impressions, a time-spent event and a progress event, each
 * only if its data and a current user id exist. It also counts first views for the rate dialog,
 * then marks the guide seen. Last, it always alters the stored rate trigger.
 */
package app.guide.preview

import android.os.SystemClock
import app.impression.model.EntryType
import app.impression.model.MetricsEventData
import app.impression.model.ObjectType
import app.impression.model.SerializedImpressions
import app.impression.model.TriggerPlace

/**
 * startTimeMillis is compared with SystemClock.uptimeMillis, so it must come from that clock; null
 * skips the time-spent event.
 */
class TrackAnalyticsEventsJob(
    private val viewModel: ValrivelPreviewViewModel,
    private val guideId: String,
    private val maxPosition: Int,
    private val startTimeMillis: Long?
) {
    suspend fun trackAnalyticsEvents() {
        // Captured before seenGuideIds.add below, so onGuidePresented fires only the first time
        // this guide is tracked with maxPosition > 0.
        val wasAlreadyTracked = guideId in viewModel.seenGuideIds
        if (!wasAlreadyTracked) {
            // Runs even when maxPosition is 0, so such a guide is recorded without joining
            // seenGuideIds and is recorded again on the next call.
            viewModel.guideRepository.recordGuideView(guideId)
        }

        // With maxPosition 0, nothing is sent and the guide is not marked seen, but the trigger is
        // still altered at the end.
        if (maxPosition > 0) {
            // NoPlace sends no trigger event; the impressions buffer is drained only when an event
            // is built, which needs a user id.
            if (viewModel.lastRateTrigger != TriggerPlace.NoPlace) {
                viewModel.metrics.currentUserId()?.let { userId ->
                    val event = MetricsEventData(
                            eventType = viewModel.lastRateTrigger.view,
                            personId = userId,
                            objectType = ObjectType.guide,
                            objectId = guideId,
                            data = SerializedImpressions(viewModel.metrics.impressedGuidesBuffer.drainGuideIds())
                    )
                    // HomeFeed triggers add their recommendation fields only when present.
                    if (viewModel.lastRateTrigger is TriggerPlace.HomeFeed) {
                        (viewModel.lastRateTrigger as TriggerPlace.HomeFeed).recommendationModelVersion?.let {
                            event.recommendationModelVersion = it
                        }
                        (viewModel.lastRateTrigger as TriggerPlace.HomeFeed).recommendationOrigin?.let {
                            event.recommendationOrigin = it
                        }
                    }
                    // Posted only after any HomeFeed fields are set on the event.
                    viewModel.metrics.postEvent(event)
                }
            }

            if (!wasAlreadyTracked) {
                viewModel.rateDialogTracker.incrementGuideViews()
            }

            // track time spent viewing the guide
            startTimeMillis?.let {
                // Example: started at 10000 ms uptime and tracked at 14500 ms gives a duration of
                // 4500.
                val durationMillis = SystemClock.uptimeMillis() - it
                viewModel.metrics.currentUserId()?.let { userId ->
                    viewModel.metrics.postEvent(MetricsEventData(
                            eventType = "timespent",
                            eventValue = durationMillis.toString(),
                            entryType = EntryType.timing,
                            personId = userId,
                            objectType = ObjectType.guide,
                            objectId = guideId
                    ))
                }
            }

            // track progress through the guide
            viewModel.cardsByGuide[guideId]?.let { cards ->
                val total = cards.size
                // lastPosition is zero-based. For example, position 2 of 4 cards gives 3 / 4 =
                // 0.75.
                viewModel.positionsByGuide[guideId]?.let { lastPosition ->
                    val completed = lastPosition + 1
                    // Guards against division by zero for an empty card list.
                    val progress = if (total > 0) {
                        completed.toFloat() / total.toFloat()
                    } else {
                        0f
                    }
                    viewModel.metrics.currentUserId()?.let { userId ->
                        viewModel.metrics.postEvent(MetricsEventData(
                                eventType = "progress",
                                eventValue = progress.toString(),
                                personId = userId,
                                objectType = ObjectType.guide,
                                objectId = guideId
                        ))
                    }
                }
            }

            viewModel.seenGuideIds.add(guideId)
        }

        // Runs whatever maxPosition is.
        viewModel.lastRateTrigger = with(TriggerPlace) { viewModel.lastRateTrigger.alterTriggerPlace(true, false) }
    }
}
