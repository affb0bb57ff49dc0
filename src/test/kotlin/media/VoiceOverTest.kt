package media

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.audio.recorder.AudioRecorder
import app.guide.model.MediaType2
import app.guide.model2.Step
import app.playback.PlaybackState
import app.playback.RecordState
import app.playback.VoiceOverFragment
import app.selredex.entity.LocalMediaEntity
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import java.io.File

/**
 * J17's voice-over (VoiceOverFragment) on a card of a stored draft, opened in the guide editor's activity with the
 * arguments the advanced editor's voice-over button (unnamed/ClickDispatcher case 7) gives it: the draft's folder
 * under "data_1", the card type under "data_2" and the card id under "data_3"; the advanced editor itself is not
 * built yet, so a plain parent holds it. Recording runs on Robolectric's MediaRecorder and MediaPlayer.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceOverTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    @Before
    fun setUp() {
        AppRun.startFacebookSdk()
        AppRun.signIn(server, "ann@example.com", "ann")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
    }

    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    /** A draft whose one step card holds pictures shown at [speeds] (one by default); the voice-over screen is open on that card. */
    private fun openVoiceOver(vararg speeds: Float = floatArrayOf(1f)): Pair<Fragment, VoiceOverFragment> {
        val app = RuntimeEnvironment.getApplication()
        fun clip(name: String, speed: Float = 1f) = LocalMediaEntity(type = MediaType2.Image, videoSpeed = speed).apply {
            localOriginalFileUri = Uri.fromFile(File(app.filesDir, name).apply { writeBytes(ByteArray(64)) }).toString()
        }
        val activity = AppRun.openDraft(editors, speeds.mapIndexed { i, speed -> clip("$i.png", speed) })
        val editor = Fragment(R.layout.fragment_base)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, editor).commitNow()
        val voiceOver = VoiceOverFragment().apply {
            arguments = android.os.Bundle().apply {
                putString("data_1", "Pancakes")
                putSerializable("data_2", Step.StepType.STEP)
                putInt("data_3", activity.viewModel.guide!!.cards!!.single().card.rowId.toInt())
            }
        }
        editor.childFragmentManager.beginTransaction().add(R.id.baseFragmentContent, voiceOver).addToBackStack(null).commit()
        editor.childFragmentManager.executePendingTransactions()
        return editor to voiceOver
    }

    private fun VoiceOverFragment.view(id: Int) = requireView().findViewById<View>(id)

    /** The record button ignores a second tap within a second. */
    private fun tapRecord(voiceOver: VoiceOverFragment) {
        Thread.sleep(1100)
        voiceOver.view(R.id.recordButton).performClick()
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
        val recorder = shadowOf((viewModel.playerController as AudioRecorder).recorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        assertEquals(File(RuntimeEnvironment.getApplication().filesDir, "Pancakes"), File(recorder.outputPath).parentFile)
        assertEquals(30000, recorder.maxDuration)
        assertFalse(voiceOver.view(R.id.apply).isEnabled)

        tapRecord(voiceOver)
        assertEquals(RecordState.STOPPED, viewModel.recordState.value)
        assertEquals(View.VISIBLE, voiceOver.view(R.id.playbackLayout).visibility)
        assertEquals(View.GONE, voiceOver.view(R.id.recordLayout).visibility)
        assertEquals(PlaybackState.PLAYING, viewModel.playbackState.value)
        assertTrue(viewModel.audioPlayer.isPlaying)

        var applied: Boolean? = null
        viewModel.shouldAddVoiceOver.observeForever { applied = it }
        voiceOver.view(R.id.apply).performClick()
        editor.childFragmentManager.executePendingTransactions()
        assertEquals(true, applied)
        assertFalse(editor.childFragmentManager.fragments.contains(voiceOver))
    }

    @Test
    fun severalClipsGetTheirPlayingTimeUpToAMinute() {
        fun limit(vararg speeds: Float) = openVoiceOver(*speeds).second.let { Regex("\\d+").find((it.view(R.id.recordTitle) as TextView).text)!!.value }
        // A picture plays 1 s times its speed.
        assertEquals("5", limit(2f, 3f))
        assertEquals("60", limit(40f, 35f))
    }

    @Test
    fun aRefusedMicrophoneClosesTheScreenWithoutRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val (editor, voiceOver) = openVoiceOver()
        tapRecord(voiceOver)
        // Refused for good: a dialog points to the settings; cancelling it closes the screen.
        val dialog = voiceOver.childFragmentManager.findFragmentByTag("dialog") as androidx.fragment.app.DialogFragment
        assertEquals(voiceOver.getString(R.string.permission_audio_denied_title), dialog.requireDialog().findViewById<TextView>(R.id.title).text.toString())
        dialog.requireDialog().findViewById<View>(R.id.button_secondary).performClick()
        editor.childFragmentManager.executePendingTransactions()
        assertFalse(editor.childFragmentManager.fragments.contains(voiceOver))
        assertEquals(RecordState.NONE, voiceOver.viewModel.recordState.value)
    }
}
