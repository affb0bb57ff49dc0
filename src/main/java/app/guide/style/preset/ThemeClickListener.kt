/*
 * Forwards a tapped theme to the fragment's applyTheme, flagged as a click so the parent is told.
 */
package app.guide.style.preset

import app.feature.pagination.OnThemeSelectedListener

class ThemeClickListener(private val fragment: PresetFragment) : OnThemeSelectedListener {
    override fun onThemeSelected(theme: PresetTheme) {
        fragment.applyTheme(theme, true)
    }
}
