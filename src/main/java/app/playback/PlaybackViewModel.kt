package app.playback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.audio.recorder.AudioRecorder
import app.audio.recorder.Recorder
import app.audio.recorder.RecorderListener
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.base.SingleLiveEvent
import app.progress.ClockFormatter
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlaybackViewModel : BaseViewModel(), RecorderListener {

    var selectedIndex: Int = 0
    var startTime: Long = 0
    var hasAudio = false
    var wasPlaying = false

    val fileResult = SingleLiveEvent<Boolean>()
    val loadingFlag = SingleLiveEvent<Pair<File?, Boolean>>()

    var speed: Float = 1f

    val playerState = MutableLiveData(RecordState.NONE)
    val playerStateLive: LiveData<RecordState> = playerState
    val uiState = MutableLiveData<PlaybackState>()
    val uiStateLive: LiveData<PlaybackState> = uiState
    val clipEvents = SingleEventLiveData<VoiceOverEvent>()

    val endIndex = MutableLiveData<Int>()
    /**
     * distinctUntilChanged keeps a repeated equal duration from recomputing the merged stamps.
     */
    val durationLive: LiveData<Int> = endIndex.distinctUntilChanged()

    val timeStampsInput = MutableLiveData<Int>()
    /**
     * Likewise, re-posting the same position does not trigger another recomputation.
     */
    val positionLive: LiveData<Int> = timeStampsInput.distinctUntilChanged()

    val timeStamps = MutableLiveData<Pair<String, String>>()
    val timeStampsLive: LiveData<Pair<String, String>> = timeStamps

    val mergedStamps: LiveData<Pair<String, String>>

    init {
        // recomputes the stamps whenever either the position or the duration changes
        val mapFunction = ::generatePlaybackStamps
        val mediator = MediatorLiveData<Pair<String, String>>()
        mediator.addSource(positionLive) { mediator.value = mapFunction(it, durationLive.value) }
        mediator.addSource(durationLive) { mediator.value = mapFunction(positionLive.value, it) }
        mergedStamps = mediator
    }

    val seekPosition = SingleEventLiveData<Int>()

    /**
     * This view model is the recorder's listener, so recorder state changes arrive through
     * onStateChanged.
     */
    val recorder: Recorder = AudioRecorder(this)

    fun setUiState(state: PlaybackState) {
        uiState.value = state
        applyToPlayer(state)
    }

    override fun onError(e: Exception) {
        // Nothing to do
    }

    override fun onStateChanged(state: RecordState) {
        // LiveData.setValue must run on the main thread, so the recorder has to report state from
        // there.
        playerState.value = state
    }

    /**
     * Returns the formatted position and the time left until the end. The remainder is measured
     * from the position rounded to whole seconds: if that rounding gives 12 s and the duration is
     * 30000 ms, it is 18000 ms. Either input null gives two empty strings.
     */
    fun generatePlaybackStamps(
        first: Int?,
        second: Int?
    ): Pair<String, String> {
        return if (first != null && second != null) {
            val start = TimeUnit.SECONDS.toMillis(ClockFormatter.run { first.toLong().roundToSeconds() })
            val endMillis = (second - start)
            val selectedToEnd = ClockFormatter.format(endMillis)
            val startText = ClockFormatter.format(first.toLong())
            startText to selectedToEnd
        } else {
            "" to ""
        }
    }

    // VoiceOverFragment's names for the members above, and the player of the recording

    /** The length the bar and the time labels measure, in ms. */
    val totalDuration: MutableLiveData<Int> get() = endIndex
    val max: LiveData<Int> get() = durationLive
    /** The player's position in ms. */
    val progress: LiveData<Int> get() = positionLive
    val playbackState: LiveData<PlaybackState> get() = uiStateLive
    val currentRecordState: MutableLiveData<RecordState> get() = playerState
    val recordState: LiveData<RecordState> get() = playerStateLive
    val playbackEvent: SingleEventLiveData<VoiceOverEvent> get() = clipEvents
    /** The recording the screen plays; its owner reads the file. */
    val recordedAudio: SingleLiveEvent<Pair<File?, Boolean>> get() = loadingFlag
    /** True when the screen closes with the recording to be put on the card. */
    val shouldAddVoiceOver: SingleLiveEvent<Boolean> get() = fileResult

    /** Where the next start plays from (ms); used once. */
    val selectedPosition = MutableLiveData<Int?>()
    /** The longest recording, in ms. */
    var maxDuration: Long = 0
    /** A recording was made that closing would lose. */
    var hasValues = false
    var saveOnClose = false
    val audioPlayer = AudioPlayer()
    private var positionJob: Job? = null

    fun updatePlaybackState(state: PlaybackState) = setUiState(state)

    fun seekTo(position: Int) {
        audioPlayer.seekTo(position)
        timeStampsInput.value = position
    }

    /** Drops the player of the recording; nothing plays until a new one is made. */
    fun reset() {
        audioPlayer.release()
        uiState.value = PlaybackState.IDLE
        timeStampsInput.value = 0
    }

    /** PLAYING plays the recording from the selected position or where it stopped, and reports its position while it plays; other states pause it. */
    private fun applyToPlayer(state: PlaybackState) {
        positionJob?.cancel()
        if (state != PlaybackState.PLAYING) {
            audioPlayer.pause()
            return
        }
        val file = loadingFlag.value?.first ?: return
        audioPlayer.play(file, selectedPosition.value) { uiState.value = PlaybackState.IDLE }
        selectedPosition.value = null
        positionJob = viewModelScope.launch {
            while (audioPlayer.isPlaying) {
                timeStampsInput.value = audioPlayer.position
                delay(100)
            }
        }
    }
}
