package com.valrivel.data.models

import app.guide.fontselector.FontType
import app.selredex.entity.ThemeEntity

/**
 * A guide's theme as the views style it: the fields of ThemeEntity, with the fonts resolved to
 * FontType.
 */
data class ThemeModel(
    var style: String? = null,
    var primaryColor: String? = null,
    var secondaryColor: String? = null,
    var tertiaryColor: String? = null,
    var primaryFont: String? = null,
    var secondaryFont: String? = null,
    var tertiaryFont: String? = null,
    var framed: Boolean? = null,
    var transition: String? = null
) {
    val primaryFontType: FontType get() = FontType.findFont(primaryFont, FontType.primaryFontFallback)
    val secondaryFontType: FontType get() = FontType.findFont(secondaryFont, FontType.secondaryFontFallback)

    companion object {
        /** The "Classic" preset of res/raw/theme_presets.json with the FontType fallbacks. */
        fun defaultThemeEntity() = ThemeEntity(
            style = "Classic",
            primaryColor = "#FFFFFF",
            secondaryColor = "#2B2B2B",
            tertiaryColor = "#FF7A59",
            primaryFont = FontType.primaryFontFallback.title,
            secondaryFont = FontType.secondaryFontFallback.title,
            tertiaryFont = FontType.tertiaryFontFallback.title,
            framed = false
        )

        fun defaultTheme() = from(defaultThemeEntity())

        fun fallbackTheme() = defaultTheme()

        fun newInternalTheme() = ThemeEntity()

        fun fromInternalTheme(theme: ThemeEntity) = from(theme)

        /** A null entity gives the default theme; a null field of an entity stays null. */
        fun from(theme: ThemeEntity?): ThemeModel {
            val entity = theme ?: defaultThemeEntity()
            return ThemeModel(entity.style, entity.primaryColor, entity.secondaryColor, entity.tertiaryColor,
                entity.primaryFont, entity.secondaryFont, entity.tertiaryFont, entity.framed, entity.transition)
        }
    }
}
