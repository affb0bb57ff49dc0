/*
 * Tells DiffUtil how two lists of category wrappers differ, so the category row can be updated in
 * place. Rows match when they are the same object or have equal hash codes. Matched rows keep
 * their content when both are the same special kind, or, for named rows, when selection and
 * category are equal.
 */
package app.feature.pagination

import app.guide.style.preset.PresetCategoryWrapper
import app.guide.style.preset.PresetItem

internal class CategoryDiffCallback(
    private val oldList: List<PresetCategoryWrapper>,
    private val newList: List<PresetCategoryWrapper>
) : androidx.recyclerview.widget.DiffUtil.Callback() {
    // compares category kind, selection and value
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        // The special kinds are settled by kind alone before selection is looked at, so only two
        // named categories reach the checks below.
        if (old.category is PresetItem.DefaultItem) {
            return new.category is PresetItem.DefaultItem
        }
        if (new.category is PresetItem.DefaultItem) {
            return old.category is PresetItem.DefaultItem
        }
        if (old.category is PresetItem.NoneItem) {
            return new.category is PresetItem.NoneItem
        }
        if (new.category is PresetItem.NoneItem) {
            return old.category is PresetItem.NoneItem
        }

        if (old.selected != new.selected) return false

        return old.category == new.category
    }

    // old list size
    override fun getOldListSize(): Int = oldList.size

    // new list size
    override fun getNewListSize(): Int = newList.size

    // same instance or same hash code
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        return (old === new) || (old.hashCode() == new.hashCode())
    }
}
