/*
 * Callback that receives the preset theme of a tapped theme row.
 */
package app.feature.pagination

import app.guide.style.preset.PresetTheme

internal interface OnThemeSelectedListener {
    fun onThemeSelected(themeData: PresetTheme)
}
