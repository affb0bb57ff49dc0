/*
 * Runs the home screen's "my guides" tab under Robolectric against a ReplacementServer. Each test
 * stores or signs in a user, seeds guides on the server or saves drafts through GuideRepository,
 * and opens HomeActivity on that tab. It then polls with waitFor until the shown texts, the
 * repository or a started intent match. The tab's ViewPager2 holds the drafts page at 0 and the
 * published page at 1. The main looper is idled so that posted UI work runs before views are
 * looked up.
 */
package home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.gradient.config.GradientSource
import app.home.drafts.applyLightness
import app.util.ViewUtils
import app.dialog.GenericDialog
import app.guide.create.GuideMode
import app.guide.repository.GuideRepository
import app.prefs.AppPrefs
import app.selredex.entity.SelreDexEntity
import app.selredex.entity.ThemeEntity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrivel.android.R
import com.valrivel.data.models.User
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor
import support.laidOut

/** The account hub (the home screen's "my guides" tab): the user's drafts and published guides, and a draft deleted from its menu. */
@RunWith(RobolectricTestRunner::class)
class AccountHubTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /**
     * Walks the view tree depth-first and keeps only TextViews that are shown, meaning they and
     * every ancestor are visible, so hidden pages and collapsed rows add no text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The home screen the launcher opens for the stored user, on its "my guides" tab. */
    private fun openHub(): HomeActivity {
        val activity = AppRun.startHome()
        // Idling after the switch runs whatever the selection posted to the main looper before
        // callers look for the tab's views.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myJumpropes
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun hubShowsDraftsAndPublishedGuidesAndDeletesADraft() {
        val (ada, token) = server.seedUser("ada@example.com", "ada")
        val prefs = GlobalContext.get().get<AppPrefs>()
        // The stored User gets the seeded id and the token, so the app runs as ada without going
        // through AppRun.signIn.
        prefs.setUser(User().apply { id = ada.id; username = "ada" })
        prefs.saveAuthToken(token)
        // The API gives every step card a media (the guide reader requires it).
        server.seedGuide(ada, "Sourdough", cards = listOf(mapOf("type" to "step", "orderno" to 0, "title" to "Knead", "media" to mapOf("key" to "u/dough.jpg", "type" to "image", "hasAudio" to false))))
        val drafts = GlobalContext.get().get<GuideRepository>()
        AppRun.io { drafts.saveDraft(SelreDexEntity().apply { title = "Pancakes" }, false) }

        val activity = openHub()
        val root = activity.findViewById<View>(R.id.fragmentContainer)
        assertTrue(waitFor { "ada" in texts(root) && "Pancakes" in texts(root) })

        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        // Frames pass as the tab waits, so its grid is laid out with what it loaded.
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); "Sourdough" in texts(root) })

        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 0
        // The draft's menu: Delete, then the dialog's Delete.
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(R.id.popupMenuButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric keeps the popup the click opened; its content is a ListView, and its first
        // row is the one clicked.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        menu.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is the GenericDialog added under the tag "dialog", and button_primary
        // confirms it.
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as GenericDialog
        dialog.dialog!!.findViewById<View>(R.id.button_primary).performClick()

        // The deletion is checked in the repository first, then on screen.
        assertTrue(waitFor { AppRun.io { drafts.getGuides() }.isEmpty() })
        assertTrue(waitFor { "Pancakes" !in texts(root) })
    }

    @Test
    fun publishedTabScrolledToItsEndShowsEveryPageOfGuides() {
        val ada = AppRun.signIn(server, "ada@example.com", "ada")
        // Three pages of the tab's 20: the grid shows the first and asks for the next two at its end.
        val titles = (1..45).map { "Guide $it" }
        titles.forEach { server.seedGuide(ada, it, cards = listOf(mapOf("type" to "step", "orderno" to 0, "title" to "Knead", "media" to mapOf("key" to "u/dough.jpg", "type" to "image", "hasAudio" to false)))) }

        val activity = openHub()
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        // The published page's fragment is a child of one of home's fragments; single() fails if
        // none, or more than one, is found.
        val published = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.home.published.ValrivelSectionFragment>().single()
        val grid = published.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.gridView)
        // The user scrolls the grid a guide at a time as frames pass, and reads its guides.
        val seen = mutableSetOf<String>()
        // position is the row scrolled to, shown is the item count of the last frame, and still
        // counts the frames in a row with that count unchanged.
        var position = 0
        var shown = 0
        var still = 0
        waitFor(60_000) {
            val count = grid.adapter!!.itemCount
            still = if (count == shown) still + 1 else 0
            shown = count
            // Steps one row per frame but never past the last; with no items it stays at 0,
            // because maxOf keeps the bound from dropping to -1.
            position = minOf(position + 1, maxOf(count - 1, 0))
            grid.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            seen += texts(grid)
            // At the grid's end, once what it loaded has settled, the tab asks for its next page as its scroll listener does.
            if (count > 0 && position == count - 1 && still >= 10) {
                published.viewModel.loadNextPage(false)
                still = 0
            }
            seen.containsAll(titles)
        }
        // Lists the titles never seen, so a failure names exactly which guides did not show.
        assertEquals(emptyList<String>(), titles.filterNot { it in seen })
    }

    @Test
    fun theDraftsTabsCreateButtonOpensTheEditorToCreateAGuide() {
        AppRun.signIn(server, "ada@example.com", "ada")
        val activity = openHub()
        val drafts = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.home.drafts.ValrivelSectionFragment>().single()
        drafts.requireView().findViewById<View>(R.id.createValrivelButton).performClick()

        // Robolectric records the started intent instead of launching it, so its class and its
        // mode extra are checked directly.
        val editor = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GuideCreateActivity::class.java.name, editor.component!!.className)
        assertEquals(GuideMode.Create, editor.getSerializableExtra("mode"))
    }

    @Test
    fun aDraftWithAThemeShowsTheThemesColoursOnItsCard() {
        AppRun.signIn(server, "ada@example.com", "ada")
        val drafts = GlobalContext.get().get<GuideRepository>()
        // The draft has a Bold theme with primary #3366FF and no cover.
        AppRun.io { drafts.saveDraft(SelreDexEntity().apply { title = "Pancakes"; theme = ThemeEntity(style = "Bold", primaryColor = "#3366FF") }, false) }

        val activity = openHub()
        val section = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.home.drafts.ValrivelSectionFragment>().single()
        val grid = section.requireView().findViewById<RecyclerView>(R.id.gridView)
        // The wait ends once position 0 has a view holder.
        assertTrue(waitFor { grid.laidOut().findViewHolderForAdapterPosition(0) != null })
        // A draft without a cover shows a gradient, from the theme's primary colour at the setup's lightness.
        val setup = GlobalContext.get().get<GradientSource>().getThemeGradientsSetup()
        val card = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.imageView).drawable as GradientDrawable
        val primary = ViewUtils.parseColor("#3366FF")
        // The expected colours come from the same applyLightness, with the setup's start then end
        // lightness, so the check is on their order and inputs, not on fixed colour values.
        assertEquals(listOf(ViewUtils.applyLightness(primary, setup.startLightness), ViewUtils.applyLightness(primary, setup.endLightness)), card.colors!!.toList())
    }
}
