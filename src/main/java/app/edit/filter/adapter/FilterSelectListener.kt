/*
 * FilterSelectionHandler implements this and receives each tapped filter.
 */
package app.edit.filter.adapter

import app.edit.filter.FilterType

interface FilterSelectListener {
    fun onFilterSelected(filter: FilterType)
}
