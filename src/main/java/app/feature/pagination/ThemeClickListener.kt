/*
 * Click handler that ignores the clicked view and hands the bound wrapper's theme to the theme
 * selection listener.
 */
package app.feature.pagination

import android.view.View
import app.guide.style.preset.PresetThemeWrapper

internal class ThemeClickListener(
    private val listener: OnThemeSelectedListener,
    private val themeWrapper: PresetThemeWrapper
) : View.OnClickListener {
    override fun onClick(view: View?) = listener.onThemeSelected(themeWrapper.theme)
}
