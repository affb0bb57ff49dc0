/*
 * Lists the fonts the selector knows, each with a display title; findFont maps a title back to its
 * constant.
 */
package app.guide.fontselector

import java.io.Serializable

enum class FontType(val title: String): Serializable {
    AvenirNext("Avenir Next"),
    Clarendon("Clarendon URW"),
    ClarendonText("Clarendon Text Pro"),
    Circular("Circular Std"),
    Gotham("Gotham Rnd SSm"),
    Graphik("Graphik"),
    Ivar("Ivar Text"),
    Manus("Manus"),
    Amasis("Amasis MT Std"),
    Sofia("Sofia Pro"),
    TiemposHeadline("Tiempos Headline"),
    TiemposText("Tiempos Text"),
    FontelloEndCardIcon("Fontello End Card Icon");

    companion object {
        val primaryFontFallback = TiemposHeadline
        val secondaryFontFallback = TiemposText
        val tertiaryFontFallback = AvenirNext

        /**
         * Scans values() for an exact, case-sensitive title match; null or no match returns
         * fallback, AvenirNext by default, e.g. "Graphik" gives Graphik but "graphik" gives
         * AvenirNext.
         */
        fun findFont(string: String?, fallback: FontType = AvenirNext): FontType {
            values().forEach { fontType ->
                if (fontType.title == string) {
                    return fontType
                }
            }

            return fallback
        }
    }
}
