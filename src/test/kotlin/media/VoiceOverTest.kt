/*
 * Opens the voice-over screen on a card of a stored draft, then drives record, stop, playback,
 * delete, back and apply on Robolectric's shadow MediaRecorder and MediaPlayer. openVoiceOver
 * writes one small file per requested speed and wraps each in an image LocalMediaEntity. It then
 * opens the draft and its advanced edit and taps the audio button to reach the VoiceOverFragment.
 * tapRecord waits past the record button's one-second guard and runs the main looper, so each
 * tap's state change can be checked right away. Most tests first grant RECORD_AUDIO and
 * WRITE_EXTERNAL_STORAGE, and one denies the microphone. The last test runs the editor's preview
 * processing before and after a recording written with the machine's ffmpeg.
 */
package media

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.audio.recorder.AudioRecorder
import app.editor.advanced.AdvancedModeFragment
import app.guide.model.MediaType
import app.guide.repository.GuideRepository
import app.playback.PlaybackState
import app.playback.RecordState
import app.playback.VoiceOverFragment
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.MediaProcessingState
import com.valrivel.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import support.AppRun
import support.AppRun.tap
import support.AppRun.waitFor
import support.EditorRule
import java.io.File

/**
 * The voice-over (VoiceOverFragment) on a card of a stored draft, opened by the audio button of the card's edit
 * (AdvancedModeFragment, unnamed/ClickDispatcher case 7). Recording runs on Robolectric's MediaRecorder and MediaPlayer; a
 * voice-over applied after the editor's preview reaches the clip processed for the next one.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceOverTest {
    /**
     * The rule supplies run.editors, which openDraft uses to store and open the draft.
     */
    @get:Rule
    val run = EditorRule()

    @Before
    fun setUp() {
        // Every data source any shadow player gets reports 5000 ms with no preparation delay, so
        // playing back a recording can start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
    }

    /** A draft whose one step card holds pictures shown at [speeds] (one by default); the voice-over screen is open on that card. */
    private fun openVoiceOver(vararg speeds: Float = floatArrayOf(1f)): Pair<AdvancedModeFragment, VoiceOverFragment> {
        // Files go under filesDir, and only their Uri string is put on the entity as
        // localOriginalFileUri.
        val app = RuntimeEnvironment.getApplication()
        fun clip(name: String, speed: Float = 1f) = LocalMediaEntity(type = MediaType.Image, videoSpeed = speed).apply {
            localOriginalFileUri = Uri.fromFile(File(app.filesDir, name).apply { writeBytes(ByteArray(64)) }).toString()
        }
        // Clips are named by index, so two speeds give 0.png and 1.png on the one card.
        val advanced = AppRun.openAdvanced(AppRun.openDraft(run.editors, speeds.mapIndexed { i, speed -> clip("$i.png", speed) }))
        // tap returns the VoiceOverFragment that the audio button opens inside the advanced edit.
        return advanced to advanced.tap<VoiceOverFragment>(advanced.vb.audioButton)
    }

    /**
     * Looks views up inside the fragment's own view, so ids from other screens are not found.
     */
    private fun VoiceOverFragment.view(id: Int) = requireView().findViewById<View>(id)

    /** The record button ignores a second tap within a second. */
    private fun tapRecord(voiceOver: VoiceOverFragment) {
        // 1100 ms is past the 1 s guard, so no tap is dropped as a repeat of the one before it.
        Thread.sleep(1100)
        voiceOver.view(R.id.recordButton).performClick()
        // Runs the work the click posted to the main thread before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRecordingIsPlayedBackAndHandedOnWhenApplied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (editor, voiceOver) = openVoiceOver()
        // A single picture gets 30 s.
        assertEquals("30", Regex("\\d+").find((voiceOver.view(R.id.recordTitle) as TextView).text)!!.value)

        tapRecord(voiceOver)
        val viewModel = voiceOver.viewModel
        assertEquals(RecordState.RECORDING, viewModel.recordState.value)
        // AudioRecorder wraps a platform MediaRecorder; its shadow exposes state, output path and
        // maximum duration.
        val recorder = shadowOf((viewModel.recorder as AudioRecorder).recorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        // The recording is written straight into the editor's storage directory under filesDir.
        assertEquals(File(RuntimeEnvironment.getApplication().filesDir, editor.viewModel.storageDirName), File(recorder.outputPath).parentFile)
        // The 30000 ms limit matches the 30 s shown in the title.
        assertEquals(30000, recorder.maxDuration)
        // Apply stays off while recording is in progress.
        assertFalse(voiceOver.view(R.id.apply).isEnabled)

        // The second tap stops the recording. The playback layout replaces the record layout, and
        // playback starts at once.
        tapRecord(voiceOver)
        assertEquals(RecordState.STOPPED, viewModel.recordState.value)
        assertEquals(View.VISIBLE, voiceOver.view(R.id.playbackLayout).visibility)
        assertEquals(View.GONE, voiceOver.view(R.id.recordLayout).visibility)
        assertEquals(PlaybackState.PLAYING, viewModel.playbackState.value)
        assertTrue(viewModel.audioPlayer.isPlaying)

        var applied: Boolean? = null
        // The observer is attached before apply, so the value apply sets is caught.
        viewModel.shouldAddVoiceOver.observeForever { applied = it }
        voiceOver.view(R.id.apply).performClick()
        // Commits the screen's removal right away, so the check below sees it.
        editor.childFragmentManager.executePendingTransactions()
        assertEquals(true, applied)
        assertFalse(editor.childFragmentManager.fragments.contains(voiceOver))
    }

    @Test
    fun backDuringARecordingClosesTheScreenAndStopsTheRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (editor, voiceOver) = openVoiceOver()
        tapRecord(voiceOver)
        val recorder = shadowOf((voiceOver.viewModel.recorder as AudioRecorder).recorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)

        // Back is sent to the activity while the recorder is still running.
        editor.requireActivity().onBackPressed()
        editor.childFragmentManager.executePendingTransactions()
        assertFalse(editor.childFragmentManager.fragments.contains(voiceOver))
        // Closing the screen releases the recorder, not merely stops it.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
    }

    @Test
    fun aDeletedRecordingIsNotPutOnTheCardWhenApplied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (editor, voiceOver) = openVoiceOver()
        tapRecord(voiceOver)
        tapRecord(voiceOver)
        // Deleting the recording brings back the record layout, so nothing is left to apply.
        voiceOver.view(R.id.deleteButton).performClick()
        assertEquals(View.VISIBLE, voiceOver.view(R.id.recordLayout).visibility)

        voiceOver.view(R.id.apply).performClick()
        // Applying stores the card's media again (a picture then plays at speed 4), with no recording on it.
        val stored = { AppRun.io { GlobalContext.get().get<GuideRepository>().getGuide(editor.viewModel.guide!!.selreDex.rowId) }!!.cards!!.single().card.localMedia.single() }
        // The card is stored again in the background, and stored re-reads the guide on each call,
        // so this polls until the write lands.
        assertTrue(waitFor { stored().videoSpeed == 4f })
        assertNull(stored().voiceOverUri)
    }

    @Test
    fun severalClipsGetTheirPlayingTimeUpToAMinute() {
        fun limit(vararg speeds: Float) = openVoiceOver(*speeds).second.let { Regex("\\d+").find((it.view(R.id.recordTitle) as TextView).text)!!.value }
        // A picture plays 1 s times its speed.
        assertEquals("5", limit(2f, 3f))
        // By the rule above, 2 and 3 give 5 s, while 40 and 35 give 75 s, which is cut to 60.
        assertEquals("60", limit(40f, 35f))
    }

    @Test
    fun aRefusedMicrophoneClosesTheScreenWithoutRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Storage is granted and only the microphone is refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val (editor, voiceOver) = openVoiceOver()
        // Tapping record asks for the microphone, and the shadow refuses it.
        tapRecord(voiceOver)
        // Refused for good: a dialog points to the settings; cancelling it closes the screen.
        val dialog = voiceOver.childFragmentManager.findFragmentByTag("dialog") as androidx.fragment.app.DialogFragment
        // The dialog's title is the audio-denied string, which identifies it as the settings
        // prompt.
        assertEquals(voiceOver.getString(R.string.permission_audio_denied_title), dialog.requireDialog().findViewById<TextView>(R.id.title).text.toString())
        dialog.requireDialog().findViewById<View>(R.id.button_secondary).performClick()
        editor.childFragmentManager.executePendingTransactions()
        assertFalse(editor.childFragmentManager.fragments.contains(voiceOver))
        // NONE shows that recording never started.
        assertEquals(RecordState.NONE, voiceOver.viewModel.recordState.value)
    }

    @Test
    fun aVoiceOverRecordedAfterAPreviewReachesTheProcessedClip() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A 2 s clip without sound, as gallery media come (to be processed).
        val activity = AppRun.openDraft(run.editors, listOf(AppRun.videoMedia(2).apply { state = MediaProcessingState.ToProcess }))
        // The first preview processes the clip, which is a video stream only.
        val first = AppRun.previewProcessed(activity, null)
        // Each entry gives stream kind, codec and seconds, so this says there is no sound yet.
        assertEquals(listOf("video h264 2.0"), AppRun.streams(first.localEditedFileUri))

        val advanced = AppRun.openAdvanced(activity)
        val voiceOver = advanced.tap<VoiceOverFragment>(advanced.vb.audioButton)
        tapRecord(voiceOver)
        // The output path is read before stopping, so ffmpeg below can write the microphone's
        // audio to it.
        val recording = shadowOf((voiceOver.viewModel.recorder as AudioRecorder).recorder).outputPath
        tapRecord(voiceOver)
        // The microphone's 2 s, as the device writes them.
        assertEquals(0, ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=duration=2", "-c:a", "aac", "-f", "mp4", recording).start().waitFor())
        // Apply hands the recording to the card as its voice-over.
        voiceOver.view(R.id.apply).performClick()
        val media = { activity.viewModel.guide!!.cards!!.single().card.localMedia.single() }
        // Polls until the card's voiceOverUri holds the file Uri of the recording.
        assertTrue(waitFor { media().voiceOverUri == Uri.fromFile(File(recording)).toString() })
        // The processed clip was kept (its state said processed); now it is processed again, with the recording as its sound.
        val second = AppRun.previewProcessed(activity, advanced, first.localEditedFileUri)
        // After processing again, the clip has a 2 s AAC audio stream next to its video.
        assertEquals(listOf("video h264 2.0", "audio aac 2.0"), AppRun.streams(second.localEditedFileUri))
    }
}
