/*
 * Robolectric tests for the guide metadata screens, run against a stub server that a JUnit rule
 * holds for each test. Before each test a user is seeded on that server, and its token is saved in
 * the Koin-provided AppPrefs before any activity is built. One test stores a draft through the
 * DAO, opens GuideMetadataActivity in tags-only mode, adds a category to the preselected one,
 * presses continue through two steps and reads the draft back. The other test opens
 * GuideMetadataActionActivity, opens the link dialog, recreates the activity, and looks up the
 * restored dialog.
 */
package create

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.guide.dao.SelreDexDao
import app.linkinput.LinkInputDialog
import app.prefs.AppPrefs
import app.selredex.entity.SelreDexEntity
import com.valrivel.android.R
import com.valrivel.feature.guide.reorder.metadata.GuideMetadataActionActivity
import com.valrivel.feature.guide.tags.GuideMetadataActivity
import com.valrivel.widget.TagsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import support.AppRun.io
import support.ServerRule
import support.AppRun.waitFor

/** A draft's tags chosen on GuideMetadataActivity (categories from the server's tag taxonomy) are saved on the draft. */
@RunWith(RobolectricTestRunner::class)
class GuideMetadataTest {
    /**
     * A new stub server is made for each test instance, so seeded users and drafts do not carry
     * over between tests.
     */
    private val server = ReplacementServer()

    /**
     * JUnit only finds a Kotlin property as a rule when the annotation targets its getter.
     */
    @get:Rule
    val serverRule = ServerRule(server)

    @Before
    fun setUp() {
        // seedUser returns a pair, and only its second part, the token, is used.
        val (_, token) = server.seedUser("ann@example.com", "ann")
        GlobalContext.get().get<AppPrefs>().saveAuthToken(token)
    }

    /**
     * The DAO is looked up again from Koin's global context on each call, not cached in a field.
     */
    private fun dao() = GlobalContext.get().get<SelreDexDao>()

    /**
     * The draft id goes in the "id" extra and the edit mode in "EXTRA_EDIT_EMOJI". setup() takes
     * the activity through create, start and resume before it is returned.
     */
    private fun open(draftId: Long, mode: GuideMetadataActivity.EditMode): GuideMetadataActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), GuideMetadataActivity::class.java)
            .putExtra("id", draftId).putExtra("EXTRA_EDIT_EMOJI", mode)
        return Robolectric.buildActivity(GuideMetadataActivity::class.java, intent).setup().get()
    }

    /**
     * Only direct TextView children of the TagsView are checked, and the match is on the end of
     * the text. The result is null when the view or a matching tag is missing, which lets waitFor
     * poll on it.
     */
    private fun GuideMetadataActivity.tagView(value: String): View? =
        findViewById<TagsView>(R.id.tagsView)?.let { tags ->
            (0 until tags.childCount).map { tags.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull { it.text.endsWith(value) }
        }

    private fun GuideMetadataActivity.pressContinue() {
        // The continue button ignores a second press within a second.
        AppRun.pastClickDebounce()
        findViewById<AppCompatButton>(R.id.btnContinue).performClick()
    }

    @Test
    fun chosenCategoryIsSavedOnTheDraft() {
        // createOrUpdateDraft returns the draft's id, which the test later passes to open and to
        // getDraftById.
        val draftId = io { dao().createOrUpdateDraft(SelreDexEntity().apply { title = "Sourdough"; tags = listOf("food") }, true) }
        val activity = open(draftId, GuideMetadataActivity.EditMode.TagsOnly)
        // The categories come from the server, so the test polls until "crafts" is shown.
        assertTrue(waitFor { activity.tagView("crafts") != null })
        // The draft's tag comes preselected; the categories are several, so another one is added to it.
        assertTrue(activity.tagView("food")!!.isSelected)
        activity.tagView("crafts")!!.performClick()
        // Continue is enabled once tags are chosen.
        assertTrue(activity.findViewById<AppCompatButton>(R.id.btnContinue).isEnabled)

        activity.pressContinue()
        // This wait's result is not asserted. If the second step never shows, the next press still
        // runs and the isFinishing check fails instead.
        waitFor { activity.currentStep == GuideMetadataActivity.Step.Secondary }
        activity.pressContinue()
        assertTrue(waitFor { activity.isFinishing })

        // The preselected "food" comes first and the added "crafts" is appended after it.
        assertEquals(listOf("food", "crafts"), io { dao().getDraftById(draftId) }!!.selreDex.tags)
    }

    @Test
    fun theLinkDialogIsShownAgainAfterTheScreenIsRecreated() {
        val draftId = io { dao().createOrUpdateDraft(SelreDexEntity().apply { title = "Sourdough" }, true) }
        // Only the draft id is passed; this screen takes no edit mode.
        val intent = Intent(RuntimeEnvironment.getApplication(), GuideMetadataActionActivity::class.java).putExtra("id", draftId)
        val controller = Robolectric.buildActivity(GuideMetadataActionActivity::class.java, intent).setup()
        controller.get().findViewById<View>(R.id.actionLink).performClick()
        // Idling the main looper lets the dialog's fragment transaction commit before the activity
        // is recreated.
        shadowOf(Looper.getMainLooper()).idle()

        // The screen turns while the link dialog is open; the restored dialog keeps its texts.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is hosted in a child fragment manager, so each top-level fragment's children
        // are searched. single() fails if recreation left no dialog or two dialogs.
        val dialog = controller.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<LinkInputDialog>().single()
        // dialog!! is the Dialog held by the restored DialogFragment, and it must have been shown
        // again for its title view to be found.
        assertEquals("Link a guide", dialog.dialog!!.findViewById<TextView>(R.id.title).text.toString())
    }
}
