package media

import android.view.View
import app.editor.splittimeline.TrimFragment
import app.guide.model2.Step
import com.valrivel.android.R
import com.valrivel.widget.MediaTimestampView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule

/**
 * J17 from the guide editor: a stored draft's card "edit" opens AdvancedModeFragment (the card editing tools), whose
 * trim button opens the trim tool; the range applied there is stored on the draft's media.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedModeTest {
    @get:Rule
    val run = EditorRule()

    @Test
    fun aCardsEditOpensTheToolsAndTheTrimAppliedIsStoredOnTheDraft() {
        val activity = AppRun.openDraft(run.editors)
        val advanced = AppRun.openAdvanced(activity)
        assertEquals(Step.StepType.STEP, advanced.cardType)
        // The fresh video card's page shows its clip's length (0 to the video's duration).
        assertTrue(waitFor { (advanced.requireAdapter().findHolder(0)?.itemView?.findViewById<MediaTimestampView>(R.id.timestampView)?.endMs ?: 0L) > 0L })
        assertEquals(View.VISIBLE, advanced.vb.trimButton.visibility)
        val trim = advanced.tap<TrimFragment>(advanced.vb.trimButton)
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
        val activity = AppRun.openDraft(run.editors)
        val advanced = AppRun.openAdvanced(activity)
        // The draft's cover is no page of the card tools; only its one STEP card is.
        assertEquals(listOf(Step.StepType.STEP), advanced.requireAdapter().items.map { it.cardType })
    }
}
