package app.theme.base

import com.valrivel.data.models.ThemeModel

// The shared theme under the names the style screens and the editor read and set it by.

val MainViewModel.theme: ThemeModel get() = themeModel

val MainViewModel.currentTheme: ThemeModel get() = themeModel

fun MainViewModel.setTheme(theme: ThemeModel) {
    themeModel = theme
}
