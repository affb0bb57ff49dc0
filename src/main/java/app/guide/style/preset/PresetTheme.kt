/*
 * Models the entries of the theme list. These are two singleton markers, one for a custom theme
 * and one for no theme, and ThemeItem presets that Gson maps from the JSON names given in their
 * annotations. ThemeItem.matches decides whether a preset corresponds to a stored ThemeModel, and
 * the fragment's reset handler relies on it.
 */
package app.guide.style.preset

import com.google.gson.annotations.SerializedName
import com.valrivel.data.models.ThemeModel

sealed class PresetTheme {
    object CustomTheme : PresetTheme()
    object NoneTheme : PresetTheme()

    data class ThemeItem(
        val category: String,
        @SerializedName("primaryColor")
        val primaryColor: String,
        @SerializedName("secondaryColor")
        val secondaryColor: String,
        @SerializedName("tertiaryColor")
        val tertiaryColor: String,
        @SerializedName("primaryFont")
        val primaryFont: String,
        @SerializedName("secondaryFont")
        val secondaryFont: String,
        @SerializedName("frame")
        val frame: Boolean
    ) : PresetTheme() {
        /**
         * The three colours compare ignoring case, so "#ff00aa" matches "#FF00AA". Category must
         * equal the model's style exactly, and both fonts and the frame flag must also match
         * exactly; any one difference gives false.
         */
        fun matches(themeModel: ThemeModel): Boolean {
            return (category == themeModel.style && primaryColor.equals(
                themeModel.primaryColor,
                true
            ) && secondaryColor.equals(themeModel.secondaryColor, true) && tertiaryColor.equals(
                themeModel.tertiaryColor,
                true
            ) && primaryFont == themeModel.primaryFont && secondaryFont == themeModel.secondaryFont && frame == themeModel.framed)
        }

        override fun toString(): String =
            "Item(category=$category, primaryColor=$primaryColor, secondaryColor=$secondaryColor, " +
                "tertiaryColor=$tertiaryColor, primaryFont=$primaryFont, secondaryFont=$secondaryFont, frame=$frame)"
    }
}
