/*
 * Gates each analytics event behind an emulator check and remote-config switches, then fans the
 * event out to the destinations it supports. The checks run in order: emulator, then the global
 * analytics switch, then the screen-view switch. The first failing check drops the event for every
 * destination.
 */
package app.util

import app.analytics.event.AnalyticsEvent
import app.analytics.event.EventType
import app.analytics.platform.AnalyticsDestination
import app.config.remote.AnalyticsDefaults
import app.progress.EmulatorDetector

class AnalyticsManager(val deviceInfoUtils: EmulatorDetector, val analyticsRemoteConfig: AnalyticsDefaults, vararg val dispatchers: AnalyticsDestination) {

    fun dispatch(event: AnalyticsEvent) {
        // nothing is sent from emulators
        if (deviceInfoUtils.isEmulator.value) return
        if (!analyticsRemoteConfig.remoteConfig.getBoolean("enable_analytics")) return
        // Screen views need both flags on; other events need only enable_analytics.
        if (!analyticsRemoteConfig.remoteConfig.getBoolean("enable_screen_view_analytics") && event.type == EventType.ScreenView) return
        for (dispatcher in dispatchers) {
            // A destination receives the event only if its platform is in the event's
            // supportedPlatforms.
            if (event.supportedPlatforms.contains(dispatcher.platform)) {
                dispatcher.track(event)
            }
        }
    }
}
