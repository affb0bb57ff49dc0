package media

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.combine.CombineMediaAdapter
import app.combine.CombineMediaFragment
import app.guide.create.GuideMode
import app.guide.dao.SelreDexDao
import app.guide.model.GuideCover
import app.guide.model.MediaType2
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.server.ReplacementServer
import support.AppRun
import support.AppRun.io
import support.AppRun.waitFor
import support.ServerRule
import java.io.File

/**
 * J17's combine tool (CombineMediaFragment) on a card of a stored draft, opened in the guide editor's activity
 * with the card id under "data_1" in a child container, as the advanced editor's combine button
 * (unnamed/ClickDispatcher case 4) opens it; a plain parent fragment holds it here (AdvancedModeTest opens the tools through the advanced editor).
 */
@RunWith(RobolectricTestRunner::class)
class CombineMediaTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Before
    fun setUp() {
        AppRun.startFacebookSdk()
        AppRun.signIn(server, "ann@example.com", "ann")
    }

    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    /** Closes the editors, so their scopes end and no saveDraft waiting to resume on the main looper keeps a Room transaction thread after the test. */
    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    private fun clip(name: String) = LocalMediaEntity(type = MediaType2.Image).apply {
        val file = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        localOriginalFileUri = Uri.fromFile(file).toString()
    }

    /** A draft whose one step card holds the clips a, b and c; the editor's page of that card is open. */
    private fun openCombine(): Triple<Long, Fragment, CombineMediaFragment> {
        val id = io {
            GlobalContext.get().get<GuideRepository>().saveDraft(SelreDexEntity().apply {
                title = "Pancakes"
                cover = GuideCover(clip("cover.png"), null)
                cards = listOf(LocalCardEntity().apply {
                    orderno = 1
                    type = Step.StepType.STEP
                    localMedia = mutableListOf(clip("a.png"), clip("b.png"), clip("c.png"))
                })
            }, false)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("id", id).putExtra("mode", GuideMode.Create)
        val activity = Robolectric.buildActivity(GuideCreateActivity::class.java, intent).also { editors += it }.setup().visible().get()
        assertTrue(waitFor { activity.viewModel.guide?.cards?.size == 1 && activity.viewModel.cardsLiveData.value?.size == 2 })
        // The editor's pager shows the cover at 0 and the card at 1.
        activity.viewModel.stepIndex = 1
        val editor = Fragment(R.layout.fragment_base)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        val combine = CombineMediaFragment().apply {
            arguments = android.os.Bundle().apply { putLong("data_1", activity.viewModel.guide!!.cards!!.single().card.rowId) }
        }
        editor.childFragmentManager.beginTransaction().add(R.id.baseFragmentContent, combine).addToBackStack(null).commit()
        editor.childFragmentManager.executePendingTransactions()
        return Triple(id, editor, combine)
    }

    private fun CombineMediaFragment.list() = requireView().findViewById<RecyclerView>(R.id.mediaList).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
    }

    private fun CombineMediaFragment.label() = requireView().findViewById<TextView>(R.id.mediaSelectedInfo).text.toString()

    /** Read on another thread while the main looper runs (the editor's saves resume on it inside their Room transactions). */
    private fun storedClips(id: Long) = AppRun.io { GlobalContext.get().get<SelreDexDao>().getDraftById(id) }!!
        .cards!!.single().card.localMedia.sortedBy { it.position }.map { File(Uri.parse(it.localOriginalFileUri).path!!).name to it.enabled }

    @Test
    fun theLastSelectedClipStaysSelectedAndTheAddCardAsksForMedia() {
        val (_, _, combine) = openCombine()
        for (position in 0..2) combine.list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals("1 clip selected", combine.label())
        assertEquals(listOf(false, false, true), combine.mediaAdapter.items.map { it.enabled })
        // The add card ends the list.
        val add = combine.list().findViewHolderForAdapterPosition(3) as CombineMediaAdapter.AddCardViewHolder
        var asked = false
        combine.viewModel.addCardEvent.observeForever { asked = true }
        add.binding.cardView.performClick()
        assertTrue(asked)
    }

    @Test
    fun combinedClipsReachTheCardInTheirNewOrderAndSelection() {
        val (id, editor, combine) = openCombine()
        val list = combine.list()
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("3 clips selected", combine.label())
        // b is left out.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("2 clips selected", combine.label())

        combine.requireView().findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { storedClips(id) == listOf("a.png" to true, "b.png" to false, "c.png" to true) })
        assertFalse(editor.childFragmentManager.fragments.contains(combine))
    }
}
