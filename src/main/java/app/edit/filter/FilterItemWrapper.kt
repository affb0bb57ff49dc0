/*
 * Pairs a filter with whether the picker shows it selected.
 */
package app.edit.filter

data class FilterItemWrapper(
        val filter: FilterType,
        val selected: Boolean
)
