/*
 * Checks that GuideImageSource, taken from the app's Koin container, builds a preview model from a
 * local draft. Only the step and info cards are kept, in draft order, and each card's image is the
 * stored thumbnail of its processed video.
 */
package view

import app.guide.data.GuideImageSource
import app.guide.model.MediaType
import app.guide.model2.Step.StepType
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import com.valrivel.data.models.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import support.AppRun

/** Preview images: the export's image source (GuideImageSource from the app's Koin) on a processed draft. */
@RunWith(RobolectricTestRunner::class)
class GuidePreviewImageTest {
    @After
    fun tearDown() = AppRun.reset()

    /** A processed step: its media rendered to a video, with the thumbnail the processor stored. */
    private fun card(type: StepType, title: String) = LocalCardEntity().apply {
        this.type = type
        this.title = title
        // The media is typed Image but carries an edited .mp4 and a thumbnail; the assertion
        // expects the thumbnail URI, not the edited file's.
        localMedia = mutableListOf(LocalMediaEntity(type = MediaType.Image).apply {
            localEditedFileUri = "file:///processed/$title.mp4"
            videoThumbnailFileUri = "file:///thumbs/$title.jpg"
        })
    }

    private fun draft() = SelreDexEntity().apply {
        title = "Pancakes"
        // There are four cards of four types; the cover and the end card are expected to be
        // dropped, which leaves Whisk and Serve.
        cards = listOf(card(StepType.COVER, "Cover"), card(StepType.STEP, "Whisk"), card(StepType.END_CARD, "End"), card(StepType.INFO, "Serve"))
    }

    private val source get() = GlobalContext.get().get<GuideImageSource>()

    @Test
    fun thePreviewKeepsTheStepAndInfoCardsInOrder() {
        val draft = draft()
        val model = runBlocking { source.loadGuideData(draft, User().apply { username = "ann" }, "preview") }

        assertEquals(listOf("Whisk", "Serve"), model.cards!!.map { it.title })
        assertEquals(2, model.cardCount)
        // Whisk is the draft's second card and becomes the model's first, so its thumbnail URI is
        // the one compared.
        assertEquals(draft.cards!![1].localMedia[0].videoThumbnailFileUri, model.cards!![0].media!!.uri.toString())
    }
}
