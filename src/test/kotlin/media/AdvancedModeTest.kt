package media

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.advanced.AdvancedModeFragment
import app.editor.splittimeline.TrimFragment
import app.guide.model2.Step
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.widget.MediaTimestampView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.ReplacementServer
import support.AppRun
import support.AppRun.waitFor
import support.ServerRule

/**
 * J17 from the guide editor: a stored draft's card "edit" opens AdvancedModeFragment (the card editing tools), whose
 * trim button opens the trim tool; the range applied there is stored on the draft's media.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedModeTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    @Before
    fun setUp() {
        AppRun.startFacebookSdk()
        AppRun.signIn(server, "ann@example.com", "ann")
    }

    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    /** The card's media clicked in the editor's list; returns the advanced editor it opens. */
    private fun openAdvanced(activity: GuideCreateActivity): AdvancedModeFragment {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as app.guide.create2.GuideAdapter
        val isStep = { child: View -> (adapter.items.getOrNull(list.getChildAdapterPosition(child)) as? app.guide.model2.GuideCreateCardModel)?.card?.type == Step.StepType.STEP }
        assertTrue(waitFor { (0 until list.childCount).any { isStep(list.getChildAt(it)) } })
        AppRun.pastClickDebounce()
        (0 until list.childCount).map { list.getChildAt(it) }.first(isStep).findViewById<View>(R.id.aspectKeeper).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val advanced = activity.supportFragmentManager.fragments.filterIsInstance<AdvancedModeFragment>().single()
        assertTrue(waitFor { advanced.requireAdapter().itemCount == 1 })
        return advanced
    }

    @Test
    fun aCardsEditOpensTheToolsAndTheTrimAppliedIsStoredOnTheDraft() {
        val activity = AppRun.openDraft(editors)
        val advanced = openAdvanced(activity)
        assertEquals(Step.StepType.STEP, advanced.cardType)
        // The fresh video card's page shows its clip's length (0 to the video's duration).
        assertTrue(waitFor { (advanced.requireAdapter().findHolder(0)?.itemView?.findViewById<MediaTimestampView>(R.id.timestampView)?.endMs ?: 0L) > 0L })
        assertEquals(View.VISIBLE, advanced.vb.trimButton.visibility)
        advanced.vb.trimButton.performClick()
        advanced.childFragmentManager.executePendingTransactions()
        val trim = advanced.childFragmentManager.fragments.filterIsInstance<TrimFragment>().single()
        val timeline = trim.binding.includeTimeline.belroTecView
        assertTrue(waitFor(30_000) { timeline.splitRanges.isNotEmpty() })
        timeline.onRangesChanged(listOf(timeline.splitRanges.single().copy(startMs = 1000L, endMs = 4000L)), false)
        trim.requireView().findViewById<View>(R.id.apply).performClick()
        val media = { activity.viewModel.guide!!.cards!!.single().card.localMedia.single() }
        assertTrue(waitFor { media().trimStartMs == 1000L })
        assertEquals(4000L, media().trimEndMs)
        assertFalse(advanced.childFragmentManager.fragments.contains(trim))
    }

    @Test
    fun theCardToolsListOnlyTheStepAndInfoCards() {
        val activity = AppRun.openDraft(editors)
        val advanced = openAdvanced(activity)
        // The draft's cover is no page of the card tools; only its one STEP card is.
        assertEquals(listOf(Step.StepType.STEP), advanced.requireAdapter().items.map { it.cardType })
    }
}
