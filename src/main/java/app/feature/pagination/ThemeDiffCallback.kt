/*
 * Tells DiffUtil how two lists of theme wrappers differ. Rows match by identity or by equal hash
 * code. NoneTheme rows keep their content whenever both are NoneTheme, and preset rows keep theirs
 * when selection and theme are equal.
 */
package app.feature.pagination

import app.guide.style.preset.PresetTheme
import app.guide.style.preset.PresetThemeWrapper

internal class ThemeDiffCallback(
    private val oldList: List<PresetThemeWrapper>,
    private val newList: List<PresetThemeWrapper>
) : androidx.recyclerview.widget.DiffUtil.Callback() {
    // compares theme kind, selection and value
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        if (old.theme is PresetTheme.NoneTheme) {
            return new.theme is PresetTheme.NoneTheme
        }
        if (new.theme is PresetTheme.NoneTheme) {
            return old.theme is PresetTheme.NoneTheme
        }

        // Past the NoneTheme checks both themes must be ThemeItem, so any other kind throws
        // ClassCastException here, just as ThemeAdapter accepts no other kinds.
        val oldTheme = old.theme as PresetTheme.ThemeItem
        val newTheme = new.theme as PresetTheme.ThemeItem

        if (old.selected != new.selected) return false
        return oldTheme == newTheme
    }

    // old list size
    override fun getOldListSize(): Int = oldList.size

    // new list size
    override fun getNewListSize(): Int = newList.size

    // same instance or same hash code
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        return old === new || old.hashCode() == new.hashCode()
    }
}
