/*
 * Maps each FontType to its font files, text styles and a size factor, and lists the types offered
 * as primary and secondary choices. The bold, preview, title and card lookups handle a few types
 * themselves and fall back, either to getRegularFontRes or to getTextStyle. getTextStyle therefore
 * decides which types can have a style at all.
 */
package app.progress

import androidx.annotation.StyleRes
import app.guide.fontselector.FontType
import com.valrivel.android.R

class FontCatalog() {
    companion object {

        /**
         * Both lists hold eight types. Primary has Clarendon, Manus and TiemposHeadline where
         * secondary has ClarendonText, Graphik and TiemposText. Neither list includes Gotham or
         * FontelloEndCardIcon.
         */
        @JvmStatic
        val primaryFonts = listOf(FontType.Amasis, FontType.AvenirNext, FontType.Circular, FontType.Clarendon, FontType.Ivar, FontType.Manus, FontType.Sofia, FontType.TiemposHeadline)

        @JvmStatic
        val secondaryFonts = listOf(FontType.Amasis, FontType.AvenirNext, FontType.Circular, FontType.ClarendonText, FontType.Ivar, FontType.Graphik, FontType.Sofia, FontType.TiemposText)

        /**
         * With no else branch, the compiler requires a case for every FontType, so adding a type
         * forces an entry here. The fallbacks in the other lookups rely on this.
         */
        @JvmStatic
        fun getRegularFontRes(type: FontType): Int = when(type) {
            FontType.AvenirNext -> R.font.avenir_next_regular
            FontType.Clarendon -> R.font.urw_clarendon_urw_med
            FontType.ClarendonText -> R.font.canada_type_clarendon_text_pro
            FontType.Circular -> R.font.circular_std_book
            FontType.Gotham -> R.font.gotham_rounded_bold
            FontType.Amasis -> R.font.monotype_amasis_mtpro
            FontType.Manus -> R.font.joebob_graphics_manus
            FontType.Sofia -> R.font.mostardesign_sofia_pro_regular
            FontType.TiemposHeadline -> R.font.tiempos_headline_app_semibold
            FontType.TiemposText -> R.font.tiempos_text_app_regular
            FontType.Ivar -> R.font.ivar_text_regular
            FontType.Graphik -> R.font.graphik_regular_app
            FontType.FontelloEndCardIcon -> R.font.fontello_end_card_icons
        }

        /**
         * Types without a bold file, such as Manus, fall back to their regular file. Clarendon and
         * TiemposHeadline name the same file as their regular entry.
         */
        @JvmStatic
        fun getBoldFontRes(type: FontType): Int = when(type) {
            FontType.AvenirNext -> R.font.avenir_next_demi
            FontType.Clarendon -> R.font.urw_clarendon_urw_med
            FontType.Circular -> R.font.circular_std_black
            FontType.Amasis -> R.font.monotype_amasis_mststd_medium
            FontType.Sofia -> R.font.mostardesign_sofia_pro_semi_bold
            FontType.TiemposHeadline -> R.font.tiempos_headline_app_semibold
            FontType.Ivar -> R.font.ivar_text_medium
            FontType.Graphik -> R.font.graphik_medium_app
            else -> getRegularFontRes(type)
        }

        /**
         * Clarendon previews with the ClarendonText file; every other type previews with its
         * regular file.
         */
        @JvmStatic
        fun getPreviewFontRes(type: FontType): Int = when(type) {
            FontType.Clarendon -> R.font.canada_type_clarendon_text_pro
            FontType.TiemposHeadline -> R.font.tiempos_headline_app_semibold
            else -> getRegularFontRes(type)
        }

        /**
         * Types not listed fall to getTextStyle, so Clarendon gets Text_Clarendon_Title and
         * FontelloEndCardIcon throws.
         */
        @JvmStatic
        @StyleRes
        fun getTitleStyle(type: FontType): Int = when(type) {
            FontType.AvenirNext -> R.style.Text_AvenirNext_Title
            FontType.Circular -> R.style.Text_Circular_Title
            FontType.Amasis -> R.style.Text_Amasis_Title
            FontType.Sofia -> R.style.Text_Sofia_Title
            FontType.Ivar -> R.style.Text_Ivar_Title
            FontType.Graphik -> R.style.Text_Graphik_Title
            else -> getTextStyle(type)
        }

        /**
         * Same fallback as the title style: TiemposText gets Text_Tiempos_Card and
         * FontelloEndCardIcon throws.
         */
        @JvmStatic
        @StyleRes
        fun getCardStyle(type: FontType): Int = when(type) {
            FontType.AvenirNext -> R.style.Text_AvenirNext_Card
            FontType.Circular -> R.style.Text_Circular_Card
            FontType.Amasis -> R.style.Text_Amasis_Card
            FontType.Sofia -> R.style.Text_Sofia_Card
            FontType.Ivar -> R.style.Text_Ivar_Card
            FontType.Graphik -> R.style.Text_Graphik_Card
            else -> getTextStyle(type)
        }

        /**
         * FontelloEndCardIcon is the only FontType without a case, so it reaches the exception
         * here. The title and card lookups pass it through to this point.
         */
        @JvmStatic
        @StyleRes
        fun getTextStyle(type: FontType): Int = when(type) {
            FontType.AvenirNext -> R.style.Text_AvenirNext
            FontType.Clarendon -> R.style.Text_Clarendon_Title
            FontType.Gotham -> R.style.Text_Gotham
            FontType.Circular -> R.style.Text_Circular
            FontType.Amasis -> R.style.Text_Amasis
            FontType.Manus -> R.style.Text_Manus
            FontType.Sofia -> R.style.Text_Sofia
            FontType.TiemposHeadline -> R.style.Text_Tiempos_Title
            FontType.TiemposText -> R.style.Text_Tiempos_Card
            FontType.Ivar -> R.style.Text_Ivar
            FontType.Graphik -> R.style.Text_Graphik
            FontType.ClarendonText -> R.style.Text_Clarendon_Card
            else -> throw IllegalStateException("Invalid font")
        }

        /**
         * Returns 1.1 or 0.9 for the listed types, and 1 for Gotham, Manus and
         * FontelloEndCardIcon.
         */
        @JvmStatic
        val FontType.sizeScale: Float
            get() = when(this) {
                FontType.Circular -> 1.1f
                FontType.Ivar -> 0.9f
                FontType.Sofia -> 0.9f
                FontType.Graphik -> 1.1f
                FontType.Amasis -> 1.1f
                FontType.TiemposText -> 0.9f
                FontType.AvenirNext -> 1.1f
                FontType.Clarendon -> 1.1f
                FontType.ClarendonText -> 1.1f
                FontType.TiemposHeadline -> 0.9f
                else -> 1f
            }

    }
}
