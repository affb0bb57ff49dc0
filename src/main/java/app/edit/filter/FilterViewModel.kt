/*
 * Holds the picker state (filter list, selected filter and media id) and publishes the list as
 * wrappers that flag the selection. Results leave through two single-fire events: applyEvent
 * carries filter effects and closeEvent carries the media id.
 */
package app.edit.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleLiveEvent
import app.guide.model2.Effect

class FilterViewModel : BaseViewModel() {

    private val mutableFilters: MutableLiveData<List<FilterItemWrapper>> = MutableLiveData()
    val filters: LiveData<List<FilterItemWrapper>> = mutableFilters

    val closeEvent = SingleLiveEvent<Long>()
    val applyEvent = SingleLiveEvent<Effect.Filter>()
    var mediaId: Long = 0L

    // The names AdvancedModeFragment observes these by: each picked filter (stored when applied),
    // then the media id once the tool closes.
    val filterChanged get() = applyEvent
    val applied get() = closeEvent
    var filterList: List<FilterType> = listOf()
    var selectedFilter: FilterType? = null

    /**
     * Starting on Original gives the first list a selection before the fragment sets the media's
     * own filter.
     */
    init {
        selectedFilter = FilterType.Original
        filterList = listOf(FilterType.Original, FilterType.Cool, FilterType.Warm, FilterType.Bright, FilterType.Dark, FilterType.Soft, FilterType.Saturated)
        refreshFilters()
    }

    /**
     * This uses setValue, so call it on the main thread. A null selection marks no row.
     */
    fun refreshFilters() {
        mutableFilters.value = filterList.map {
            FilterItemWrapper(filter = it, selected = (selectedFilter == it))
        }
    }
}
