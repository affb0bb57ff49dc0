/*
 * Screen for recording or replaying a voice-over for the cards of a guide step. onViewCreated
 * derives the time limits from the displayed cards and wires the buttons and the view model
 * observers. It opens in playback mode when the first card already has a voice-over URI. State
 * flows through the injected PlaybackViewModel, and handlers that observe it update the views.
 * dismissFragment reports through shouldAddVoiceOver whether to keep the result, then pops the
 * parent's back stack.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import app.base.BaseFragment
import app.base.activityViewModel
import app.dialog.GenericDialog
import app.guide.create2.GuideCreateViewModel
import app.guide.model.MediaType
import app.guide.model2.Step.StepType
import app.effect.RangeListener
import app.files.FileManager
import app.util.bind
import app.util.durations
import app.util.isEnabled
import app.util.observe
import app.util.orZero
import app.util.throttledClick
import com.valrivel.android.R
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import kotlinx.android.synthetic.main.fragment_voice_over.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import unnamed.PlaybackSeekBarListener
import unnamed.SeekBarTrackingListener
import app.playback.SeekHandler

class VoiceOverFragment : BaseFragment(),
    RangeListener {
    /** The editor's view model, shared with the activity. */
    val sharedViewModel: GuideCreateViewModel by activityViewModel(GuideCreateViewModel::class)
    /**
     * Read lazily from the arguments; a missing value or a value that is not a StepType throws on
     * first use, which is in onViewCreated.
     */
    private val cardType by lazy {
        arguments?.getSerializable(ARG_TYPE) as? StepType
            ?: throw IllegalStateException("Must include card type in arguments")
    }
    /**
     * Null only when there are no arguments; a missing key reads as 0, because getInt defaults to
     * 0.
     */
    private val cardPosition by lazy {
        arguments?.getInt(ARG_POSITION)
    }
    /**
     * Throws on first read if the guide id argument is absent.
     */
    val guideId by lazy { arguments?.getString(ARG_GUIDE_ID) ?: throw IllegalStateException("Must include guide id in arguments") }
    val viewModel: PlaybackViewModel by inject()
    /**
     * Permission helper resolved under the "fragment" qualifier, with this fragment passed as its
     * parameter.
     */
    private val rxPermissions: RxPermissions by inject(named("fragment")) { parametersOf(this) }
    val fileManager: FileManager by inject()
    /**
     * The file being played back; it is set from an existing voice-over URI and cleared by delete.
     */
    @JvmField
    var recordedFile: File? = null
    /**
     * While this is true, mergedStamps updates leave the time labels unchanged unless an update is
     * forced.
     */
    @JvmField
    var isPlaybackActive = false
    override fun getLayoutId(): Int = R.layout.fragment_voice_over

    /**
     * Shows pair.first as the elapsed time and pair.second inside the remaining-time string. The
     * update is skipped while playback is active unless forcedUpdate is true.
     */
    fun updateTimeLabels(fragment: VoiceOverFragment, pair: Pair<String, String>, forcedUpdate: Boolean) {
        if (!forcedUpdate && fragment.isPlaybackActive) return
        fragment.elapsedTime.text = pair.first
        fragment.remainingTime.text = fragment.getString(
            R.string.voice_over_playback_remaining,
            pair.second
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cards = sharedViewModel.displayedCards(cardType, cardPosition)
        // True only for exactly one card, and that card is an image.
        val singleImage = cards.size == 1 && cards.any { it.type == MediaType.Image }
        // A single image has no duration of its own, so it gets 30 s. Any other set of cards uses
        // the sum of the card durations, which is 0 for an empty list.
        val totalDuration = if (singleImage) {
            30000L
        } else {
            cards.durations().sum().orZero()
        }
        // Any case other than a single image is capped at 60 s. For example, videos of 40 s and 35
        // s give a total of 75000 and a max of 60000. The title rounds to the nearest second, so
        // 29600 ms shows as 30.
        val maxDuration = if (cards.size > 1 || !singleImage) {
            minOf(totalDuration, 60000L)
        } else {
            30000L
        }
        // An unset duration is shown as zero seconds
        recordTitle.text = getString(
            R.string.voice_over_title,
            ((if (maxDuration == TIME_UNSET) 0L else maxDuration) + 500) / 1000
        )
        // The record button gets the same cap that the title shows.
        recordButton.maxDurationMs = maxDuration
        // The total is narrowed to Int, and for a single image onRangeChanged may replace it
        // later.
        viewModel.totalDuration.value = totalDuration.toInt()
        viewModel.maxDuration = maxDuration

        // Close discards the changes, while apply keeps them.
        close.setOnClickListener { dismissFragment(applyChanges = false) }
        apply.setOnClickListener { dismissFragment(applyChanges = true) }

        // Dragging the progress bar seeks the player through viewModel.seekTo.
        playProgress.bind(
            onStartTracking = SeekBarTrackingListener(0, this),
            onStopTracking = SeekBarTrackingListener(1, this),
            onProgressChanged = { progress -> viewModel.seekTo(progress) }
        )
        // Toggles between PLAYING and PAUSED; IDLE or a null state also goes to PLAYING.
        actionButton.setOnClickListener {
            viewModel.updatePlaybackState(
                if (viewModel.playbackState.value == PlaybackState.PLAYING) {
                    PlaybackState.PAUSED
                } else {
                    PlaybackState.PLAYING
                }
            )
        }
        // Delete drops the recording. It resets the view model, forgets the file, posts an empty
        // audio pair, sets the current record state to IDLE and re-enables close and apply.
        deleteButton.throttledClick {
            viewModel.reset()
            recordedFile = null
            viewModel.recordedAudio.value = Pair(null, false)
            viewModel.currentRecordState.value = RecordState.IDLE

            setActionButtonsEnabled(true)
        }
        // Record-button clicks start or stop recording, depending on currentRecordState.
        recordButton.throttledClick(handler = ActionButtonClickHandler(this))
        observe(viewModel.recordState, RecordStateHandler(this))
        observe(viewModel.playbackState, PlaybackStateHandler(this))
        observe(viewModel.playbackEvent, PlaybackEventHandler(this))
        // progress is observed twice, by the seek-bar listener and by SeekHandler, and max has its
        // own listener.
        observe(viewModel.progress, PlaybackSeekBarListener(1, this))
        observe(viewModel.max, PlaybackSeekBarListener(0, this))
        observe(viewModel.progress, SeekHandler(this))
        observe(viewModel.mergedStamps) { updateTimeLabels(this, it, false) }
        val currentCard = cards.firstOrNull()
        val currentUri = currentCard?.voiceOverUri
        // An existing voice-over on the first card opens straight into playback of that file. The
        // URI must have a path, because the code asserts it is not null.
        if (currentUri != null) {
            recordedFile = File(Uri.parse(currentUri).path!!)
            viewModel.recordedAudio.value = Pair(recordedFile, false)
            setPlaybackMode(true)
            viewModel.updatePlaybackState(PlaybackState.PLAYING)
        } else {
            setPlaybackMode(false)
        }
    }

    /**
     * Back never leaves directly; it always goes through the discard check.
     */
    override fun onBackPressed(): Boolean {
        confirmDiscard()
        return true
    }

    fun dismissFragment(applyChanges: Boolean) {
        // The result is kept when applying, or when the view model's saveOnClose is set, so close
        // can still keep it.
        viewModel.shouldAddVoiceOver.value = applyChanges or viewModel.saveOnClose
        // A recording still running (back pressed while recording) ends here and frees the microphone.
        viewModel.recorder.release()
        // This pops the parent's child back stack, so nothing is popped when the fragment has no
        // parent fragment.
        parentFragment?.childFragmentManager?.popBackStack()
    }

    fun confirmDiscard() {
        // The dialog appears only when hasValues is set; otherwise the screen closes at once
        // without applying.
        if (viewModel.hasValues) {
            GenericDialog.create(
                title = R.string.discard_changes,
                description = R.string.are_you_sure_you_want,
                primaryButtonTitle = R.string.discard,
                primaryButtonAction = { dismissFragment(applyChanges = false) },
                secondaryButtonTitle = R.string.cancel
            ).show(childFragmentManager, "dialog")
        } else {
            dismissFragment(applyChanges = false)
        }
    }

    /**
     * Stops the record-button animation and frees the player every time the screen stops.
     */
    override fun onStop() {
        recordButton.animator?.cancel()
        recordButton.animator = null
        viewModel.audioPlayer.release()

        super.onStop()
    }

    /**
     * Routes the result to PermissionResultObserver. The subscription is stored in disposables.
     * Once disposables are disposed, no request is made and onResult never runs.
     */
    fun requestPermission(permission: String, onResult: (Boolean) -> Unit) {
        val req = { rxPermissions.requestEach(permission).subscribe(PermissionResultObserver(this, onResult)) }
        if (!disposables.isDisposed) {
            disposables.add(req())
        }
    }

    /**
     * Shows exactly one of the record and playback layouts.
     */
    fun setPlaybackMode(playback: Boolean) {
        recordLayout.isGone = playback
        playbackLayout.isGone = !playback
    }

    /**
     * Only close and apply are toggled.
     */
    fun setActionButtonsEnabled(enabled: Boolean) {
        close.isEnabled(enabled)
        apply.isEnabled(enabled)
    }

    /**
     * The range start becomes the selected position. For a single image, the range end also
     * becomes the total duration, and both are narrowed to Int.
     */
    override fun onRangeChanged(start: Long, end: Long) {
        viewModel.selectedPosition.value = start.toInt()

        if (sharedViewModel.displayedCards(cardType, cardPosition).let { cards -> cards.size == 1 && cards.first().type == MediaType.Image }) {
            viewModel.totalDuration.value = end.toInt()
        }
    }

    companion object {
        /**
         * Argument keys for the step type, the guide id and the card position.
         */
        const val ARG_TYPE = "data_2"
        const val ARG_GUIDE_ID = "data_1"
        const val ARG_POSITION = "data_3"

        /**
         * A maxDuration equal to this value is shown as zero seconds in the title.
         */
        private const val TIME_UNSET = Long.MIN_VALUE + 1
    }
}
