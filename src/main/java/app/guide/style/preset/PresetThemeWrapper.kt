/*
 * Pairs one theme with a flag saying whether it is shown as selected.
 */
package app.guide.style.preset

data class PresetThemeWrapper(val theme: PresetTheme, val selected: Boolean) {
    override fun toString(): String = "PresetThemeItemWrapper(theme=$theme, selected=$selected)"
}
