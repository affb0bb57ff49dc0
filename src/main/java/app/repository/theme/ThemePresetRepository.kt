/*
 * Contract for theme presets grouped by category name, plus a recently used list that can be read,
 * cleared or fetched asynchronously inside Data.
 */
package app.repository.theme

import app.guide.style.preset.PresetItem
import app.guide.style.preset.PresetTheme
import app.prefs.Data

interface ThemePresetRepository {

    fun getPresets(): Map<String, List<PresetTheme>>

    fun clearRecent()

    fun getCategories(): List<PresetItem>

    fun getCachedPresets(): Map<String, List<PresetTheme>>

    fun getPresetsFor(category: String): List<PresetTheme>

    fun getRecentlyUsed(): List<PresetTheme>

    suspend fun fetchRecentlyUsed(): Data<List<PresetTheme>>

}
