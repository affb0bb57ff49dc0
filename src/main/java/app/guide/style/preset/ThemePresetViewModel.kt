/*
 * Builds the category and theme lists behind the preset picker and publishes them as LiveData.
 * Init loads presets and fills categories and items. It then asks the repository for recently used
 * themes and rebuilds both lists if any arrive. refreshCategories must run before
 * buildDisplayItems, since the latter fills categoryIndices from displayedCategories.
 * selectCategory then uses those offsets to post a scroll target.
 */
package app.guide.style.preset

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.theme.base.BaseViewModel
import app.repository.theme.ThemePresetRepository
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

class ThemePresetViewModel(
    val themePresetRepository: ThemePresetRepository
) : BaseViewModel() {
    private val categories = MutableLiveData<List<PresetCategoryWrapper>>()
    val categoryList: LiveData<List<PresetCategoryWrapper>> = categories

    private val themes = MutableLiveData<List<PresetThemeWrapper>>()
    val themeList: LiveData<List<PresetThemeWrapper>> = themes

    private val scrollTarget = MutableLiveData<Int>()
    val scrollTargetLive: LiveData<Int> = scrollTarget

    internal val resetEvent = MutableLiveData<Unit>()

    /**
     * Maps a category name, or "recent" for the recently used group, to how many presets come
     * before that category's first preset in the built list.
     */
    private val categoryIndices = mutableMapOf<String, Int>()
    private var presetThemes = listOf<PresetTheme>()
    var displayedCategories = listOf<PresetItem>()
    var displayedItems = listOf<PresetTheme>()
    /**
     * -1 means no category is selected; index 0 is always DefaultItem and is never selected.
     */
    private var selectedIndex = -1
    var selectedTheme: PresetTheme = PresetTheme.CustomTheme

    init {
        themePresetRepository.getPresets()
        resetEvent.setValue(Unit)
        refreshCategories()
        buildDisplayItems(displayedCategories)

        viewModelScope.launch {
            themePresetRepository.fetchRecentlyUsed()
                    .onData {
                        if (it.isNotEmpty()) {
                            presetThemes = it
                            refreshCategories()
                            buildDisplayItems(displayedCategories)
                        }
                    }
        }
    }

    @Synchronized private fun refreshCategories() {
        // DefaultItem always comes first, and the NoneItem entry for recently used themes appears
        // only when presetThemes is non-empty.
        val categories = if (presetThemes.isEmpty()) {
            listOf(PresetItem.DefaultItem)
        } else {
            listOf(PresetItem.DefaultItem, PresetItem.NoneItem)
        }
        displayedCategories = categories + themePresetRepository.getCategories()
        publishCategories()
    }

    @Synchronized private fun buildDisplayItems(categories: List<PresetItem>) {
        val result = mutableListOf<PresetTheme>()
        categoryIndices.clear()
        // Example: categories Default, None, a and b, with 2 recent themes, 3 presets in a and 4
        // in b, give recent=0, a=2, b=5 and a displayedItems list of 1+9=10 entries.
        categories.forEach {
            when (it) {
                is PresetItem.NamedItem -> {
                    val items = themePresetRepository.getPresetsFor(it.name)
                    categoryIndices[it.name] = result.size
                    result.addAll(items)
                }
                is PresetItem.NoneItem -> {
                    categoryIndices["recent"] = result.size
                    result.addAll(presetThemes)
                }
                else -> {}
            }
        }
        // NoneTheme always leads the item list, even when no category adds any presets.
        displayedItems = listOf(PresetTheme.NoneTheme) + result
        publishThemes()
    }

    fun indexOfCategory(categoryName: String): Int {
        // Returns -1 when the category is not displayed.
        if (categoryName == "recent") {
            return displayedCategories.indexOf(PresetItem.NoneItem)
        }
        return displayedCategories.indexOf(PresetItem.NamedItem(categoryName))
    }

    private fun publishCategories() {
        categories.setValue(displayedCategories.mapIndexed { index, item ->
            PresetCategoryWrapper(
                category = item,
                selected = index == selectedIndex
            )
        })
    }

    fun publishThemes() {
        // A theme is marked selected when it equals selectedTheme, so every equal entry is marked.
        themes.setValue(displayedItems.map { PresetThemeWrapper(
            theme = it,
            selected = selectedTheme == it
        ) })
    }

    fun selectCategory(index: Int, scroll: Boolean) {
        // Index 0 is always DefaultItem, and selecting the current index again publishes nothing.
        if (index == 0 || index == selectedIndex) return
        selectedIndex = index
        publishCategories()
        if (!scroll) return
        val item = displayedCategories.getOrNull(selectedIndex)
        if (item is PresetItem.NamedItem) {
            categoryIndices[item.name]?.let {
                // postValue delivers the scroll target on the main thread, even when this is
                // called from another thread.
                scrollTarget.postValue(it)
            }
        } else if (item is PresetItem.NoneItem) {
            categoryIndices["recent"]?.let {
                scrollTarget.postValue(it)
            }
        }
    }
}
