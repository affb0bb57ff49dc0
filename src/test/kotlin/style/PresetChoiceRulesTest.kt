package style

import app.guide.style.preset.PresetTheme
import com.valrivel.data.models.ThemeModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** Presets: when a guide's theme counts as a preset (the editor's styles sheet and the preset screen look it up so). */
class PresetChoiceRulesTest {

    @Test
    fun aThemeIsAPresetWhenItsColoursMatchInAnyCaseAndEverythingElseExactly() {
        val bold = PresetTheme.ThemeItem("Bold", "#2B2B2B", "#FFFFFF", "#FFC15E", "sans-serif-condensed", "sans-serif", true)
        val theme = ThemeModel("Bold", "#2b2b2b", "#ffffff", "#ffc15e", "sans-serif-condensed", "sans-serif", null, true, "fade")
        assertEquals(listOf(true, false, false, false),
            listOf(theme, theme.copy(framed = false), theme.copy(secondaryFont = "Sans-Serif"), theme.copy(style = "Classic")).map { bold.matches(it) })
    }
}
