/*
 * Loads theme color groups from remote config JSON, falls back to a bundled raw resource when that
 * fails, and keeps the result in an in-memory map keyed like "2-5". getThemeColors refills that
 * map through storeColors on every call. getColorsFor reads the map first and reloads only on a
 * miss.
 */
package app.repository.theme

import android.graphics.Color
import app.config.remote.ColorMapTypeToken
import app.config.remote.ColorMapTypeTokenAltB
import app.config.remote.ThemeColorsDefaults
import app.guide.stylecolor.StyleColor
import app.guide.stylecolor.StyleColorOption
import app.util.ViewUtils
import com.valrivel.android.R
import timber.log.Timber

class ThemeColorRepositoryImpl(
    val remoteConfig: ThemeColorsDefaults
) : ThemeColorRepository {

    private val themeColorCache = LinkedHashMap<String, List<StyleColor.StyleColorItem>>()

    override fun getThemeColors(): Map<String, List<StyleColor>> {
        // Any exception here switches to the raw resource, including one from Color.parseColor
        // inside storeColors; an exception from the fallback itself reaches the caller.
        try {
            // try fetching from remote config
            val remoteColors = ViewUtils.fromJson<Map<String, List<ThemeColorsDefaults.StyleColorRemote>>?>(
                remoteConfig.gson,
                remoteConfig.config.getString("theme_colors"),
                ColorMapTypeTokenAltB().type
            )
            storeColors(remoteColors)
        } catch (e: Exception) {
            Timber.e(e, "Remote config theme colors are wrong, it fails parsing them")
            // try fetching from local raw resource
            val localColors = ViewUtils.fromJson<Map<String, List<ThemeColorsDefaults.StyleColorRemote>>?>(
                remoteConfig.gson,
                remoteConfig.readRawResource(R.raw.theme_colors),
                ColorMapTypeToken().type
            )
            storeColors(localColors)
        }

        // Returns the live cache through an unchecked cast rather than a copy.
        @Suppress("UNCHECKED_CAST")
        return themeColorCache as Map<String, List<StyleColor>>
    }

    override fun getColorsFor(first: Int, second: Int): List<StyleColor> {
        val key = "$first-$second"
        // With first 2 and second 5 the key is "2-5"; a miss forces a full reload, and a key that
        // is still absent gives an empty list.
        val colors: List<StyleColor>? = themeColorCache[key] ?: getThemeColors()[key]
        return colors ?: emptyList()
    }

    override fun getColorCache(): Map<String, List<StyleColor.StyleColorItem>> {
        return themeColorCache
    }

    override fun parseColorKey(key: String): Pair<Int, Int> {
        val indexes = key.split("-")
        // "2-5" yields (2, 5), a key without a dash such as "7" yields (7, 7), and a non-numeric
        // part throws NumberFormatException.
        return Pair(indexes.first().toInt(), indexes.last().toInt())
    }

    private fun storeColors(colors: Map<String, List<ThemeColorsDefaults.StyleColorRemote>>?) {
        // A null parse result leaves the previous cache untouched.
        if (colors == null) return
        themeColorCache.clear()

        // Entries are written into the cache as a side effect of associate, in the map's iteration
        // order; a missing colorOptions becomes an empty list and a missing tertiaryColor stays
        // null.
        val map = colors.iterator().asSequence().associate { entry ->
            val theme = entry.key
            val itemList = entry.value.map {
                StyleColor.StyleColorItem(
                    Color.parseColor(it.primaryColor),
                    it.colorOptions.orEmpty().map { comp ->
                        StyleColorOption(
                            Color.parseColor(comp.secondaryColor),
                            comp.tertiaryColor?.let { value -> Color.parseColor(value) }
                        )
                    }
                )
            }
            val result = theme to themeColorCache.put(theme, itemList)
            result
        }
    }
}
