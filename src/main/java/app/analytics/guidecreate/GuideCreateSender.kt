/*
 * Logs each guide-creation event through Timber, then hands it to the AnalyticsManager to
 * dispatch.
 */
package app.analytics.guidecreate

import app.util.AnalyticsManager
import app.analytics.guidecreate.event.GuideCreateEvent

class GuideCreateSender(val analytics: AnalyticsManager) {
    fun send(event: GuideCreateEvent){
        timber.log.Timber.d("Sending event $event")
        analytics.dispatch(event)
    }
}
