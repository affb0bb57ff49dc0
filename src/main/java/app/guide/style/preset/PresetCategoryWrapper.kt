/*
 * Pairs one category with a flag saying whether it is shown as selected.
 */
package app.guide.style.preset

data class PresetCategoryWrapper(val category: PresetItem, val selected: Boolean) {
    override fun toString(): String = "PresetCategoryItemWrapper(category=$category, selected=$selected)"
}
