/*
 * Handles a tapped filter: stores it as selected, posts it as a preview effect that is not
 * applied, and rebuilds the list to move the highlight.
 */
package app.edit.filter

import app.edit.filter.adapter.FilterSelectListener
import app.guide.model2.Effect

class FilterSelectionHandler(private val fragment: FilterFragment) : FilterSelectListener {

    override fun onFilterSelected(filter: FilterType) {
        fragment.viewModel.apply {
            selectedFilter = filter
            applyEvent.postValue(Effect.Filter(mediaId, filter, false))
            refreshFilters()
        }
    }
}
