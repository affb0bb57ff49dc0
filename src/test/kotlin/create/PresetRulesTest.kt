/*
 * Unit tests for ThemePresetViewModel, backed by an in-memory ThemePresetRepository. They cover
 * how the category strip and the flat theme list are built, and which scroll position a category
 * tap produces. A plain Application is configured, so no app-wide setup runs. The main looper is
 * idled after building the model and after each selection, so that posted LiveData updates are in
 * place before they are read.
 */
package create

import android.os.Looper
import app.guide.style.preset.PresetItem
import app.guide.style.preset.PresetTheme
import app.guide.style.preset.ThemePresetViewModel
import app.prefs.Data
import app.repository.theme.ThemePresetRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Style presets: the category strip, the flat theme list and where a category tap scrolls it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PresetRulesTest {

    /**
     * Only the category and the first colour vary between the themes built here. The other
     * colours, fonts and flag stay fixed.
     */
    private fun theme(category: String, color: String) = PresetTheme.ThemeItem(category, color, "#000000", "#ffffff", "Sans", "Serif", false)

    /** Presets as the app's config holds them, by category; [recent] is what the server answers as recently used. */
    private class Presets(val byCategory: Map<String, List<PresetTheme>>, val recent: List<PresetTheme>) : ThemePresetRepository {
        override fun getPresets() = byCategory
        // Clearing the recent themes does nothing here, since they are fixed for each instance.
        override fun clearRecent() {}
        override fun getCategories() = byCategory.keys.map { PresetItem.NamedItem(it) }
        override fun getCachedPresets() = byCategory
        override fun getPresetsFor(category: String) = byCategory[category].orEmpty()
        override fun getRecentlyUsed() = recent
        // The fetch returns the same fixed list, wrapped in Data, with no suspension.
        override suspend fun fetchRecentlyUsed() = Data(recent)
    }

    /**
     * linkedMapOf keeps "bold" before "soft", and the expected category order and scroll offsets
     * depend on that order.
     */
    private fun model(recent: List<PresetTheme> = emptyList()) = ThemePresetViewModel(Presets(
        linkedMapOf("bold" to listOf(theme("bold", "#ff0000"), theme("bold", "#00ff00"), theme("bold", "#0000ff")),
            "soft" to listOf(theme("soft", "#eeeeee"))), recent)).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun themesFollowTheNoneThemeAndACategoryTapScrollsToItsFirstTheme() {
        val vm = model()
        // DefaultItem is placed ahead of the named categories, so "bold" is at index 1 and "soft"
        // at index 2.
        assertEquals(listOf(PresetItem.DefaultItem, PresetItem.NamedItem("bold"), PresetItem.NamedItem("soft")),
            vm.categoryList.value!!.map { it.category })
        val themes = vm.themeList.value!!.map { it.theme }
        assertEquals(PresetTheme.NoneTheme, themes.first())
        // The 5 themes are NoneTheme, plus the three "bold" themes, plus the one "soft" theme.
        assertEquals(5, themes.size)

        vm.selectCategory(2, true)
        shadowOf(Looper.getMainLooper()).idle()
        // "soft" starts after the three "bold" themes (offsets count from the first category's theme).
        assertEquals(3, vm.scrollTargetLive.value)
        // Only "soft", at index 2, is marked selected, and the DefaultItem at index 0 stays
        // unselected.
        assertEquals(listOf(false, false, true), vm.categoryList.value!!.map { it.selected })
    }

    @Test
    fun theDefaultItemIsNeverSelectedAndRecentShowsOnlyWhenTheServerHasSome() {
        val vm = model()
        // Tapping index 0, the DefaultItem, sets no scroll target.
        vm.selectCategory(0, true)
        assertNull(vm.scrollTargetLive.value)
        assertEquals(-1, vm.indexOfCategory("recent"))

        val withRecent = model(recent = listOf(theme("recent", "#123456")))
        // With recent themes, index 1 holds NoneItem, and indexOfCategory("recent") also reports
        // index 1.
        assertEquals(PresetItem.NoneItem, withRecent.categoryList.value!![1].category)
        assertEquals(1, withRecent.indexOfCategory("recent"))
        // The recent themes come first, so "bold" now starts one further on.
        withRecent.selectCategory(2, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, withRecent.scrollTargetLive.value)
    }
}
