/*
 * Provides guide divider settings and per-category transition durations, either as a whole map
 * keyed by category name or one at a time.
 */
package app.remote.config

import app.config.remote.GuideRemoteConfig.GuideDividersRemote
import app.config.remote.GuideRemoteConfig.TransitionDurationsRemote

interface RemoteConfigSource {
    fun getDividers(): GuideDividersRemote
    fun getTransitionDurations(): Map<String, TransitionDurationsRemote>
    fun getTransitionDuration(categoryName: String): TransitionDurationsRemote
}
