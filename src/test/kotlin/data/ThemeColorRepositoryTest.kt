package data

import android.graphics.Color
import app.repository.theme.ThemeColorRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.ServerRule

/**
 * The colour step rests on the app's ThemeColorRepository: every position of the saturation and
 * brightness sliders (0 to 4 each) has its palette, and the palette holding the guide's colour
 * gives the sliders' positions back (StyleColorFragment's initial selection).
 */
@RunWith(RobolectricTestRunner::class)
class ThemeColorRepositoryTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun eachSliderPositionHasAPaletteAndAPalettesKeyGivesItsPositionsBack() {
        val colors = GlobalContext.get().get<ThemeColorRepository>()

        for (saturation in 0..4) for (brightness in 0..4) {
            assertTrue("$saturation-$brightness", colors.getColorsFor(saturation, brightness).isNotEmpty())
        }
        val bold = Color.parseColor("#2B2B2B")
        val key = colors.getColorCache().entries.first { (_, palette) -> palette.any { it.primaryColor == bold } }.key
        assertEquals(0 to 0, colors.parseColorKey(key))
        assertEquals(3 to 1, colors.parseColorKey("3-1"))
    }
}
