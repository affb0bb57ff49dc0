/*
 * Events a theme editor passes upward: preview colors, preset choice, color, prepopulate flag,
 * title and step fonts, transition type, apply, reset and panel visibility.
 */
package app.theme.base

import app.guide.fontselector.FontType
import app.guide.style.preset.PresetTheme
import app.guide.stylecolor.StyleColorWithOption
import app.preview.model.TransitionType
import app.style.color.custom.CustomHexColors

interface ThemeCallback {
    fun onPreviewChanged(colors: CustomHexColors)
    fun onThemeSelected(theme: PresetTheme?)
    fun onColorChanged(color: StyleColorWithOption)
    fun onPrepopulateChanged(prepopulate: Boolean)
    fun onTitleFontChanged(titleFont: FontType)
    fun onStepFontChanged(stepFont: FontType)
    fun onTypeChanged(type: TransitionType)
    fun onApply()
    fun onReset()
    /**
     * Visible is true while the transitions tab is selected in ThemeFragment.
     */
    fun onVisibilityChanged(visible: Boolean)

    /** A drag of the title or step font list started; nothing needs it by default. */
    fun onTitleDragStarted() {}
    fun onStepDragStarted() {}
}
