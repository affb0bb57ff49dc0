package media

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import app.editor.splittimeline.TrimFragment
import app.guide.model.MediaType
import app.guide.model2.Step
import app.playback.VoiceOverFragment
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.LocalStickerEntity
import app.videooverlay.VideoOverlayEffectFragment
import com.valrivel.android.R
import com.valrivel.widget.MediaTimestampView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import support.AppRun
import support.AppRun.effect
import support.AppRun.previewPlays
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule
import java.io.File

/**
 * From the guide editor: a stored draft's card "edit" opens AdvancedModeFragment (the card editing tools), whose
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
    fun theTrimTimelinePausesAndPlaysTheCardsPreview() {
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors))
        val trim = advanced.tap<TrimFragment>(advanced.vb.trimButton)
        val timeline = trim.binding.includeTimeline.belroTecView
        assertTrue(waitFor(30_000) { timeline.splitRanges.isNotEmpty() })
        // A cleared selection pauses, and so does a handle's drag: the preview holds still while the handle seeks.
        timeline.onDragEnd(timeline.splitRanges, -2, 0L, 6000L)
        assertFalse(advanced.previewPlays())
        timeline.onDragEnd(timeline.splitRanges, 0, 1000L, 6000L)
        assertFalse(advanced.previewPlays())
    }

    @Test
    fun theCardToolsListOnlyTheStepAndInfoCards() {
        val activity = AppRun.openDraft(run.editors)
        val advanced = AppRun.openAdvanced(activity)
        // The draft's cover is no page of the card tools; only its one STEP card is.
        assertEquals(listOf(Step.StepType.STEP), advanced.requireAdapter().items.map { it.cardType })
    }

    @Test
    fun closingTheOverlayToolKeepsTheClipsEffect() {
        val clip = AppRun.videoMedia().apply {
            id = 77L
            stickers = listOf(LocalStickerEntity(0, 77L, "file:///stickers/effect_snow.gif", "gif", null, null, 720, 1280, null, true))
        }
        val activity = AppRun.openDraft(run.editors, listOf(clip))
        val overlay = AppRun.openAdvanced(activity).effect<VideoOverlayEffectFragment>(R.id.videoOverlay)
        overlay.requireView().findViewById<View>(R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.viewModel.guide!!.cards!!.single().card.localMedia.single().stickers?.size)
    }

    @Test
    fun theVoiceOverAppliedStaysOnTheCard() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        val recording = File(RuntimeEnvironment.getApplication().filesDir, "vo.mp4").apply { writeBytes(ByteArray(64)) }
        val activity = AppRun.openDraft(run.editors, listOf(AppRun.videoMedia().apply { voiceOverUri = Uri.fromFile(recording).toString() }))
        val advanced = AppRun.openAdvanced(activity)
        val voiceOver = advanced.tap<VoiceOverFragment>(advanced.vb.audioButton)
        voiceOver.requireView().findViewById<View>(R.id.apply).performClick()
        // The screen plays the card's stored recording; apply stores it (it reached the editor as a deletion).
        val media = { activity.viewModel.guide!!.cards!!.single().card.localMedia.single() }
        assertTrue(waitFor { media().voiceOverUri == Uri.fromFile(recording).toString() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoCardsEditShowsThePhotoInItsPreview() {
        // A real 96x64 blue JPEG as the card's one picture.
        val photo = LocalMediaEntity(type = MediaType.Image).apply {
            localOriginalFileUri = Uri.fromFile(File(RuntimeEnvironment.getApplication().filesDir, "photo.jpg").apply { writeBytes(support.jpeg("blue")) }).toString()
        }
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors, listOf(photo)))
        val shown = { advanced.requireAdapter().findHolder(0)?.mediaPreview?.imageView?.drawable as? BitmapDrawable }
        assertTrue("the photo never reached the card's preview", waitFor { shown() != null })
        // Glide scales it to the preview's size: the photo's 3:2 shape and its blue.
        val bitmap = shown()!!.bitmap
        assertEquals(1.5f, bitmap.width / bitmap.height.toFloat(), 0.01f)
        val middle = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50 && Color.green(middle) < 50)
    }
}
