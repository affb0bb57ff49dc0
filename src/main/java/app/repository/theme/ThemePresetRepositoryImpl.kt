/*
 * Loads theme presets per category from remote config JSON, falls back to a bundled raw resource,
 * and caches them in an insertion-ordered map. getCategories and getPresetsFor reload that map
 * only when it is empty or misses. Recently used themes come from one GraphQL request and stay in
 * a list until clearRecent empties it.
 */
package app.repository.theme

import app.config.remote.ThemePresetMapTypeToken
import app.config.remote.ThemePresetMapTypeTokenAlt
import app.config.remote.ThemeColorsDefaults
import app.data.base.BaseRepository
import app.guide.style.preset.PresetItem
import app.guide.style.preset.PresetTheme
import app.network.graphql.GetRecentlyUsedThemesCoroutine
import app.network.graphql.GraphQlExecutor
import app.prefs.Data
import app.util.ViewUtils
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import timber.log.Timber

class ThemePresetRepositoryImpl(
    val remoteConfig: ThemeColorsDefaults,
    val graphQLApi: GraphQlExecutor
) : ThemePresetRepository, BaseRepository() {

    private val presetCache = LinkedHashMap<String, List<PresetTheme>>()
    private val recentlyUsed = mutableListOf<PresetTheme>()

    override fun getPresets(): Map<String, List<PresetTheme>> {
        // Any exception from parsing or storing switches to the raw resource, and an exception
        // from the fallback reaches the caller.
        try {
            // try fetching from remote config
            val presets = ViewUtils.fromJson<Map<String, List<PresetTheme.ThemeItem>>?>(
                remoteConfig.gson,
                remoteConfig.config.getString("theme_presets"),
                ThemePresetMapTypeTokenAlt().type
            )
            storePresets(presets)
        } catch (e: Exception) {
            Timber.e(e, "Remote config theme presets are wrong, it fails parsing them")
            // try fetching from local raw resource
            val presetsLocal = ViewUtils.fromJson<Map<String, List<PresetTheme.ThemeItem>>?>(
                remoteConfig.gson,
                remoteConfig.readRawResource(R.raw.theme_presets),
                ThemePresetMapTypeToken().type
            )
            storePresets(presetsLocal)
        }

        return presetCache
    }

    override fun clearRecent() {
        recentlyUsed.clear()
    }

    override fun getCategories(): List<PresetItem> {
        // Only an empty cache triggers a load; otherwise the categories come from the stored keys
        // in insertion order.
        val categories = presetCache.ifEmpty { getPresets() }.keys
        return categories.map { PresetItem.NamedItem(it) }.toList()
    }

    override fun getCachedPresets(): Map<String, List<PresetTheme>> {
        return presetCache
    }

    override fun getPresetsFor(category: String): List<PresetTheme> {
        // A category that is still absent after the reload gives an empty list.
        val presets = presetCache[category] ?: getPresets()[category]
        return presets ?: emptyList()
    }

    override fun getRecentlyUsed(): List<PresetTheme> {
        // Returns the internal mutable list itself, so a later fetch or clearRecent changes what
        // the caller holds.
        return recentlyUsed
    }

    override suspend fun fetchRecentlyUsed(): Data<List<PresetTheme>> {
        // A non-empty list skips the network call, so clearRecent is what forces a fresh request.
        if (recentlyUsed.isNotEmpty()) {
            return Data(recentlyUsed)
        }

        val data = performApolloRequest({
            graphQLApi.exceptionHandler(GetRecentlyUsedThemesCoroutine(graphQLApi))
        }) {
            // Null entries are dropped, and each remaining entry is copied field by field into a
            // fresh ThemeModel before it becomes an item.
            val data: List<PresetTheme>? = it?.filterNotNull()?.map { recent ->
                with(ThemeModel()) {
                    style = recent.style
                    primaryColor = recent.primaryColor
                    secondaryColor = recent.secondaryColor
                    tertiaryColor = recent.tertiaryColor
                    primaryFont = recent.primaryFont
                    secondaryFont = recent.secondaryFont
                    tertiaryFont = recent.tertiaryFont
                    framed = recent.isFramed
                    transition = recent.transition

                    // Items get the category "recent"; missing color or font strings become empty
                    // strings, and a missing framed flag becomes false.
                    PresetTheme.ThemeItem(
                        "recent",
                        primaryColor ?: "",
                        secondaryColor ?: "",
                        tertiaryColor ?: "",
                        primaryFont ?: "",
                        secondaryFont ?: "",
                        framed ?: false
                    )
                }
            }

            // The cached list is replaced only when the response maps to a non-null list.
            data?.let {
                recentlyUsed.clear()
                recentlyUsed.addAll(it)
            }

            return@performApolloRequest data
        }

        return data
    }

    private fun storePresets(presets: Map<String, List<PresetTheme.ThemeItem>>?) {
        // A null parse result leaves the previous cache untouched.
        if (presets == null) return
        presetCache.clear()

        val map = presets.iterator().asSequence().associate { entry ->
            val category = entry.key
            // Each item is copied with its category set to the map key it was listed under.
            val itemList = entry.value.map { item ->
                item.copy(category = category)
            }
            val result = category to presetCache.put(category, itemList)
            result
        }
    }
}
