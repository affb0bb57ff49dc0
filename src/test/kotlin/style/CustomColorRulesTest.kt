package style

import android.os.Looper
import app.style.color.custom.CustomColorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Custom colours: what the colour fields accept, and the text colour derived from the background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomColorRulesTest {

    @Test
    fun aColourIsExactlySixHexDigitsWithoutTheHash() {
        val vm = CustomColorViewModel()
        assertEquals(listOf(true, false, false, false, false),
            listOf("1a2B3c", "#1a2b3c", "1a2b3", "1a2b3c4", "GGGGGG").map { vm.isValidHex(it) })
        assertEquals("#1a2b3c", vm.withHash("1a2b3c"))
        assertEquals("1a2b3c", vm.stripHash("#1a2b3c"))
    }

    @Test
    fun aBlankTextColourIsDerivedFromAValidBackgroundOnly() {
        val vm = CustomColorViewModel()
        val derived = mutableListOf<String?>()
        vm.colorUpdate.observeForever { derived += it }

        vm.submitColors("336699", "000000")
        vm.submitColors("33669", " ")
        assertNull(derived.firstOrNull())

        // The background at the previews' alpha as it shows on white, without the hash the fields leave out.
        vm.submitColors("336699", " ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("D6E0EA"), derived)
    }
}
