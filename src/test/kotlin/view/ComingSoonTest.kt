package view

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.guide.formats.ComingSoonFragment
import app.guide.formats.PinFormat
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The page a format gets when it has no preview: coming soon, or not supported for this guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComingSoonTest {

    // Started, not resumed: the page is built before the screen view is tracked.
    private fun shownText(format: PinFormat, comingSoon: Boolean): String {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = ComingSoonFragment.newInstance(format, comingSoon)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView().findViewById<TextView>(R.id.title).text.toString()
    }

    @Test
    fun comingSoonAndUnsupportedTexts() {
        assertEquals("Link preview is coming soon", shownText(PinFormat.Link, true))
        // The two embeds use the shorter text.
        assertEquals("Blog embed is coming soon", shownText(PinFormat.BlogEmbed, true))
        assertEquals("Player embed is coming soon", shownText(PinFormat.PlayerEmbed, true))
        assertEquals("YouTube preview is not supported for this guide", shownText(PinFormat.YouTube, false))
    }
}
