/*
 * Tests RatePromptManager's rule for asking for a rating: the first ask after twenty counted guide
 * views, each later ask twenty views after a display, and no asks after five displays or once the
 * user commits. Each test gets a fresh manager on the Robolectric application and drives it only
 * through view counts and recorded displays.
 */
package home

import android.app.Application
import app.rate.prompt.RatePromptManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatePromptManagerTest {

    private val manager = RatePromptManager(RuntimeEnvironment.getApplication())

    /**
     * Counts [count] guide views, one increment per view.
     */
    private fun views(count: Int) = repeat(count) { manager.incrementGuideViews() }

    @Test
    fun asksAfterTwentyNewViewsUntilFiveShowsOrACommitment() {
        views(19)
        assertFalse(manager.shouldShowRateDialog())
        views(1)
        assertTrue(manager.shouldShowRateDialog())

        // Each display needs twenty more views before the next one.
        manager.recordRateDialogShown()
        views(19)
        assertFalse(manager.shouldShowRateDialog())
        views(1)
        assertTrue(manager.shouldShowRateDialog())

        // With the display recorded above, these four make five displays in all, and twenty views
        // follow each one, so the view count alone would ask again; only the limit stops it.
        repeat(4) { manager.recordRateDialogShown(); views(20) }
        assertTrue(manager.hasReachedRateLimit())
        assertFalse(manager.shouldShowRateDialog())
    }

    @Test
    fun neverAsksOnceCommitted() {
        // Forty views are more than enough to ask, so only the commitment keeps the dialog back.
        views(40)
        manager.markUserCommitted()
        assertFalse(manager.shouldShowRateDialog())
    }
}
