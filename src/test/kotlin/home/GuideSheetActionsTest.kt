/*
 * Drives the sheet of a published guide against a replacement server, one action per test.
 * openSheet signs in, seeds one guide with a single image card, walks home to the published tab
 * and taps the guide. It also sets the guide field that the assertions compare with, so each test
 * calls it first. click taps a sheet button and runs the main looper, started polls for the
 * activity the action launched, and drafts reads the guides stored on the device.
 */
package home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.card.feedback.GuideSheetFragment
import app.dialog.GenericDialog
import app.guide.create.GuideMode
import app.guide.repository.GuideRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrivel.android.R
import com.valrivel.feature.analytics.AnalyticsActivity
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.export.ExportValrivelActivity
import com.valrivel.feature.guide.view.ValrivelPreviewActivity
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Guide
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.AppRun
import support.AppRun.texts
import support.AppRun.waitFor
import support.ServerRule

/** The published guide's sheet in the account hub (Home -> my guides -> published -> a guide) and its actions. */
@RunWith(RobolectricTestRunner::class)
class GuideSheetActionsTest {
    /**
     * A fresh server per test instance, so the seeded user, guide and file do not carry over
     * between tests.
     */
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private lateinit var guide: Guide

    /** Signs in, publishes "Sourdough" and opens its sheet from the hub's published tab. */
    private fun openSheet(): GuideSheetFragment {
        val ada = AppRun.signIn(server, "ada@example.com", "ada")
        // Stored under the media/ prefix of the card's key u/dough.jpg below, so the card's image
        // has bytes behind it.
        server.store.files["media/u/dough.jpg"] = StoredFile(byteArrayOf(1, 2, 3), "image/jpeg")
        guide = server.seedGuide(ada, "Sourdough", cards = listOf(mapOf("type" to "step", "orderno" to 0, "title" to "Knead", "media" to mapOf("key" to "u/dough.jpg", "type" to "image", "hasAudio" to false))))
        val home = AppRun.startHome()
        // Switches to the user's own guides; idling lets the tab's fragments attach before the
        // pager moves to page 1, the published page.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myJumpropes
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        val published = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<app.home.published.ValrivelSectionFragment>().single()
        val grid = published.requireView().findViewById<RecyclerView>(R.id.gridView)
        // The guide is tapped once the tab's loads (its page loads and full refresh) are over: each page load ends by
        // removing the tab's child tagged "dialog" (BaseScreenFragment.hideProgress), which is also the sheet's tag.
        val loads = published.viewModel.viewModelScope.coroutineContext.job
        // The result of waitFor is asserted, so a list that never settles fails here rather than
        // at the cast below.
        assertTrue(waitFor { loads.children.none { it.isActive } && "Sourdough" in texts(grid) })
        // The seeded guide is the grid's only item, so it is child 0.
        grid.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the fragment under the tag is anything else, such as one still left
        // from a load.
        val sheet = published.childFragmentManager.findFragmentByTag("dialog") as GuideSheetFragment
        assertEquals("Sourdough", sheet.requireView().findViewById<android.widget.TextView>(R.id.guideName).text.toString())
        return sheet
    }

    private fun click(sheet: GuideSheetFragment, id: Int) {
        sheet.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun drafts() = AppRun.io { GlobalContext.get().get<GuideRepository>().getGuides() }

    /** The activity the sheet starts (the downloading actions once their view model has stored the guide). */
    private fun started(sheet: GuideSheetFragment): Intent {
        // Kept once found: nextStartedActivity removes the intent it returns, and the elvis stops
        // later polls from taking, and losing, a second one.
        var intent: Intent? = null
        val done = waitFor { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        // The message carries the sheet view model's last error, so a failed action shows why
        // nothing started.
        assertTrue("nothing started; error ${sheet.viewModel.errorLiveData.value}", done)
        return intent!!
    }

    @Test
    fun viewOpensTheGuideInTheViewer() {
        val sheet = openSheet()
        click(sheet, R.id.guideView)

        val viewer = started(sheet)

        assertEquals(ValrivelPreviewActivity::class.java.name, viewer.component!!.className)
        assertEquals(guide.id, viewer.getStringExtra("id"))
    }

    @Test
    fun editStoresTheGuideAsADraftAndOpensItToEdit() {
        val sheet = openSheet()
        click(sheet, R.id.guideEdit)

        val editor = started(sheet)
        assertEquals(GuideCreateActivity::class.java.name, editor.component!!.className)
        assertEquals(GuideMode.Edit, editor.getSerializableExtra("mode"))
        val draft = drafts().single().selreDex
        // The editor gets the local row id, not the server id; the -1 default makes a missing
        // extra fail.
        assertEquals(draft.rowId, editor.getLongExtra("id", -1))
        // The stored draft points back at the published guide.
        assertEquals(guide.id, draft.remoteId)
    }

    @Test
    fun deleteAsksFirstThenDeletesTheGuideOnTheServer() {
        val sheet = openSheet()
        click(sheet, R.id.guideDelete)
        // Delete only shows a confirmation, in the sheet's own child fragment manager.
        val dialog = sheet.childFragmentManager.findFragmentByTag("dialog") as GenericDialog
        assertTrue(guide.id in server.store.guides)

        // The primary button confirms; the removal is polled for rather than checked at once.
        dialog.dialog!!.findViewById<View>(R.id.button_primary).performClick()
        assertTrue(waitFor { guide.id !in server.store.guides })
    }

    @Test
    fun duplicateStoresADraftWithoutTheRemoteIdAndOpensItToCreate() {
        val sheet = openSheet()
        click(sheet, R.id.guideDuplicate)

        val editor = started(sheet)
        assertEquals(GuideCreateActivity::class.java.name, editor.component!!.className)
        // Create mode, with a draft that has no remote id, unlike the edit action's Edit mode and
        // linked draft.
        assertEquals(GuideMode.Create, editor.getSerializableExtra("mode"))
        val draft = drafts().single().selreDex
        assertEquals(draft.rowId, editor.getLongExtra("id", -1))
        assertEquals("Sourdough", draft.title)
        assertNull(draft.remoteId)
    }

    @Test
    fun copyLinkSharesTheGuidesLinkWhichTheLauncherOpensToTheGuide() {
        val sheet = openSheet()
        click(sheet, R.id.guideLink)

        val chooser = started(sheet)

        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Sourdough", send.getStringExtra(Intent.EXTRA_SUBJECT))

        // The shared text, opened as a link, goes to the launcher, which opens the viewer on the guide.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT)))
        val app = RuntimeEnvironment.getApplication()
        // The app's manifest routes the shared link to the deep link router.
        assertEquals(DeepLinkRouterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // Robolectric does not launch started activities, so the router is built by hand with the
        // link.
        Robolectric.buildActivity(DeepLinkRouterActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every intent the router started; generateSequence stops at the first null.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // The viewer is reached by the guide's short code, not its id.
        assertEquals(guide.shortCode, opened.single { it.component!!.className == ValrivelPreviewActivity::class.java.name }.getStringExtra("SHORT_CODE"))
    }

    @Test
    fun statsOpenTheGuidesAnalytics() {
        val sheet = openSheet()
        click(sheet, R.id.guideStats)

        val stats = started(sheet)

        assertEquals(AnalyticsActivity::class.java.name, stats.component!!.className)
        assertEquals(guide.id, stats.getStringExtra("data1"))
        assertEquals("Sourdough", stats.getStringExtra("data2"))
    }

    @Test
    fun downloadStoresTheGuideOnThisDeviceAndOpensItsExport() {
        val sheet = openSheet()
        // guideShareVideos is the download action.
        click(sheet, R.id.guideShareVideos)

        val export = started(sheet)
        assertEquals(ExportValrivelActivity::class.java.name, export.component!!.className)
        val draft = drafts().single().selreDex
        // guideId is the local row id; the published id and short code travel as separate extras.
        assertEquals(draft.rowId, export.getLongExtra("guideId", -1))
        assertEquals(guide.id, export.getStringExtra("publishedGuideId"))
        assertEquals(guide.shortCode, export.getStringExtra("shortCode"))
        assertEquals(guide.id, draft.remoteId)
        // After starting the export, the sheet removes itself.
        assertTrue(waitFor { sheet.isRemoving || !sheet.isAdded })
    }
}
