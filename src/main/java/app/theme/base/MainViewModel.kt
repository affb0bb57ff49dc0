/*
 * Holds the current theme, starting from a default ThemeModel.
 */
package app.theme.base

import com.valrivel.data.models.ThemeModel

class MainViewModel : app.base.BaseViewModel() {
    var themeModel: ThemeModel = ThemeModel()
}
