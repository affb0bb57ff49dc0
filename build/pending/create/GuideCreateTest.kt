package create

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.guide.create.GuideMode
import app.guide.create2.CreateGuideFragment
import app.guide.create2.GuideAdapter
import app.guide.dao.SelreDexDao
import app.guide.model2.Song
import app.guide.model2.Step
import app.prefs.AppPrefs
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ReplacementServer
import support.AppRun
import support.AppRun.waitFor

/** J11: a new guide opened in GuideCreateActivity is stored as a draft; cards and its music added in the editor reach the draft. */
@RunWith(RobolectricTestRunner::class)
class GuideCreateTest {
    private val server = ReplacementServer()

    @Before
    fun setUp() {
        server.start()
        val (_, token) = server.seedUser("ann@example.com", "ann")
        GlobalContext.get().get<AppPrefs>().saveAuthToken(token)
    }

    @After
    fun tearDown() {
        AppRun.reset()
        server.stop()
    }

    private fun <T> io(block: suspend () -> T) = runBlocking { withContext(Dispatchers.IO) { block() } }

    private fun stored(id: Long) = io { GlobalContext.get().get<SelreDexDao>().getDraftById(id) }!!

    private fun openNewDraft(): Pair<GuideCreateActivity, CreateGuideFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("mode", GuideMode.Create)
        val activity = Robolectric.buildActivity(GuideCreateActivity::class.java, intent).setup().visible().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
        assertTrue(waitFor { (activity.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        return activity to fragment
    }

    @Test
    fun textCardAddedToANewDraftIsStored() {
        val (activity, fragment) = openNewDraft()
        val id = activity.viewModel.guide!!.selreDex.rowId
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 2 })
        // The trailing "add cards" card: its text (info) button.
        list.scrollToPosition(1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        Thread.sleep(1100)
        (list.findViewHolderForAdapterPosition(1) as GuideAdapter.AddCardsHolder).addInfoView.performClick()

        assertTrue(waitFor { stored(id).cards.orEmpty().size == 1 })
        assertEquals(Step.StepType.INFO, stored(id).cards!!.single().card.type)
        assertEquals(3, list.adapter!!.itemCount)
    }

    @Test
    fun musicPickedForTheDraftIsStoredAndRemoved() {
        val (activity, fragment) = openNewDraft()
        val id = activity.viewModel.guide!!.selreDex.rowId
        fragment.onActivityResult(fragment.musicRequestCode, Activity.RESULT_OK, Intent().putExtra("data1", Song("http://127.0.0.1/songs/calm.mp3", "Calm")))
        assertTrue(waitFor { stored(id).selreDex.musicUrl == "http://127.0.0.1/songs/calm.mp3" })
        // The picker closed after the song was removed: RESULT_OK with no song.
        fragment.onActivityResult(fragment.musicRequestCode, Activity.RESULT_OK, Intent())
        assertTrue(waitFor { stored(id).selreDex.musicUrl == null })
        assertNull(activity.viewModel.guide!!.selreDex.musicUrl)
    }
}
