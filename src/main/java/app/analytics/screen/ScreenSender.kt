/*
 * Logs each screen-view event through Timber before passing it to the AnalyticsManager to
 * dispatch.
 */
package app.analytics.screen

import app.util.AnalyticsManager
import app.analytics.screen.screens.ScreenEvent

class ScreenSender(val analytics: AnalyticsManager) {

    fun send(event: ScreenEvent){
        timber.log.Timber.d("Sending event $event")
        analytics.dispatch(event)
    }
}
