/*
 * Supplies cover gradients and the theme gradient setup by parsing JSON strings from the remote
 * config manager with Gson, and falls back to bundled raw resources when parsing throws. Cover
 * gradients are fetched again on every getCoverGradients call and copied into an in-memory list,
 * which getCoverGradient indexes. If that list is still empty, getCoverGradient loads the bundled
 * defaults itself. The theme setup is parsed once and then memoized, and a default ThemeSetup is
 * returned when no source yields a value.
 */
package app.gradient.config

import app.config.remote.CoverGradientListTypeToken
import app.config.remote.CoverGradientListTypeTokenAlt
import app.config.remote.GradientConfig
import app.config.remote.GradientConfig.CoverGradient
import app.config.remote.GradientConfig.ThemeSetup
import app.config.remote.ThemeSetupTypeToken
import app.config.remote.ThemeSetupTypeTokenAlt
import timber.log.Timber
import app.util.fromJson
import com.valrivel.android.R

class GradientSourceImpl(private val remoteConfig: GradientConfig) : GradientSource {
    /**
     * Stays null until a parse yields a value, so a null parse result is retried on the next call.
     */
    private var cachedThemeGradientsSetup: ThemeSetup? = null
    /**
     * Shared by getCoverGradients and getCoverGradient, and only replaced wholesale through
     * cacheCoverGradients.
     */
    private val cachedCoverGradients = mutableListOf<CoverGradient>()

    override fun getCoverGradients(): List<CoverGradient> {
        try {
            // Read again on every call, so each call picks up the current remote value.
            val json = remoteConfig.remoteConfigManager.getString("cover_gradients")

            cacheCoverGradients(
                fromJson<List<CoverGradient>?>(
                    remoteConfig.gson, json, CoverGradientListTypeToken().type
                )
            )

        } catch ( e : Exception ) {
            Timber.e(e, "Remote config cover gradients are wrong, it fails parsing them")

            cacheCoverGradients(loadDefaultCoverGradients())
        }
        // Returns the live cache list itself, so a later refresh changes what earlier callers
        // hold.
        return cachedCoverGradients
    }

    override fun getThemeGradientsSetup(): ThemeSetup {
        // Once a setup has been parsed, remote config is not read again for the life of this
        // object.
        cachedThemeGradientsSetup ?.let { return it }

        try {
            val json = remoteConfig.remoteConfigManager.getString("theme_gradients_setup")

            cachedThemeGradientsSetup = fromJson<ThemeSetup?>(
                remoteConfig.gson, json, ThemeSetupTypeTokenAlt().type
            )

        } catch ( e : Exception ) {
            Timber.e(e, "Remote config theme gradients setup is wrong, it fails parsing")

            // Fall back to the defaults bundled as a raw resource
            cachedThemeGradientsSetup = fromJson<ThemeSetup?>(
                remoteConfig.gson, remoteConfig.readRawResource(R.raw.theme_gradients_setup), ThemeSetupTypeToken().type
            )
        }

        // Used when both the remote and the bundled JSON parse to null.
        return cachedThemeGradientsSetup ?: ThemeSetup()
    }

    // Picks a gradient by wrapping the index around the available gradients
    override fun getCoverGradient(index: Long): CoverGradient {
        // Uses whatever the cache holds now and does not refresh from remote config.
        var coverGradients: List<CoverGradient> = cachedCoverGradients
        return when {
            coverGradients.isEmpty() -> {
                val defaultCoverGradients = loadDefaultCoverGradients()
                cacheCoverGradients(defaultCoverGradients)
                coverGradients = defaultCoverGradients!!
                // The modulo wraps the index, so with 5 gradients index 12 selects position 2.
                coverGradients[(index % coverGradients.size).toInt()]
            }
            else -> coverGradients[(index % coverGradients.size).toInt()]
        }
    }

    private fun loadDefaultCoverGradients(): List<CoverGradient>? {
        val json = remoteConfig.readRawResource(R.raw.cover_gradients)

        return fromJson<List<CoverGradient>?>(
            remoteConfig.gson, json, CoverGradientListTypeTokenAlt().type
        )
    }

    /**
     * A null list keeps the previous contents, so a failed or empty parse never wipes gradients
     * that are already cached.
     */
    private fun cacheCoverGradients(coverGradients: List<CoverGradient>?) {
        coverGradients ?: return
        cachedCoverGradients.clear()
        cachedCoverGradients.addAll(coverGradients)
    }
}
