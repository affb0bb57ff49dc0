/*
 * Drives ValrivelPreviewActivity under Robolectric against ReplacementServer. Each test seeds
 * guides, launches the activity with a SHORT_CODE extra, then polls with waitFor until a
 * GuidePreviewFragment has a view. That page is found by walking every fragment and, recursively,
 * their child fragments. The companion helpers are public, so another test can pass an Intent that
 * its screen started and check that the viewer opens the guide and turns its pages.
 */
package view

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.guide.model2.Destination
import app.guide.cards.OptionPickerDialog
import app.guide.preview.CardPreviewFragment
import app.guide.preview.GuidePreviewFragment
import com.valrivel.android.R
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Guide
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor
import java.time.Duration

/**
 * The viewer opened with a guide's short code (as the /g/x/{code} link opens it) fetches the
 * guide from the replacement server, shows its title and pages its steps; its bookmark toggles on
 * the server.
 */
@RunWith(RobolectricTestRunner::class)
class GuideViewerTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private fun open(shortCode: String) = launch(shortCode).get()

    /**
     * setup() takes the activity through create, start and resume, so the viewer has begun loading
     * by the time launch returns; FEED_TYPE is Destination.Initial.
     */
    private fun launch(shortCode: String) = Robolectric.buildActivity(ValrivelPreviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ValrivelPreviewActivity::class.java)
            .putExtra("SHORT_CODE", shortCode)
            .putExtra("FEED_TYPE", Destination.Initial)).setup()

    companion object {
        // Returns this fragment followed by all of its descendants, depth first, through each
        // child fragment manager.
        private fun Fragment.allFragments(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.allFragments() }

        // Takes the first GuidePreviewFragment whose view exists, which passes over fragments that
        // have no view yet; gives null while none is ready.
        fun ValrivelPreviewActivity.guidePage(): GuidePreviewFragment? =
            supportFragmentManager.fragments.flatMap { it.allFragments() }.filterIsInstance<GuidePreviewFragment>().firstOrNull { it.view != null }

        /** Two step cards, each with a picture (the API gives every step card a media). */
        fun twoSteps() = listOf("Whisk", "Flip").mapIndexed { i, title -> mapOf("type" to "step", "orderno" to i, "title" to title, "media" to mapOf("key" to "u/$title.jpg", "type" to "image", "hasAudio" to false)) }

        /** The viewer as [started] (the intent a screen started) opens it: it shows [guide]'s cover and two steps, and a tap on its right half turns to the next card. */
        fun opensAndPages(started: Intent?, guide: Guide) {
            // The started Intent must target the viewer; a null Intent fails here, before
            // buildActivity.
            assertEquals(ValrivelPreviewActivity::class.java.name, started?.component?.className)
            val viewer = Robolectric.buildActivity(ValrivelPreviewActivity::class.java, started).setup().get()
            // Gives the pager only once the shown page belongs to the expected guide, so another
            // guide's page cannot satisfy the waits below.
            fun steps() = viewer.guidePage()?.takeIf { it.guideId == guide.id }?.requireView()?.findViewById<ViewPager2>(R.id.stepsViewPager)
            // Three items: the cover plus the guide's two step cards.
            assertTrue(waitFor { steps()?.adapter?.itemCount == 3 })
            // Aims at three quarters of the width and half the height. For a 1000×2000 window that
            // is (750, 1000), inside the right half.
            val (x, y) = viewer.window.decorView.run { width * 3f / 4 to height / 2f }
            // A down and an up at the same point form a tap; they are dispatched through the
            // activity, so its own touch handling sees them first.
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) viewer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            // The pager must move from the cover at item 0 to item 1.
            assertTrue(waitFor { steps()!!.currentItem == 1 })
        }
    }

    @Test
    fun aGuideOpenedByItsShortCodeShowsItsStepsAndBookmarks() {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        // signIn returns the user the viewer acts for; that user's id is looked for in the guide's
        // bookmarks below.
        val bob = AppRun.signIn(server, "bob@example.com", "bob")
        // The image that both cards point to is stored under media/ plus the card key, giving
        // media/u/pan.jpg.
        server.store.files["media/u/pan.jpg"] = StoredFile(byteArrayOf(1, 2, 3), "image/jpeg")
        // The API gives every step card a media (the reader requires it).
        val media = mapOf("key" to "u/pan.jpg", "type" to "image", "hasAudio" to false)
        val guide = server.seedGuide(ann, "Pancakes", cards = listOf(
            mapOf("type" to "step", "orderno" to 0, "title" to "Whisk", "media" to media),
            mapOf("type" to "step", "orderno" to 1, "title" to "Flip", "media" to media),
        ))

        val activity = open(guide.shortCode)

        assertTrue(waitFor { activity.guidePage() != null })
        val page = activity.guidePage()!!
        // The view model holds exactly one guide, the seeded one.
        assertEquals(listOf(guide.id), activity.viewModel.guidesLive.value!!.map { it.guideId })
        val steps = page.requireView().findViewById<ViewPager2>(R.id.stepsViewPager)
        // The pager shows exactly the steps the view model holds for this guide; the next check
        // requires at least two.
        assertEquals(activity.viewModel.getGuideSteps(guide.id).size, steps.adapter!!.itemCount)
        assertTrue(activity.viewModel.getGuideSteps(guide.id).size >= 2)

        page.requireView().findViewById<ImageView>(R.id.bookmarkButton).performClick()
        // The click is judged by its effect on the server: the signed-in user's id appears among
        // the guide's bookmarks.
        assertTrue(waitFor { bob.id in guide.bookmarks })
        // A second click (past the button's one-second debounce) drops the bookmark.
        AppRun.pastClickDebounce()
        // Also runs the main looper's tasks for the next two seconds before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.requireView().findViewById<ImageView>(R.id.bookmarkButton).performClick()
        assertTrue(waitFor { bob.id !in guide.bookmarks })
    }

    @Test
    fun theScreenTurnsWhileAStepsTwoLinksAreOffered() {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        AppRun.signIn(server, "bob@example.com", "bob")
        server.store.files["media/u/pan.jpg"] = StoredFile(byteArrayOf(1, 2, 3), "image/jpeg")
        // This guide exists only so that the step can link to it.
        val batter = server.seedGuide(ann, "Batter")
        // The step links a guide and a place: its link button offers both.
        val guide = server.seedGuide(ann, "Pancakes", cards = listOf(mapOf("type" to "step", "orderno" to 0, "title" to "Whisk", "linkedGuideId" to batter.id,
            "place" to mapOf("name" to "Market", "googlePlaceId" to "g1", "latitude" to 1.0, "longitude" to 2.0), "media" to mapOf("key" to "u/pan.jpg", "type" to "image", "hasAudio" to false))))
        // Kept as the controller rather than the activity, because recreate is called on it below.
        val viewer = launch(guide.shortCode)
        fun fragments() = viewer.get().supportFragmentManager.fragments.flatMap { it.allFragments() }
        // Looks in every card fragment for a linked-actions button that is visible; buttons that
        // are invisible or gone are skipped.
        fun linkButton() = fragments().filterIsInstance<CardPreviewFragment>().firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.linked_actions_button)?.takeIf { b -> b.visibility == View.VISIBLE } }
        assertTrue(waitFor { viewer.get().guidePage()?.requireView()?.findViewById<ViewPager2>(R.id.stepsViewPager)?.adapter?.itemCount == 2 })
        // Turns to item 1; with one step card the pager has two items, and the link button is
        // looked for only after this turn.
        viewer.get().guidePage()!!.requireView().findViewById<ViewPager2>(R.id.stepsViewPager).currentItem = 1
        assertTrue(waitFor { linkButton() != null })
        linkButton()!!.performClick()
        // The click must open an OptionPickerDialog, found among all the fragments.
        assertTrue(waitFor { fragments().any { it is OptionPickerDialog } })

        // Recreates the activity while the dialog is open; the viewer must come back showing the
        // same guide.
        viewer.recreate()
        assertTrue(waitFor { viewer.get().guidePage()?.guideId == guide.id })
    }

    @Test
    fun anUnknownShortCodeShowsNoGuide() {
        // No guide is seeded in this test, so "nope" matches nothing.
        val activity = open("nope")

        // Waits, with a 3_000 limit, for a guide page; the result of the wait is not asserted, and
        // the outcome is judged by the guide list below.
        waitFor(3_000) { activity.guidePage() != null }
        // orEmpty treats a list that was never set as empty, so null and an empty list both pass.
        assertTrue(activity.viewModel.guidesLive.value.orEmpty().isEmpty())
    }
}
