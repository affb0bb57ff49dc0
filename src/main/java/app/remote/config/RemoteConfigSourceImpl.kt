/*
 * Reads guide dividers and transition durations as JSON from the remote config manager, parses
 * them with Gson, and falls back to bundled raw resources when parsing throws. Dividers are
 * memoized once parsed non-null. Transition durations are read again on each
 * getTransitionDurations call and copied into a map, which getTransitionDuration checks first.
 * Values that are missing resolve to default-constructed objects.
 */
package app.remote.config

import app.config.remote.GuideDividersGsonType
import app.config.remote.GuideDividersTypeToken
import app.config.remote.GuideRemoteConfig
import app.config.remote.GuideRemoteConfig.GuideDividersRemote
import app.config.remote.GuideRemoteConfig.TransitionDurationsRemote
import app.config.remote.TransitionDurationsMapType
import timber.log.Timber
import app.util.fromJson
import com.valrivel.android.R

class RemoteConfigSourceImpl(private val remoteConfig: GuideRemoteConfig) : RemoteConfigSource {

    /**
     * Stays null until a parse yields a value, so a null parse is retried on the next call.
     */
    private var cachedDividers : GuideDividersRemote? = null
    /**
     * Filled only by getTransitionDurations; each successful parse replaces its whole contents.
     */
    private val cachedTransitionDurations = mutableMapOf<String, TransitionDurationsRemote>()

    override fun getDividers(): GuideDividersRemote {
        cachedDividers ?.let { return it }

        try {
            val json = remoteConfig.remoteConfigManager.getString("dividers")

            cachedDividers = fromJson<GuideDividersRemote?>(
                remoteConfig.gson, json, GuideDividersGsonType().type
            )

        } catch ( e : Exception ) {
            Timber.e(e, "Remote config dividers are wrong, it fails parsing them")

            // Fall back to the defaults bundled as a raw resource
            cachedDividers = fromJson<GuideDividersRemote?>(
                remoteConfig.gson, remoteConfig.readRawResource(R.raw.dividers), GuideDividersTypeToken().type
            )
        }

        // Used when both the remote and the bundled JSON parse to null.
        return cachedDividers ?: GuideDividersRemote()
    }

    override fun getTransitionDurations(): Map<String, TransitionDurationsRemote> {
        try {
            val json = remoteConfig.remoteConfigManager.getString("transition_durations")

            // A null parse result skips the also block and leaves the previous map in place.
            fromJson<Map<String, TransitionDurationsRemote>?>(
                remoteConfig.gson, json, TransitionDurationsMapType().type
            )?.also {
                cachedTransitionDurations.clear()
                cachedTransitionDurations.putAll(it)
            }

        } catch ( e : Exception ) {
            Timber.e(e, "Remote config transition durations are wrong, it fails parsing them")

            // Fall back to the defaults bundled as a raw resource
            fromJson<Map<String, TransitionDurationsRemote>?>(
                remoteConfig.gson, remoteConfig.readRawResource(R.raw.transition_durations), TransitionDurationsMapType().type
            )?.also {
                cachedTransitionDurations.clear()
                cachedTransitionDurations.putAll(it)
            }
        }
        // Returns the live map, so callers see later refreshes.
        return cachedTransitionDurations
    }

    override fun getTransitionDuration(categoryName: String): TransitionDurationsRemote {
        // A cache miss triggers a full read of remote config; a category absent from every source
        // is therefore parsed again on each call and then ends in the default below.
        val value = cachedTransitionDurations[categoryName] ?: getTransitionDurations()[categoryName]

        return value ?: TransitionDurationsRemote()
    }

}
